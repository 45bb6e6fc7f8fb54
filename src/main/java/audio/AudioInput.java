/*
 * Groups two callbacks for handing 16k-sample PCM audio to a consumer, with the provider passed as
 * an untyped Object.
 */
package audio;

/**
 * 录音 PCM 数据的订阅接口
 */
public interface AudioInput {

    /** 设置 PCM 数据的提供方 */
    interface PcmProviderSetter {
        void setPcmProvider(Object provider);
    }

    /** 接收 16k 采样的 PCM 数据 */
    interface Pcm16kConsumer {
        void onPcm16kFeed(byte[] pcm16k, int pcm16kLength);

        void setPcm16kProvider(PcmProviderSetter pcmProviderSetter);
    }
}
