/*
 * Groups five integer kind constants inside the nested ResultKind class.
 */
package sd;

public class ResultKinds {
    public static class ResultKind {
        public static final int KIND_1 = 1;
        public static final int KIND_13 = 13;
        public static final int KIND_24 = 24;
        public static final int KIND_28 = 28;
        public static final int KIND_36 = 36;
    }
}
