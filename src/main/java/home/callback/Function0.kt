/*
 * Callback that takes no arguments and yields an R through operator invoke.
 */
package home.callback

/**
 * 无参数、有返回值函数接口
 *
 */
interface Function0<R> : Function<R> {
    operator fun invoke(): R
}
