// Stand-in for the pay SDK's page event dispatcher: pages hand it their model events.
package core;

/**
 * Receives the events (models) that pages of a pay flow send.
 */
public interface PageEventDispatcher {

    void onEvent(Object event);
}
