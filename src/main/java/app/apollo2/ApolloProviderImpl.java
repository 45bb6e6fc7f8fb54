/*
 * Forwards each lookup directly to the static Apollo SDK methods with the same arguments, which is
 * how ToggleCache reaches the SDK.
 */
package app.apollo2;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 封装Apollo SDK调用，供apollo2包下的其他类使用
 */
public class ApolloProviderImpl implements ApolloProvider {

    @Override
    public IToggle getToggle(String key) {
        return Apollo.getToggle(key);
    }

    @Override
    public IToggle getToggleWithFallback(String key, boolean defValue) {
        return Apollo.getToggleWithFallback(key, defValue);
    }
}
