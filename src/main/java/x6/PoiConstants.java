/*
 * Integer codes for POI request types and results, plus a parameter key. Some names share a value,
 * so such codes cannot be told apart.
 */
package x6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// POI 请求类型码及参数键
public interface PoiConstants {
    int searchCode = 257;
    int typeCode = 6;
    int stateCode = 2;
    int failCodeAlt = 258; 
    int recommendCode = 259; 
    int errorCode = 260; 
    String paramsKey = "params_poi";
    int failCode = 258; 
    int timeoutCode = 260; 

    /**
     * Source-only retention: the annotation is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnly {
    } 
}
