package ed;

/**
 * A tracked page of the pay tracker: its path, with the se and pmn values that its events carry.
 */
public class ShootFragment {
    public final String path;
    public final String se;
    public final String pmn;

    public ShootFragment(String path, String se, String pmn) {
        this.path = path;
        this.se = se;
        this.pmn = pmn;
    }
}
