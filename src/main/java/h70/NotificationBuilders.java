/*
 * Subclasses the platform Notification.Builder and overrides its setters with covariant return
 * types, so a chain of calls stays typed as the subclass and can reach its own setters at any
 * point. Each override calls the superclass setter and returns this. The small-icon setters also
 * copy their arguments into public fields. A few setters store label, tag, sort index and extra
 * flags only on this object, and getters read those values back.
 */
package h70;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

/**
 * Serves only as a container: the nested builder is its sole member.
 */
public class NotificationBuilders {

    /**
     * Notification builder whose setters return this type for chaining and which
     * keeps some of the values passed to it so they can be read back later.
     */
    public static class ExtendedNotificationBuilder extends Notification.Builder {
        /**
         * Holds the drawable id from the latest int-based setSmallIcon call. It is 0 until one is
         * made, since Java zero-initialises int fields.
         */
        public int smallIconRes;
        /**
         * Only the two-argument setSmallIcon sets this. The one-argument int overload leaves it
         * alone, so after setSmallIcon(r, 3) then setSmallIcon(r2) it still reads 3.
         */
        public int smallIconLevel;
        /**
         * setExtraFlags writes only this field, not the platform builder, and getExtraFlags reads
         * it back.
         */
        public int extraFlags;
        /**
         * This integer order is separate from the string sort key passed to setSortKey; neither
         * one updates the other.
         */
        public int sortIndex;
        /**
         * Null until setTag runs; it is kept only on this object.
         */
        public String tag;
        /**
         * Null until setLabel runs; it is kept only on this object.
         */
        public String label;
        /**
         * Comes from the Icon overload of setSmallIcon. The resource-id overloads do not clear it,
         * so this field and smallIconRes can both be set, each reflecting its own latest call.
         */
        public Icon smallIcon;

        /**
         * Constructor that takes a notification channel, available from API 26, where
         * notifications are posted through channels.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        public ExtendedNotificationBuilder(Context context, String channelId) {
            super(context, channelId);
        }

        /**
         * Constructor without a channel. On API 26 and later, setChannelId must supply one before
         * the notification can be posted.
         */
        public ExtendedNotificationBuilder(Context context) {
            super(context);
        }

        /**
         * Like every plain override here, it calls the superclass setter for its effect and
         * returns this as the subclass type. Without the override, the chain would return
         * Notification.Builder and lose access to setTag, setLabel and the other local setters.
         */
        @Override
        public ExtendedNotificationBuilder setStyle(Notification.Style style) {
            super.setStyle(style);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setAllowSystemGeneratedContextualActions(boolean allowed) {
            super.setAllowSystemGeneratedContextualActions(allowed);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setTicker(CharSequence tickerText, RemoteViews views) {
            super.setTicker(tickerText, views);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setBadgeIconType(int iconType) {
            super.setBadgeIconType(iconType);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setOngoing(boolean ongoing) {
            super.setOngoing(ongoing);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setCustomHeadsUpContentView(RemoteViews views) {
            super.setCustomHeadsUpContentView(views);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setContentIntent(PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setChronometerCountDown(boolean countDown) {
            super.setChronometerCountDown(countDown);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setSettingsText(CharSequence text) {
            super.setSettingsText(text);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setTimeoutAfter(long durationMs) {
            super.setTimeoutAfter(durationMs);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setUsesChronometer(boolean usesChronometer) {
            super.setUsesChronometer(usesChronometer);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setLargeIcon(Icon icon) {
            super.setLargeIcon(icon);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder addPerson(String uri) {
            super.addPerson(uri);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setNumber(int number) {
            super.setNumber(number);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setVisibility(int visibility) {
            super.setVisibility(visibility);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setShortcutId(String shortcutId) {
            super.setShortcutId(shortcutId);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setSmallIcon(Icon icon) {
            super.setSmallIcon(icon);
            // The field is recorded after the super call, so it changes only if the platform
            // setter returned normally.
            smallIcon = icon;
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setContent(RemoteViews views) {
            super.setContent(views);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setPriority(int priority) {
            // From API 26 the system goes by channel importance instead, but the value is still
            // passed on for older releases.
            super.setPriority(priority);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder addExtras(Bundle extras) {
            super.addExtras(extras);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setContentTitle(CharSequence title) {
            super.setContentTitle(title);
            return this;
        }

        /**
         * Returns 0 unless setSortIndex was called.
         */
        public int getSortIndex() {
            return sortIndex;
        }

        @Override
        public ExtendedNotificationBuilder setSortKey(String sortKey) {
            super.setSortKey(sortKey);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            super.setFullScreenIntent(intent, highPriority);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setShowWhen(boolean show) {
            super.setShowWhen(show);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
            super.addAction(icon, title, intent);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setChannelId(String channelId) {
            super.setChannelId(channelId);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setSubText(CharSequence text) {
            super.setSubText(text);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setLargeIcon(Bitmap bitmap) {
            super.setLargeIcon(bitmap);
            return this;
        }

        /**
         * Returns 0 when no icon setter, or only the one-argument setSmallIcon, has run.
         */
        public int getSmallIconLevel() {
            return smallIconLevel;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setDefaults(int defaults) {
            super.setDefaults(defaults);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setBubbleMetadata(Notification.BubbleMetadata metadata) {
            super.setBubbleMetadata(metadata);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setVibrate(long[] pattern) {
            super.setVibrate(pattern);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setPublicVersion(Notification notification) {
            super.setPublicVersion(notification);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setExtras(Bundle extras) {
            super.setExtras(extras);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setLocusId(LocusId locusId) {
            super.setLocusId(locusId);
            return this;
        }

        /**
         * Returns the raw stored value. No bits are combined, because each setExtraFlags call
         * overwrites the previous one.
         */
        public int getExtraFlags() {
            return extraFlags;
        }

        @Override
        public ExtendedNotificationBuilder setCustomContentView(RemoteViews views) {
            super.setCustomContentView(views);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setColorized(boolean colorize) {
            super.setColorized(colorize);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setSound(Uri sound) {
            super.setSound(sound);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setLights(@ColorInt int argb, int onMs, int offMs) {
            super.setLights(argb, onMs, offMs);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setTicker(CharSequence tickerText) {
            super.setTicker(tickerText);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setGroupSummary(boolean isGroupSummary) {
            super.setGroupSummary(isGroupSummary);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setCategory(String category) {
            super.setCategory(category);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder addPerson(Person person) {
            super.addPerson(person);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setDeleteIntent(PendingIntent intent) {
            super.setDeleteIntent(intent);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setRemoteInputHistory(CharSequence[] history) {
            super.setRemoteInputHistory(history);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setContentInfo(CharSequence info) {
            super.setContentInfo(info);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setColor(int argb) {
            super.setColor(argb);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
            super.setProgress(max, progress, indeterminate);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setLocalOnly(boolean localOnly) {
            super.setLocalOnly(localOnly);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setWhen(long when) {
            super.setWhen(when);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setContentText(CharSequence text) {
            super.setContentText(text);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder addAction(Notification.Action action) {
            super.addAction(action);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setActions(Notification.Action... actions) {
            super.setActions(actions);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setGroupAlertBehavior(int groupAlertBehavior) {
            super.setGroupAlertBehavior(groupAlertBehavior);
            return this;
        }

        /**
         * Returns 0 if only the Icon overload of setSmallIcon was used.
         */
        public int getSmallIconRes() {
            return smallIconRes;
        }

        @Override
        public ExtendedNotificationBuilder extend(Notification.Extender extender) {
            super.extend(extender);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
            super.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setGroup(String groupKey) {
            super.setGroup(groupKey);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setSound(Uri sound, int streamType) {
            super.setSound(sound, streamType);
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setCustomBigContentView(RemoteViews views) {
            super.setCustomBigContentView(views);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedNotificationBuilder setSound(Uri sound, AudioAttributes audioAttributes) {
            super.setSound(sound, audioAttributes);
            return this;
        }

        /**
         * Returns null unless the Icon overload of setSmallIcon ran.
         */
        public Icon getSmallIcon() {
            return smallIcon;
        }

        /**
         * Sets only the local field. The platform builder's content is unchanged, so the value is
         * visible only through getLabel.
         */
        public ExtendedNotificationBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setSmallIcon(@DrawableRes int iconRes, int level) {
            // The platform call comes first, then both fields, so they mirror accepted arguments.
            // For example, setSmallIcon(r, 2) leaves smallIconRes at r and smallIconLevel at 2.
            super.setSmallIcon(iconRes, level);
            smallIconRes = iconRes;
            smallIconLevel = level;
            return this;
        }

        @Override
        public ExtendedNotificationBuilder setSmallIcon(@DrawableRes int iconRes) {
            super.setSmallIcon(iconRes);
            // Overwrites the id from any earlier call. smallIcon is not cleared and smallIconLevel
            // is not changed.
            smallIconRes = iconRes;
            return this;
        }

        public ExtendedNotificationBuilder setExtraFlags(int flags) {
            // Replaces the old value rather than OR-ing into it: setExtraFlags(1) then
            // setExtraFlags(2) leaves 2.
            extraFlags = flags;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public ExtendedNotificationBuilder setTag(String tag) {
            // Stores any string, null included, replacing the earlier tag.
            this.tag = tag;
            return this;
        }

        public ExtendedNotificationBuilder setSortIndex(int index) {
            // Any int, negative included, is accepted without a check.
            sortIndex = index;
            return this;
        }

        public String getLabel() {
            return label;
        }
    }
}
