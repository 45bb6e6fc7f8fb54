/*
 * Base of the message list's rows; it adds nothing to RecyclerView.ViewHolder beyond passing the
 * row's view up, so rows subclass it.
 */
package com.didi.sdk.business.core.msg.api.config;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the message box list; the message box's view-holder factory creates one per message
 * type.
 */
public abstract class MsgViewHolder extends RecyclerView.ViewHolder {
    public MsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
