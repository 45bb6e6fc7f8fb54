package app.stub;

/**
 * The empty placeholder as a service that the router makes (a1.StubRouterProxy); nothing in it is called.
 */
public class StubService extends Stub {
}
