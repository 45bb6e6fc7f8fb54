// Stand-in for the push protocol's driver message (Wire message): one home message pushed to the driver; fields are those the app reads into a HomeMsg.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DriverMsgPayReq extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String msg_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer msg_type;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer msg_sub_type;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String text;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String tts_text;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String portal_url;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer portal_type;

    @ProtoField(tag = 9, type = Message.Datatype.INT64)
    public final Long push_time;

    @ProtoField(tag = 10, type = Message.Datatype.INT64)
    public final Long disappear_time;

    private DriverMsgPayReq(Builder b) {
        this.msg_id = b.msg_id;
        this.msg_type = b.msg_type;
        this.msg_sub_type = b.msg_sub_type;
        this.title = b.title;
        this.text = b.text;
        this.tts_text = b.tts_text;
        this.portal_url = b.portal_url;
        this.portal_type = b.portal_type;
        this.push_time = b.push_time;
        this.disappear_time = b.disappear_time;
        setBuilder(b);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverMsgPayReq)) {
            return false;
        }
        DriverMsgPayReq o = (DriverMsgPayReq) other;
        return equals(msg_id, o.msg_id) && equals(msg_type, o.msg_type) && equals(msg_sub_type, o.msg_sub_type)
                && equals(title, o.title) && equals(text, o.text) && equals(tts_text, o.tts_text)
                && equals(portal_url, o.portal_url) && equals(portal_type, o.portal_type)
                && equals(push_time, o.push_time) && equals(disappear_time, o.disappear_time);
    }

    /**
     * Only msg_id feeds the hash in this stub, and the result is not cached, whereas a hashCode
     * generated by Wire combines every field with the factor 37 and keeps the result in the
     * inherited hashCode field; messages that equals() treats as equal still get the same hash
     * here.
     */
    @Override
    public int hashCode() {
        return msg_id != null ? msg_id.hashCode() : 0;
    }

    public static final class Builder extends Message.Builder<DriverMsgPayReq> {
        public String msg_id;
        public Integer msg_type;
        public Integer msg_sub_type;
        public String title;
        public String text;
        public String tts_text;
        public String portal_url;
        public Integer portal_type;
        public Long push_time;
        public Long disappear_time;

        public Builder msg_id(String v) { msg_id = v; return this; }
        public Builder msg_type(Integer v) { msg_type = v; return this; }
        public Builder msg_sub_type(Integer v) { msg_sub_type = v; return this; }
        public Builder title(String v) { title = v; return this; }
        public Builder text(String v) { text = v; return this; }
        public Builder tts_text(String v) { tts_text = v; return this; }
        public Builder portal_url(String v) { portal_url = v; return this; }
        public Builder portal_type(Integer v) { portal_type = v; return this; }
        public Builder push_time(Long v) { push_time = v; return this; }
        public Builder disappear_time(Long v) { disappear_time = v; return this; }

        @Override
        public DriverMsgPayReq build() {
            return new DriverMsgPayReq(this);
        }
    }
}
