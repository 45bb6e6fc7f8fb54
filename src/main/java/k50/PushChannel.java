package k50;

import com.didiglobal.rabbit.trans.pb.PushMsg;

/**
 * 推送通道
 */
public interface PushChannel {
    /**
     * Receives pushed messages with the raw payload bytes and the parsed message.
     */
    interface MessageListener {
        void onMessage(int seq, int subCmd, byte[] data, PushMsg msg);
    }

    /**
     * 向远程发送数据包
     *
     * @param subCmd     子命令
     * @param parameters 请求参数
     * @param parmLength 请求参数的字节长度
     * @param header     请求头部
     * @param block      分片时的参数
     * @return 请求 ID
     */
    int sendPacket(int subCmd, byte[] parameters, int parmLength, byte[] header, boolean block);

    /**
     * 通道是否处于可用状态
     *
     * @return true 处于可用状态，false 不可用
     */
    boolean isConnected();

    /**
     * 获取通道状态
     *
     * @return 通道状态
     */
    int getState();

    /**
     * 设置推送消息监听器
     *
     * @param listener {@link MessageListener}
     */
    void setMessageListener(MessageListener listener);

    /**
     * 是否有监听器
     *
     * @return {@code true} 是
     */
    boolean isActive();

    /**
     * 无操作的推送通道
     */
    PushChannel NOOP = new PushChannel() {

        // Sends nothing and reports request ID 0 for every packet.
        @Override
        public int sendPacket(int subCmd, byte[] parameters, int parmLength, byte[] header, boolean block) {
            return 0;
        }

        // Never connected, so callers checking this will not try to send.
        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public int getState() {
            return 0;
        }

        // The listener is dropped, so no messages are ever delivered.
        @Override
        public void setMessageListener(MessageListener listener) {

        }

        // Always reports no listener, matching the ignored setMessageListener.
        @Override
        public boolean isActive() {
            return false;
        }
    };
}
