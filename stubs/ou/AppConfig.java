// Stand-in: skeleton.
package ou;

public class AppConfig {
}
