/*
 * Namespace for driver feature data; its only member type is Feature.UpdateItem.
 */
package dl

/**
 * 司机状态特征
 */
class DriverFeatureModel {
    class Feature {
        /** 一项待更新的特征：检测类型与其值，按 JSON 上传 */
        class UpdateItem(val detectType: Int, val value: String?)
    }
}
