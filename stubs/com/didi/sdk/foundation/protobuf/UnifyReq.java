// Stand-in for the push protocol's unified (DMC) message (Wire message): a message id and its text body.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UnifyReq extends Message {
    public static final Integer DEFAULT_ID = 0;
    public static final String DEFAULT_BODY = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String body;

    private UnifyReq(Builder builder) {
        this.id = builder.id;
        this.body = builder.body;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UnifyReq)) {
            return false;
        }
        UnifyReq o = (UnifyReq) other;
        return equals(id, o.id) && equals(body, o.body);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (id != null ? id.hashCode() : 0) * 37 + (body != null ? body.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UnifyReq> {
        public Integer id;
        public String body;

        public Builder() {
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        @Override
        public UnifyReq build() {
            return new UnifyReq(this);
        }
    }
}
