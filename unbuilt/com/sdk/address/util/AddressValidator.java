/*
 * Decides whether a traffic-report entry may be shown for an AddressParam or PoiSelectParam,
 * applying the same checks in both overloads, and checks an AddressParam for missing parts,
 * reporting the outcome as an AddressCheckResult code.
 */
package com.sdk.address.util;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;

import java.util.Arrays;
import java.util.List;

import check.AddressCheckResult;
import context.AppContext;

public class AddressValidator {

    /**
     * Product ids are compared as strings, so productid goes through String.valueOf before the
     * lookup; e.g. a productid of 310 matches "310".
     */
    public static final List<String> excludedProductIds = Arrays.asList("362", "310", "272");
    /**
     * recParam must not be null, because its fields are read without a check.
     */
    public static boolean shouldShowTrafficReport(AddressParam recParam) {
        // 如果配置为 false，则直接返回 false
        if (!recParam.isDisplayTrafficReport) {
            return false;
        }

        // 全球化请求不显示
        if (recParam.isGlobalRequest) {
            return false;
        }

        // 排除特定的 productId
        if (excludedProductIds.contains(String.valueOf(recParam.productid))) {
            return false;
        }

        // 语言检查的结果未被使用，始终返回 false
        AppContext.getInstance().getLanguage().equals("zh-CN");
        return false;
    }

    // 重载方法，适用于 PoiSelectParam 类型的参数
    public static boolean shouldShowTrafficReport(PoiSelectParam recParam) {
        if (!recParam.isDisplayTrafficReport) {
            return false;
        }

        if (recParam.isGlobalRequest) {
            return false;
        }

        if (excludedProductIds.contains(String.valueOf(recParam.productid))) {
            return false;
        }

        AppContext.getInstance().getLanguage().equals("zh-CN");
        return false;
    }

    /**
     * The checks run in order and the first failure wins; e.g. a param with both addresses null
     * returns code 5, not 8, and code 1 is returned only when the param and both addresses are
     * non-null.
     */
    public static AddressCheckResult validateAddress(AddressParam addressParam) {
        if (addressParam == null) {
            return new AddressCheckResult(2);
        }
        if (addressParam.currentAddress == null) {
            return new AddressCheckResult(5);
        }
        if (addressParam.targetAddress == null) {
            return new AddressCheckResult(8);
        }
        return new AddressCheckResult(1);
    }

}
