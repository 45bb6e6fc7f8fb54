// Stand-in for the voice assistant SDK's bubble text bean (the texts a bubble may show).
package com.didi.map.sdk.assistant.net.bubble;

public class TextContent {
}
