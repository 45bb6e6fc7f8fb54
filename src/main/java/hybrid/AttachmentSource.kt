package hybrid

/**
 * 用于携带任意附加数据
 */
interface AttachmentSource {

    /**
     * 任意数据
     */
    val attachment: Any?
}
