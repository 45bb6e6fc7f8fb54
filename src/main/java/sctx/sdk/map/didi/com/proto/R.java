package sctx.sdk.map.didi.com.proto;

public final class R {
    public static final class string {
        public static final int app_name = 2131886325;
    }
}
