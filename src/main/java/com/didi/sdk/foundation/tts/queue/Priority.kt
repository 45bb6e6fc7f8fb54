/*
 * In the queue a higher value plays first, and INVALID at -1 ranks below all the others.
 */
package com.didi.sdk.foundation.tts.queue

/**
 * 播报优先级；value 即 TtsService 的播报类型（-1 无效，0..4 为 TaskPool 优先级表的列）。
 */
enum class Priority(val value: Int) {
    INVALID(-1),
    MANUAL(0),
    PUSH_MSG(1),
    NAVI(2),
    ORDER(3),
    PUSH_MSG_HP(4)
}
