package app.net.link;

/**
 * The app's interceptor of the network link: it holds what the link learned about the network it
 * runs on.
 */
public class DefaultInterceptor {
}
