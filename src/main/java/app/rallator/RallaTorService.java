/*
 * Declares what a RallaTor implementation provides: an enabled switch, reporting of security call
 * entities, a listener, nullable code mapping and stopping.
 */
package app.rallator;

import androidx.annotation.Nullable;

import bl.RallaTorListener;

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;

import annotations.Keep;

@Keep
public interface RallaTorService {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void report(SecurityCallEntity entity);

    void setListener(RallaTorListener listener);

    @Nullable
    Integer mapCode(@Nullable Integer code);

    void stop();
}
