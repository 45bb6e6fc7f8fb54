package hybrid

/**
 * Callback that receives a single value.
 */
interface ResultCallback<T> : AttachmentSource {

    /**
     * Called with the received value.
     */
    fun onReceiveValue(value: T)
}
