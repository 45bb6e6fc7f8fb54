// Stand-in for the grey-style SDK's config: the server API that answers whether the app shows grey now.
package greyconfig;

public class GreyStyleConfig {
    private static final GreyStyleConfig INSTANCE = new GreyStyleConfig();

    public static GreyStyleConfig getInstance() {
        return INSTANCE;
    }

    public String getApiName() {
        return "dGetGreyStyle";
    }
}
