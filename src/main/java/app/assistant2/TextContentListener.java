/*
 * Callback that receives one TextContent, the type TextBubbleManager hands out.
 */
package app.assistant2;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

public interface TextContentListener {
    void onTextContent( TextContent textContent );
}
