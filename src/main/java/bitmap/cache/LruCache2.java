/*
 * Implements a fixed-capacity least-recently-used map by pairing a HashMap from key to node with a
 * doubly linked list ordered from head, the oldest entry, to tail, the newest. put and get move
 * the touched node to the tail, and inserting a new key once size has reached maxSize first drops
 * the head node. The map and the list must stay in step, so each method that adds or removes an
 * entry updates both. No method is synchronized, so callers such as BitmapCache lock around it.
 */
package bitmap.cache;

import java.util.HashMap;

public class LruCache2<Key, Value> {

    public class Node {
        public Key key;
        public Value value;
        public Node next;
        public Node prev;

        public Node(Key key, Value value) {
            this.key = key;
            this.value = value;
        }
    }

    public int maxSize; // 用来缓存的数量的大小
    public HashMap<Key, Node> map;
    public Node tail; // 最近使用的节点
    public Node head; // 最久未使用的节点

    public LruCache2(int maxSize) {
        this.maxSize = maxSize;
        map = new HashMap<>();
    }

    /**
     * 放入LruCache中
     */
    public void put(Key key, Value value) {
        // An existing key is looked up in the map, gets its value replaced and becomes most recent.
        if (map.containsKey(key)) {
            Node currentNode = map.get(key);
            if (currentNode != null) {
                currentNode.value = value;
                moveToTail(currentNode);
            }
            return;
        }

        // Eviction runs before insertion: with maxSize 2 and keys a then b present, putting c
        // drops a and leaves b, c.
        if (map.size() >= maxSize) {
            evictTail();
        }

        Node newNode = new Node(key, value);
        // An empty list makes the new node both head and tail; otherwise it is appended after the
        // current tail.
        if (tail == null) {
            tail = newNode;
            head = tail;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
            tail = newNode;
        }
        map.put(key, newNode);
    }

    /**
     * 将该节点移动到最后
     */
    public Value get(Key key) {
        // A hit counts as use, so reading reorders the list: with order a, b, c, get(a) gives b,
        // c, a, and b becomes the next to be evicted.
        Node node = map.get(key);
        if (node == null) {
            return null;
        }
        moveToTail(node);
        return node.value;
    }

    // 从map中移除，同时从链表中摘除节点
    public boolean remove(Key key) {
        // Unlinks the node by patching its neighbours; a missing prev or next means the node was
        // the head or tail, so that end pointer moves instead.
        Node node = map.remove(key);
        if (node != null) {
            if (node.prev != null) {
                node.prev.next = node.next;
            } else {
                head = node.next;
            }
            if (node.next != null) {
                node.next.prev = node.prev;
            } else {
                tail = node.prev;
            }
        }
        return node != null;
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public int size() {
        return map.size();
    }

    /**
     * Walks from head comparing keys with equals, whereas put and get look keys up in the map.
     */
    public final Node findNode(Key key) {
        Node temp = head;
        while (temp != null) {
            if (temp.key.equals(key)) {
                return temp;
            }
            temp = temp.next;
        }
        return null;
    }

    public final void moveToTail(Node node) {
        if (node == null) {
            return;
        }
        if (tail == node) {
            return;
        }
        // Only reached when node is not the tail, so a head node has a non-null next and a middle
        // node has both neighbours.
        if (head == node) {
            head = head.next;
            head.prev = null;
        } else {
            node.next.prev = node.prev;
            node.prev.next = node.next;
        }
        tail.next = node;
        node.prev = tail;
        tail = node;
        // Clears the moved node's old forward link so the tail stays the end of the list.
        tail.next = null;
    }

    public boolean evict() {
        return evictTail();
    }

    public void clear() {
        map.clear();
        tail = null;
        head = null;
    }

    /**
     * Removes head, the least recently used node, and clears tail too when it was the only node;
     * returns whether its key was found in the map.
     */
    public final boolean evictTail() {
        Node temp = head;
        head = head.next;
        if (head != null) {
            head.prev = null;
        } else {
            tail = null;
        }
        if (temp.key == null) {
            return false;
        }
        return map.remove(temp.key) != null;
    }

    @Override
    public String toString() {
        // Prints keys from head to tail and then from tail to head, so a broken prev or next link
        // shows up as a mismatch between the two lines.
        StringBuilder builder = new StringBuilder();
        Node temp = head;
        builder.append("header: \n");
        while (temp != null) {
            builder.append(temp.key + "->");
            temp = temp.next;
        }

        builder.append("\ntail: \n");
        temp = tail;
        while (temp != null) {
            builder.append(temp.key + "<-");
            temp = temp.prev;
        }
        builder.append("\n");
        return builder.toString();
    }
}
