// Stand-in for the push protocol's common pass-through message (Wire message): a recommend type and its text payload.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CommonMsgReq extends Message {
    public static final Integer DEFAULT_RECOMMOND_TYPE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer recommond_type;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String recommond_msg;

    private CommonMsgReq(Builder builder) {
        this.recommond_type = builder.recommond_type;
        this.recommond_msg = builder.recommond_msg;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CommonMsgReq)) {
            return false;
        }
        CommonMsgReq o = (CommonMsgReq) other;
        return equals(recommond_type, o.recommond_type) && equals(recommond_msg, o.recommond_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (recommond_type != null ? recommond_type.hashCode() : 0) * 37
                    + (recommond_msg != null ? recommond_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CommonMsgReq> {
        public Integer recommond_type;
        public String recommond_msg;

        public Builder() {
        }

        public Builder recommond_type(Integer recommondType) {
            this.recommond_type = recommondType;
            return this;
        }

        public Builder recommond_msg(String recommondMsg) {
            this.recommond_msg = recommondMsg;
            return this;
        }

        @Override
        public CommonMsgReq build() {
            return new CommonMsgReq(this);
        }
    }
}
