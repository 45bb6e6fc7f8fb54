package app.flow;

/**
 * One running identity flow, as {@link FlowState} caches it; its components and procedures are the
 * flow framework's.
 */
public class Flow {
}
