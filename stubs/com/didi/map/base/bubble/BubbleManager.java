// Stand-in for the map SDK's bubble manager: keeps the map's bubbles and their image loaders by name; the collision pass that the renderer would run is only counted.
package com.didi.map.base.bubble;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BubbleManager {
    private final Map<Long, Bubble> bubbles = new LinkedHashMap<>();
    private final Map<String, Object> bitmapLoaders = new HashMap<>();
    private int collisionPasses;

    /** The collision type used for a bubble type: each type collides with its own kind. */
    public static int getCollisionType(int bubbleType) {
        return bubbleType;
    }

    public void addBubble(Bubble bubble) {
        bubbles.put(bubble.getId(), bubble);
    }

    public void updateBubble(Bubble bubble) {
        bubbles.put(bubble.getId(), bubble);
    }

    public Bubble getBubble(long id) {
        return bubbles.get(id);
    }

    public void removeBubble(long id) {
        bubbles.remove(id);
    }

    /** Registers a bubble image loader under its name. */
    public void registerBitmapLoader(String name, Object loader) {
        bitmapLoaders.put(name, loader);
    }

    public void unregisterBitmapLoader(String name) {
        bitmapLoaders.remove(name);
    }

    public void handleBubbleCollision() {
        collisionPasses++;
    }
}
