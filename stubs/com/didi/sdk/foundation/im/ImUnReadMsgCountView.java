// Stand-in for the IM SDK's unread-message badge: keeps the chat session id; with no IM service there is nothing unread and the badge stays hidden.
package com.didi.sdk.foundation.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ImUnReadMsgCountView extends AppCompatTextView {
    private long sessionId;

    public ImUnReadMsgCountView(Context context) {
        this(context, null);
    }

    public ImUnReadMsgCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void onDestroy() {
        sessionId = 0;
    }
}
