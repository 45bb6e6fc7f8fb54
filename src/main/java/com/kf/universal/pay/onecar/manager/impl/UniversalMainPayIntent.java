/*
 * Intents that the main pay view and its bottom bar send, each a final subclass told apart by its
 * type and carrying only final fields. Intents without data, such as UpdatePayInfo, share one
 * INSTANCE instead of a new object per event. Selection changes carry a channel id and a flag,
 * while link intents carry the URL to open.
 */
package com.kf.universal.pay.onecar.manager.impl;

/**
 * What the main pay view and its bottom bar ask of the presenter.
 */
public abstract class UniversalMainPayIntent {

    /** A pay method is selected (true) or unselected (false). */
    public static final class PayMethodChange extends UniversalMainPayIntent {
        /**
         * The channel whose selection changed; selected tells which way it changed.
         */
        public final int channelId;
        public final boolean selected;

        public PayMethodChange(int channelId, boolean selected) {
            this.channelId = channelId;
            this.selected = selected;
        }
    }

    /** A pay method that opens its link. */
    public static final class PayMethodClick extends UniversalMainPayIntent {
        public final int channelId;
        public final String url;

        public PayMethodClick(int channelId, String url) {
            this.channelId = channelId;
            this.url = url;
        }
    }

    /** The pay info is fetched again. */
    public static final class UpdatePayInfo extends UniversalMainPayIntent {
        /**
         * The class has no fields, so this one shared object serves every request.
         */
        public static final UpdatePayInfo INSTANCE = new UpdatePayInfo();
    }

    /** The host shows its normal view (or the confirm-arrival one). */
    public static final class ShowNormalView extends UniversalMainPayIntent {
        public final boolean confirmArrival;

        public ShowNormalView(boolean confirmArrival) {
            this.confirmArrival = confirmArrival;
        }
    }

    /** The host shows its other view: 0 loading, 1 error, 2 success. */
    public static final class ShowOtherView extends UniversalMainPayIntent {
        /**
         * The constructor does not check the value; only 0, 1 and 2 are described.
         */
        public final int type;

        public ShowOtherView(int type) {
            this.type = type;
        }
    }

    /** The fee explanation's page is opened. */
    public static final class OnExplainViewClick extends UniversalMainPayIntent {
        public final String url;

        public OnExplainViewClick(String url) {
            this.url = url;
        }
    }

    /** A goods card's page is opened. */
    public static final class GoodsClick extends UniversalMainPayIntent {
        public final String url;
        public final int typeIndex;

        public GoodsClick(String url, int typeIndex) {
            this.url = url;
            this.typeIndex = typeIndex;
        }
    }

    /** The pay button, with or without a password-free agreement signed on the way. */
    public static final class PayBtnClick extends UniversalMainPayIntent {
        /**
         * Carries the choice made in the view along with the tap, so no separate intent is needed
         * for it.
         */
        public final boolean codeless;

        public PayBtnClick(boolean codeless) {
            this.codeless = codeless;
        }
    }

    /** A deduction's check box. */
    public static final class CheckBoxClick extends UniversalMainPayIntent {
        /**
         * The deduction channel whose box changed; checked gives its new state.
         */
        public final int channelId;
        public final boolean checked;

        public CheckBoxClick(int channelId, boolean checked) {
            this.channelId = channelId;
            this.checked = checked;
        }
    }

    /** The times card used for the pay ("" for none). */
    public static final class TimesCardID extends UniversalMainPayIntent {
        public final String id;

        public TimesCardID(String id) {
            this.id = id;
        }
    }

    /** A deduction channel is added. */
    public static final class AddChannelID extends UniversalMainPayIntent {
        /**
         * Unlike CheckBoxClick, the direction of the change is given by the type and not by a
         * flag.
         */
        public final int channelId;

        public AddChannelID(int channelId) {
            this.channelId = channelId;
        }
    }

    /** A deduction channel is removed. */
    public static final class RemoveChannelID extends UniversalMainPayIntent {
        /**
         * Paired with AddChannelID; the id is the same kind of channel id the presenter keeps in
         * its channel list.
         */
        public final int channelId;

        public RemoveChannelID(int channelId) {
            this.channelId = channelId;
        }
    }
}
