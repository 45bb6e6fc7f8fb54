/*
 * Maps an integer type to an Endpoint: 0 gives default, 1 gives wallet and 2 gives the all-null
 * variant. Any other value returns null, so callers must check the result.
 */
package wc;

public class EndpointFactory {
    public static Endpoint create(int type) {
        Endpoint result;

        switch(type) {
            case 0:
                result = new DefaultEndpoints();
                break;

            case 1:
                result = new WalletEndpoints();
                break;

            case 2:
                result = new NullEndpoints();
                break;

            default:
                result = null;
        }

        return result;
    }
}
