// Stand-in for the navigation engine's native constants: return codes and the sizes of its fixed text and array fields.
package com.didi.hawiinav.swig;

public interface swig_hawiinav_didiConstants {
    int NG_RET_OK = 0;
    int NG_RET_FAIL = -1;
    int RG_MAX_SIZE_NAME = 64;
    int RG_MAX_SIZE_ROUTE_NAME = 128;
    int RG_MAX_SIZE_MSG = 256;
    int RG_MAX_SIZE_TO_AI_SERVER = 1024;
    int RG_MAX_SEGEMENT_ETAS = 64;
    int RG_MAX_YAW_REASON_TOAST_SIZE = 128;
    int RG_MAX_YAW_REASON_EXTRA_SIZE = 256;
}
