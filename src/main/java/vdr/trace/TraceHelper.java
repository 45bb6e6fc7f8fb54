package vdr.trace;

/**
 * Final with no members; it holds nothing at present.
 */
public final class TraceHelper {

    
}
