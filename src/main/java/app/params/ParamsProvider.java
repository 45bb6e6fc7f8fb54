/*
 * Contract for supplying string key-value parameters chosen by a type string.
 */
package app.params;

import java.util.Map;

/**
 * 参数提供器
 */
public interface ParamsProvider {

    Map<String,String> getParams(String type);
}
