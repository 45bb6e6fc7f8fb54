// Stand-in for the platform's app context provider: the running application, as app.App holds it.
package app;

public class AppContextProvider extends App {
}
