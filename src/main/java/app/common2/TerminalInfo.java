/*
 * Contract supplying this terminal's identifier and type as strings.
 */
package app.common2;

public interface TerminalInfo  {
    String getTerminalId();

    String getTerminalType();
}
