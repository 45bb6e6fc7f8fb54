package navbase;

/**
 * Base of the navigation panels (the full-screen navigation views).
 */
public interface NavigationBase {
}
