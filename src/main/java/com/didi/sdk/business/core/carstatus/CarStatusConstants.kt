/*
 * Gathers integer codes for driver car-status flows: a business code for start-off face
 * verification, plus backend error codes and response type codes in the nested RespCode class.
 * Neither class holds state, and no instance is needed to read the codes.
 */
package com.didi.sdk.business.core.carstatus

/**
 * 司机状态服务，如停开收车
 */
class CarStatusConstants {

    /**
     * Because it is const in a companion object, Kotlin callers get the value inlined and Java
     * sees it as a static field.
     */
    companion object {
        /**
         * 开工验脸构造参数
         */
        const val START_OFF_FACE_VERITY_BIZ_CODE = 80000
    }

    /**
     * 定义后台常量，在业务调用前自行转换
     */
    class RespCode {

        /**
         * Negative codes run from -1000 to -1010, with no constant for -1004; the positive ones
         * are 118100, 118101, 13004 and 2188. Every value is distinct.
         */
        companion object {

            /**
             * 后台返回错误码-版本过低
             */
            const val RESPONSE_VERSION_LOW = 118100

            /**
             * 后台返回错误码-抢单数量为零
             */
            const val RESPONSE_GRAB_ORDER_NUM_IS_ZERO = -1001

            /**
             * 后台返回错误码-开工验脸错误码
             */
            const val RESPONSE_FACE_VERIFY = -1002

            /**
             * 后台返回错误码-收车打扰
             */
            const val RESPONSE_END_OFF_INTERVENE = -1003

            /**
             * 后台返回错误码-开工打扰
             */
            const val RESPONSE_START_OFF_INTERVENE = -1007

            /**
             * 后台返回错误码-开工错误
             */
            const val RESPONSE_START_OFF_ERROR = -1005

            /**
             * 后台返回错误码-账号被下线
             */
            const val RESPONSE_ACCOUNT_BANNED = -1006

            /**
             * 后台返回错误码-开工跳订单详情
             */
            const val RESPONSE_START_OFF_OCCUPY_ERROR = 118101


            /**
             * 后台返回错误码-开工、收车会跳弹窗，预处理后重试
             */
            const val RESPONSE_DRIVER_PREPARATION = -1000

            /**
             * 后台返回错误码 -司机呼单中不能收车
             */
            const val RESPONSE_OFFLINE_ORDER_BOOM_ERROR = -1008

            /**
             * 后台返回错误码-需要身份验证
             */
            const val RESPONSE_NEED_VERIFY_ID_CARD = -1009

            /**
             * 后台返回错误码 -营销弹窗后收车失败
             */
            const val RESPONSE_OFFLINE_RED_ENVELOPE_ERROR = -1010


            /**
             * 返回类型码-开工确认
             */
            const val RESPONSE_START_OFF_ERR_NEED_CONFIRM_PROTOCOL = 13004

            /**
             * 返回类型码-开工需要用户录音权限
             */
            const val RESPONSE_START_OFF_ERR_NEED_RECORD_PERMIS = 2188
        }
    }

}
