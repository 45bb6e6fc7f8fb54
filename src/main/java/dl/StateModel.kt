/*
 * Immutable data holders whose fields all default to null, so action is null for a state without a
 * button.
 */
package dl

/**
 * 司机状态检测的卡片：每项状态的编码、标题、说明和可选的操作按钮（文字与跳转链接）
 */
class StateModel {
    class Content(
        val code: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val action: Action? = null
    )

    class Action(val text: String? = null, val url: String? = null)
}
