package core.callback

import ui.core.Component

/**
 * 执行 component 的方法，可附带 callback
 */
interface ComponentExecutor {
    /**
     * Both arguments may be omitted; they default to null.
     */
    fun execute(component: Component? = null, callback: Component.Callback? = null)
}
