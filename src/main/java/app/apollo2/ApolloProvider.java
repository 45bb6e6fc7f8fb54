/*
 * Lets toggle lookups by key be swapped out, optionally with a boolean fallback value.
 */
package app.apollo2;

import com.didichuxing.apollo.sdk.IToggle;

/**
 * 封装Apollo SDK调用，供apollo2包下的其他类使用
 */
public interface ApolloProvider {

    IToggle getToggle(String key);

    IToggle getToggleWithFallback(String key, boolean defValue);
}
