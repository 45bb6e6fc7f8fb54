/*
 * Message API contract: nullable config, settings and status getters, listener add and remove,
 * pager item list storage and a checker setter.
 */
package wi;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.List;

import annotations.Keep;

@Keep
public interface MsgApiService {
    @Nullable
    com.didi.sdk.business.core.msg.api.config.MsgConfig getConfig();

    void addListener(og.MessageListener<?> listener);

    void setPagerInfos(List<PagerInfo.Item> infoList);

    @Nullable
    com.didi.sdk.business.core.msg.api.config.MsgSettings getSettings();

    /**
     * Carries no nullable mark, though MsgApiServiceImpl can return null here.
     */
    List<PagerInfo.Item> getPagerInfos();

    @Nullable
    com.didi.sdk.business.core.msg.api.config.MsgStatus getStatus();

    void setChecker(com.didi.sdk.business.core.msg.api.config.MsgChecker checker);

    void removeListener(og.MessageListener<?> listener);
}
