/*
 * Defines an abstract view holder for home messages: subclasses must implement bind for a HomeMsg
 * and position, while bindExtras defaults to a no-op.
 */
package com.didi.sdk.business.core.msg.api.config;

import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.HashMap;

public abstract class HomeMsgViewHolder extends MsgViewHolder {
    public HomeMsgViewHolder(View convertView) {
        super(convertView);
    }

    public abstract void bind(HomeMsg data, int position);

    public void bindExtras(HashMap<String, Object> extras) {
    }
}
