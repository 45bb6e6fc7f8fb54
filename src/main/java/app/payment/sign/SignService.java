package app.payment.sign;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * 签约服务接口
 */
public interface SignService {

    /**
     * 签约
     * @param channelId 渠道
     * @param bizLine 业务线
     * @param phone 手机号
     * @param userId 用户id
     * @param callback 回调函数
     */
    void sign(int channelId, int bizLine, String phone, String userId, RpcService.Callback<SignResult> callback);

    /**
     * 查询签约状态
     * @param channelId 渠道
     * @param bizLine 业务线
     * @param callBack 回调函数
     */
    void querySignStatus(int channelId, int bizLine, int costFrom, RpcService.Callback<SignStatus> callBack);

    /**
     * 解约
     * @param channelId 渠道
     * @param bizLine 业务线
     * @param callBack 回调函数
     */
    void cancelSign(int channelId, int bizLine, final RpcService.Callback<SignCancelResult> callBack);

}
