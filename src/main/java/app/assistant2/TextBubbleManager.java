/*
 * Process-wide store for bubble text: a TextContent list set from outside and a map from input
 * text to candidate replies, each read back by picking a random element. Missing data yields
 * EMPTY_TEXT for replies and null for content rather than an exception. The single instance is
 * created through Holder on the first getInstance call.
 */
package app.assistant2;

import android.os.SystemClock;

import app.util.CollectionUtils;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @description: 文字气泡数据处理
 */
public class TextBubbleManager {

    public static final String EMPTY_TEXT = "";

    public TextBubbleManager() {
    }

    /**
     * The JVM initialises Holder only on first access, and does so once even across threads.
     */
    public static class Holder {
        public static final TextBubbleManager INSTANCE = new TextBubbleManager();
    }

    public static TextBubbleManager getInstance() {
        return TextBubbleManager.Holder.INSTANCE;
    }

    public List<TextContent> textContents;

    public Map<String, List<String>> replies = new HashMap<>();

    public void setTextContents(List<TextContent> textContents) {
        this.textContents = textContents;
    }

    public String randomPrompt() {
        // The parity of uptime millis picks one of two fixed prompts: 1001 % 2 = 1 gives the
        // first, 1000 gives the second.
        long random = (int) (SystemClock.uptimeMillis() % 2);
        if (random == 1) {
            return "搜索天安门";
        } else {
            return "导航到天安门";
        }
    }

    public boolean hasReply(String text) {
        // Mirrors the checks in randomReply, so true here means randomReply returns an element of
        // the list rather than EMPTY_TEXT.
        return !CollectionUtils.isMapEmpty(replies) && !CollectionUtils.isCollectionEmpty(replies.get(text));
    }

    public String randomReply(String text) {
        if (CollectionUtils.isMapEmpty(replies)) {
            return EMPTY_TEXT;
        }
        List<String> list = replies.get(text);
        if (CollectionUtils.isCollectionEmpty(list)) {
            return EMPTY_TEXT;
        }
        Random seed = new Random();
        // nextInt(size) yields 0 to size-1; a list of 3 gives index 0, 1 or 2.
        return list.get(seed.nextInt(list.size()));
    }

    public void putReplies(String text, List<String> replies) {
        // Null or empty lists are ignored, so they cannot clear an existing entry; a non-empty
        // list replaces any earlier list for the same text.
        if (!CollectionUtils.isCollectionEmpty(replies)) {
            this.replies.put(text, replies);
        }
    }

    public TextContent randomTextContent() {
        if (!CollectionUtils.isCollectionEmpty(textContents)) {
            Random seed = new Random();
            return textContents.get(seed.nextInt(textContents.size()));
        }
        // Null signals that no content has been set or the list is empty; callers must check for
        // it.
        return null;
    }
}
