package k50;

import java.util.HashMap;

/**
 * 网络公共参数收集
 */
public abstract class ParamCollector {
    /**
     * Adds no common parameters; the map is left unchanged.
     */
    public static ParamCollector EMPTY = new ParamCollector() {
        @Override
        public void collect(HashMap<String, Object> params) {

        }
    };

    /**
     * 更新网络公共参数回调方法
     *
     * @param params 公共参数
     */
    public abstract void collect(HashMap<String, Object> params);

    /**
     * 给请求加入定制化参数回调
     *
     * @param url    请求 url
     * @param params 请求参数
     */
    public void collectFor(String url, HashMap<String, Object> params) {

    }
}
