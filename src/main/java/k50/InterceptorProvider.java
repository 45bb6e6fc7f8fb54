/*
 * Hands out two lists of OkHttp interceptors, application-level and network-level, and offers an
 * empty provider as the fallback.
 */
package k50;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 拦截器提供者
 */
public interface InterceptorProvider {
    /**
     * 获取所有拦截器
     */
    List<Interceptor> getInterceptors();

    /**
     * 获取所有的网络拦截器
     */
    List<Interceptor> getNetworkInterceptors();

    /**
     * 空的拦截器提供者
     */
    InterceptorProvider EMPTY = new InterceptorProvider() {
        @Override
        public List<Interceptor> getInterceptors() {
            // A fresh list on each call, so a caller adding interceptors changes no other caller's
            // list.
            return new ArrayList<>();
        }

        @Override
        public List<Interceptor> getNetworkInterceptors() {
            return new ArrayList<>();
        }
    };
}
