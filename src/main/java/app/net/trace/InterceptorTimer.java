package app.net.trace;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.Interceptor;

/**
 * A tree-form tracer that records the time spent in each okhttp interceptor.
 */
public class InterceptorTimer {

    /**
     * Set by the first addInterceptor call and never replaced, so a second top-level node after
     * the tree fully closes becomes a new root-less node and root still points at the first.
     */
    public TimingNode root;
    /**
     * The open node that the next addInterceptor nests under; null before the first call and after
     * endAll.
     */
    public TimingNode current;
    /**
     * Cache filled by getNodes; nodes added after the first getNodes call are not included and
     * durations are not recomputed.
     */
    public List<TimingNode> nodes;


    public static class TimingNode {
        public Interceptor interceptor;
        public TimingNode parent;
        public List<TimingNode> children;
        public long startTime;
        public long endTime;
        public long duration;

        public TimingNode() {
            children = new ArrayList<>();
        }
    }

    /**
     * Add an interceptor which will be the current new node.
     */
    public void addInterceptor(Interceptor interceptor) {
        final TimingNode node = new TimingNode();
        node.interceptor = interceptor;
        // Uptime milliseconds stop while the device sleeps, so a duration spanning deep sleep
        // reads short.
        node.startTime = SystemClock.uptimeMillis();
        if (current == null) {
            // With no open node, the new node becomes the root.
            current = root = node;
        } else {
            current.children.add(node);
            node.parent = current;
            current = node;
        }
    }

    /**
     * End the current node.
     */
    public void endCurrent() {
        // Throws NullPointerException when no node is open.
        current.endTime = SystemClock.uptimeMillis();
        current = current.parent;
    }

    /**
     * End every node from current up to the root; current becomes null.
     */
    public void endAll() {
        while (current != null) {
            current.endTime = SystemClock.uptimeMillis();
            current = current.parent;
        }
    }

    /**
     * End nodes from current upward until the node of the given interceptor, which stays open.
     */
    public void endUntil(Interceptor interceptor) {
        // Compares by identity, so only the same interceptor instance stops the walk; if it is not
        // an ancestor, every node closes and current becomes null.
        while (current != null && (current.interceptor != interceptor)) {
            current.endTime = SystemClock.uptimeMillis();
            current = current.parent;
        }
    }

    public TimingNode getRoot() {
        return root;
    }

    public TimingNode getCurrent() {
        return current;
    }

    /**
     * Pre-order traversal. Calculate duration, excluding the time of child nodes.
     *
     * @return all nodes in this tree
     */
    public List<TimingNode> getNodes() {
        // Returns the cached list, so later calls see the first call's durations.
        if (nodes != null) {
            return nodes;
        }
        List<TimingNode> nodes = new ArrayList<>();
        if (root != null) {
            Stack<TimingNode> stack = new Stack<>();
            stack.push(root);
            while (!stack.isEmpty()) {
                final TimingNode timingNode = stack.pop();
                if (timingNode != null) {
                    nodes.add(timingNode);
                    // A node never ended keeps endTime 0, which gives a negative duration that the
                    // duration getters skip.
                    timingNode.duration = timingNode.endTime - timingNode.startTime;
                    // Children are pushed last to first so that the stack pops them in insertion
                    // order, keeping the list in pre-order.
                    for (int i = timingNode.children.size() - 1; i >= 0; i--) {
                        final TimingNode temp = timingNode.children.get(i);
                        // Self time only, for example a parent spanning 100 ms with children of 30
                        // and 20 ms gets 50.
                        timingNode.duration = timingNode.duration - (temp.endTime - temp.startTime);
                        stack.push(temp);
                    }
                }
            }
        }
        this.nodes = nodes;
        return nodes;
    }

    /**
     * Get duration map.
     *
     * @return a map from interceptor name to its duration.
     */
    public Map<String, Long> getDurations() {
        Map<String ,Long> durations = new HashMap<>();
        List<TimingNode> nodes = getNodes();
        for (TimingNode node : nodes) {
            // Negative durations come from unfinished nodes and are left out.
            if (node.duration >= 0) {
                // Keyed by class name, so two nodes of the same interceptor class keep only the
                // later duration in pre-order.
                durations.put(node.interceptor.getClass().getName(), node.duration);
            }
        }
        return durations;
    }

    /**
     * Get durations string.
     *
     * @return a string, the format of which is: InterceptorName1:Duration1,InterceptorName2:Duration2,...;
     */
    public String getDurationsString() {
        StringBuilder sb = new StringBuilder();
        List<TimingNode> nodes = getNodes();
        for (TimingNode node : nodes) {
            if (node.duration >= 0) {
                sb.append(node.interceptor.getClass().getName())
                        .append(":")
                        .append(node.duration)
                        .append(",");
            }
        }
        // Drops the trailing comma; an empty tree gives an empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
