/*
 * Exposes map elements, held as AccessibleMapNode objects keyed by their access node id, to
 * accessibility services as virtual children of one host view. Nodes are added and removed through
 * posts to a main-thread handler. Touch-exploration hover events are hit-tested against node
 * bounds to send hover enter and exit events. Focus and click actions go through performAction,
 * which tracks the single accessibility-focused node. Listeners registered in the constructor
 * reset hover and focus whenever the service or touch exploration setting changes, and pass both
 * flags to an optional StateListener; dispose unregisters them.
 */
package app.accessibility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.didi.hawaii.mapsdkv2.core.AccessibleMapNode;
import com.didi.hawaii.utils.HWSystem;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * 地图元素的虚拟无障碍节点提供者。
 */
public class MapAccessibilityProvider extends AccessibilityNodeProvider {


    /**
     * Both flags arrive on each change of either setting; the flag that did not change is read
     * fresh from the AccessibilityManager.
     */
    public interface StateListener {
        /**
         * Called when the accessibility service or touch exploration state
         * changes.
         *
         * @param accessibilityEnabled if an accessibility service such as
         *                             Talkback is enabled
         * @param touchExplorationEnabled if touch exploration is enabled
         */
        void onStateChanged(boolean accessibilityEnabled, boolean touchExplorationEnabled);
    }

    public static final String TAG = "AccessibilityBridge";

    /**
     * 空字符串
     */
    public static final String EMPTY_TEXT = "";



    /**
     * 焦点跳转节流间隔，避免频繁触发
     */
    public static final long THROTTLE_MS = 1000L;

    /**
     * Marker 元素标识
     */
    public static final String MARKER_TYPE = "marker";

    /** 父级 View */
    @NonNull
    public final View view;

    /** 无障碍管理器 */
    @NonNull
    public final AccessibilityManager accessibilityManager;

    /** 主线程 Handler */
    public Handler handler;

    /** 上一次焦点跳转的时间 */
    public long hoverTimeMillis = -1L;

    /** 将无障碍焦点跳到当前焦点项 */
    public Runnable focusUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // requestFocusUpdate runs this either inline or through handler, so the focus jump
            // happens on the main thread.
            requestAccessibilityFocus();
        }
    };


    /** 当前悬停的节点 */
    public AccessibleMapNode hoveredNode = null;

    /** 当前获得无障碍焦点的节点 */
    public AccessibleMapNode accessibilityFocusedNode = null;

    /** 节点映射表 */
    @NonNull
    public final ConcurrentHashMap<Integer,
            AccessibleMapNode> nodes = new ConcurrentHashMap<>();

    /** 释放标志位 */
    public boolean disposed = false;

    /** 监听器回调（可外部设置） */
    @Nullable
    public MapAccessibilityProvider.StateListener stateListener;

    /** 无障碍状态监听器 */
    public final AccessibilityManager.AccessibilityStateChangeListener
            accessibilityStateListener = new AccessibilityManager
            .AccessibilityStateChangeListener() {
        @Override
        public void onAccessibilityStateChanged(final boolean accessibilityEnabled) {
            // After dispose, late callbacks are ignored.
            if (disposed) {
                return;
            }
            // Drops every pending callback on the main handler, including a queued focus update
            // and any addNode or removeNode post that has not run yet.
            handler.removeCallbacksAndMessages(null);
            // Hover is cleared only when the service turns off, but focus is cleared on any
            // change, so a re-enabled service starts with no stale focused node.
            if (!accessibilityEnabled) {
                clearHoveredNode();
            }
            clearAccessibilityFocus();
            if (stateListener != null) {
                stateListener.onStateChanged(accessibilityEnabled,
                        accessibilityManager.isTouchExplorationEnabled());
            }
        }
    };


    /** 触摸探索状态监听器 */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final AccessibilityManager.TouchExplorationStateChangeListener
            touchExplorationListener = new AccessibilityManager
            .TouchExplorationStateChangeListener() {
        @Override
        public void onTouchExplorationStateChanged(boolean touchExplorationEnabled) {
            if (disposed) {
                return;
            }
            // Same reset sequence as the service listener, keyed on the touch exploration flag
            // instead.
            handler.removeCallbacksAndMessages(null);
            if (!touchExplorationEnabled) {
                clearHoveredNode();
            }
            clearAccessibilityFocus();
            if (stateListener != null) {
                stateListener.onStateChanged(accessibilityManager
                        .isEnabled(), touchExplorationEnabled);
            }
        }
    };




    /**
     * 构造函数，初始化无障碍管理器和监听器。
     * @param view 父 View。
     * @param context 上下文。
     */
    public MapAccessibilityProvider(View view, Context context) {

        // The handler must exist before the listeners are invoked below, because each invocation
        // calls removeCallbacksAndMessages on it.
        this.handler = new Handler(Looper.getMainLooper());

        this.view = view;

        //获取当前的无障碍管理器
        accessibilityManager = (AccessibilityManager)
                SystemServiceUtil.getSystemService(context, Context.ACCESSIBILITY_SERVICE);

        //添加无障碍监听
        accessibilityStateListener.onAccessibilityStateChanged(accessibilityManager.isEnabled());
        // The listener is called once before registration to apply the current state; no node is
        // hovered or focused and no StateListener is set yet, so this mostly clears the handler
        // queue.
        accessibilityManager.addAccessibilityStateChangeListener(accessibilityStateListener);

        //获取当前的无障碍探索状态
        touchExplorationListener.onTouchExplorationStateChanged(accessibilityManager
                .isTouchExplorationEnabled());
        accessibilityManager.addTouchExplorationStateChangeListener(touchExplorationListener);
    }



    /**
     * 核心方法，给定一个虚拟视图，返回你的虚拟层次结构中给定id的NodeInfo。
     *
     * @param virtualViewId 虚拟视图的ID。如果要创建一个虚拟父级，就是HOST_VIEW_ID，即{@link android.view.View#NO_ID}。
     * @return AccessibilityNodeInfo
     */
    @SuppressLint("NewApi")
    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // An id not in the map, including View.NO_ID for the host itself, falls back to the host
        // view's own node info.
        AccessibleMapNode node = nodes.get(virtualViewId);
        if (node == null) {
            AccessibilityNodeInfo hostInfo = AccessibilityNodeInfo.obtain(view);
            view.onInitializeAccessibilityNodeInfo(hostInfo);
            return hostInfo;
        }

        //读取 ScreenBounds，若为 null 则返回宿主节点
        RectF val = node.getScreenBound();
        // A node with no screen bounds is reported as the host rather than as an empty virtual
        // child.
        if (val == null) {
            AccessibilityNodeInfo hostInfo = AccessibilityNodeInfo.obtain(view);
            view.onInitializeAccessibilityNodeInfo(hostInfo);
            return hostInfo;
        }


        // The node's id becomes the virtual view id, so later performAction calls can look it up
        // in nodes.
        AccessibilityNodeInfo ret = AccessibilityNodeInfo.obtain(view, virtualViewId);
        ret.setViewIdResourceName(EMPTY_TEXT);                //资源ID
        ret.setPackageName(HWSystem.getPackageName());        //所在包名

        ret.setClassName("android.view.View");
        ret.setSource(view, virtualViewId);
        ret.setFocusable(true);

        // This second class name replaces the one set above, so the node is reported as a text
        // view.
        ret.setClassName("android.widget.TextView");

        ret.setParent(view);
        // Node bounds are treated as relative to the host, so its on-screen position is added: a
        // view at (0, 100) with node bounds (10, 20, 50, 60) gives the rect (10, 120, 50, 160).
        // The int casts truncate fractions, and the same rect also serves as the bounds in parent.
        int[] visibleLocation = new int[]{0,0};
        view.getLocationOnScreen(visibleLocation);

        //坐标偏移
        int offsetX = visibleLocation[0];
        int offsetY = visibleLocation[1];
        Rect rect = new Rect((int) val.left + offsetX,
                (int) val.top + offsetY,
                    (int) val.right + offsetX,
                        (int) val.bottom + offsetY);
        ret.setBoundsInParent(rect);
        ret.setBoundsInScreen(rect);

        ret.setVisibleToUser(true);
        ret.setEnabled(true);


        // Null or empty touchable text becomes the empty string, so the action label and content
        // description are never null.
        String annotations = node.getTouchableContent();
        if (TextUtils.isEmpty(annotations)) {
            annotations = EMPTY_TEXT;
        }

        // Registers action id 16 with the node text as its label; clicks are handled in
        // performAction.
        ret.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                16, annotations));
        ret.setClickable(true);
        ret.setContentDescription(annotations);


        // Only the applicable focus action is offered: the focused node offers clearing focus,
        // every other node offers taking it.
        if (null != accessibilityFocusedNode && accessibilityFocusedNode.getAccessNodeId() == virtualViewId) {
            ret.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        } else {
            ret.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        }

        return ret;
    }


    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        // Only accessibility focus is served; input focus, or no focused node, yields null.
        if (focus == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY){
            if (accessibilityFocusedNode !=null) {
                int id = accessibilityFocusedNode.getAccessNodeId();
                return createAccessibilityNodeInfo(id);
            }
        }
        return null;
    }


    /**
     * 请求 AccessibilityFocus，使当前焦点节点重新获得焦点。
     */
    public final void requestAccessibilityFocus() {

        // Re-sends focus to the node that already holds it; without a focused node nothing
        // happens.
        if (null != accessibilityFocusedNode) {
            long nodeId = accessibilityFocusedNode.getAccessNodeId();
            performAction((int)nodeId, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }

        return;
    }



    /**
     * 发送无障碍事件到父级视图。
     * @param event 无障碍事件。
     */
    public final void sendEventToParent(@NonNull AccessibilityEvent event) {
        if (!accessibilityManager.isEnabled()) {
            return;
        }

        // A detached view has no parent, so the event is dropped.
        if (view.getParent() == null) {
            return;
        }
        // The parent decides whether to pass the event up to the system.
        view.getParent().requestSendAccessibilityEvent(view, event);
    }


    /**
     * 强制 AccessibilityFocus 跳到当前焦点项，两次跳转至少间隔 THROTTLE_MS；
     * 非主线程调用时投递到主线程执行。
     */
    public void requestFocusUpdate() {
        // Example: a hover enter at uptime 5000 ms sets hoverTimeMillis to 6000, so a call at 6500
        // (difference 500) is skipped and the first to pass is at 7000; after an ordinary jump at
        // 5000 the next can pass at 6000.
        long curTime = SystemClock.uptimeMillis();

        if (curTime - hoverTimeMillis < THROTTLE_MS) {
            return;
        }

        // The timestamp is taken on both paths, so a posted jump also throttles later calls.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            focusUpdateRunnable.run();
        } else {
            handler.post(focusUpdateRunnable);
        }
        hoverTimeMillis = curTime;
    }


    /**
     * 清除当前悬停的节点。
     */
    public final void clearHoveredNode() {
        // The exit event is sent before the field is cleared; with no hovered node nothing is
        // sent.
        if (null != hoveredNode) {
            sendEventForNode(hoveredNode.getAccessNodeId(),
                    AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
            hoveredNode = null;
        }
    }

    /**
     * 释放资源，标记为已释放并移除监听器。
     */
    public void dispose() {
        // Set first so that listener callbacks still delivered afterwards return early.
        disposed = true;
        setStateListener(null);
        accessibilityManager.removeAccessibilityStateChangeListener(accessibilityStateListener);
        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
    }

    /**
     * 更新悬停状态，根据坐标查找节点并触发事件。
     * @param xPos X 坐标。
     * @param yPos Y 坐标。
     */
    public final void updateHover(float xPos, float yPos) {
        // Nodes are compared by reference: moving within one node sends nothing, and entering a
        // new node sends its enter event before the old node's exit.
        AccessibleMapNode node = findNodeAt(xPos, yPos);
        if (node != hoveredNode) {
            if (node != null) {
                sendEventForNode(node.getAccessNodeId(),
                        AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);

                // 取消待执行的焦点跳转，并推迟下一次跳转
                handler.removeCallbacksAndMessages(null);
                // Putting the time THROTTLE_MS into the future blocks requestFocusUpdate for 2000
                // ms after the pointer enters a node, instead of the usual 1000.
                hoverTimeMillis = SystemClock.uptimeMillis() + THROTTLE_MS;
            }
            if (hoveredNode != null) {
                sendEventForNode(hoveredNode.getAccessNodeId(),
                        AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
            }
            hoveredNode = node;
        }
    }


    /**
     * 清除指定节点的悬停状态。
     * @param nodeId 节点 ID。
     */
    public final void clearHoveredNodeFor(int nodeId) {
        // The exit event names the given id, not the hovered node, and only requires that some
        // node be hovered.
        if (null != hoveredNode) {
            sendEventForNode(nodeId, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
            hoveredNode = null;
        }
    }

    /**
     * 设置状态监听器。
     * @param newListener 监听器。
     */
    public void setStateListener(@Nullable MapAccessibilityProvider.StateListener newListener) {
        this.stateListener = newListener;
    }

    /**
     * 创建无障碍事件。
     * @param nodeId 节点 ID。
     * @param what 事件类型。
     * @return AccessibilityEvent
     */
    public final AccessibilityEvent createEvent(int nodeId, int what) {
        // The source carries the node id, so the event refers to the virtual child rather than the
        // host view.
        AccessibilityEvent event = AccessibilityEvent.obtain(what);
        event.setPackageName(HWSystem.getPackageName());
        event.setSource(view, nodeId);
        return event;
    }

    /**
     * Add a node to the map of live accessibility nodes.
     */
    public void addNode(final AccessibleMapNode node) {
        // Insertion is posted to the main handler, so the node cannot be hit-tested or acted on
        // until the post runs; a node whose id is already present replaces the old entry.
        if (node == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                nodes.put(node.getAccessNodeId(), node);
            }
        });
    }

    /**
     * @return 是否启用了无障碍服务（如 Talkback）。
     */
    public boolean isAccessibilityEnabled() {
        return accessibilityManager.isEnabled();
    }

    /**
     * 根据坐标查找对应的节点（命中检测）。
     * @param x X 坐标。
     * @param y Y 坐标。
     * @return 找到的节点，或 null。
     */
    public final AccessibleMapNode findNodeAt(float x, float y) {
        Iterator<Map.Entry<Integer, AccessibleMapNode>> it =
                nodes.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<Integer, AccessibleMapNode> entry = it.next();
            AccessibleMapNode node = entry.getValue();
            // A node can be hit only if it is enabled for accessibility, visible, has non-empty
            // touchable text and has bounds.
            boolean empty = TextUtils.isEmpty(node.getTouchableContent());
            if (node.isAccessibilityEnable() && node.isVisible() && !empty) {
                RectF rectF = node.getScreenBound();
                // Coordinates are truncated, and RectF.contains includes the left and top edges
                // but not the right and bottom, so with bounds (10, 20, 50, 60) a point at (49.9,
                // 30) hits while (50, 30) misses. Among overlapping nodes, the first in the map's
                // iteration order wins.
                if (rectF != null && rectF.contains((int) x, (int) y)) {
                    return node;
                }
            }

        }
        return null;
    }


    /**
     * 处理触摸探索的悬停事件。
     * @param event 触摸事件。
     * @return 事件是否被处理。
     */
    public boolean onHoverEvent(MotionEvent event) {
        // Returning false leaves the hover to the caller when disposed, when touch exploration is
        // off, or when there are no nodes.
        if (disposed) {
            return false;
        }
        if (!accessibilityManager.isTouchExplorationEnabled()) {
            return false;
        }
        if (nodes.isEmpty()) {
            return false;
        }

        // Enter and move both hit-test, exit clears the hovered node, and any other action is
        // reported as unhandled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_MOVE:
                updateHover(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                clearHoveredNode();
                break;
            default:
                return false;
        }
        return true;
    }


    /**
     * Clear the current accessibility focus with this service.
     */
    public void clearAccessibilityFocus() {
        // Goes through performAction so the focus-cleared event is sent; the field is nulled again
        // because performAction leaves it alone when the id is not in the map.
        if (accessibilityFocusedNode != null) {
            int id = accessibilityFocusedNode.getAccessNodeId();
            performAction(id, AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        }
        accessibilityFocusedNode = null;
    }
    /**
     * Remove a node so it cannot be matched to a hit detection request.
     */

    public void removeNode(final AccessibleMapNode node) {
        if (node == null) {
            return;
        }
        // The id is read before the post and reused for the events sent inside it.
        final int nodeId = node.getAccessNodeId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (node == null) {
                    return;
                }
                // Like addNode, removal is posted, so the node stays hittable until it runs; a
                // removed node that was hovered gets an exit event, and one that held focus is
                // cleared.
                nodes.remove(node.getAccessNodeId());
                if (node == hoveredNode) {
                    clearHoveredNodeFor(nodeId);
                    hoveredNode = null;
                }
                if (node == accessibilityFocusedNode) {
                    performAction(
                            nodeId, AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
                    accessibilityFocusedNode = null;
                }
            }
        });
    }

    /**
     * 发送指定节点的无障碍事件。
     * @param nodeId 节点 ID。
     * @param eventType 事件类型。
     */
    public final void sendEventForNode(int nodeId, int eventType) {
        // Checked here as well as in sendEventToParent, so no event is even obtained while
        // services are off.
        if (!accessibilityManager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = createEvent(nodeId, eventType);
        sendEventToParent(event);
    }

    /**
     * 核心方法，执行指定动作到对应的虚拟View上。
     *
     * @param nodeId 虚拟视图的ID。
     * @param action 要执行的操作。系统的无障碍操作统一为AccessibilityNodeInfo常量。
     * @param arguments 动作的操作参数。
     * @return 成功还是失败。
     */
    @Override
    public boolean performAction(
            int nodeId, int action, @Nullable Bundle arguments) {
        // Any id not in the map, including the host's, fails every action.
        AccessibleMapNode node = nodes.get(nodeId);
        if (node == null) {
            return false;
        }

        switch (action) {
            case AccessibilityNodeInfo.ACTION_CLICK: {
                    // A click is passed to the node itself and always reports success.
                    node.performHoverEventClick();
                    return true;
            }

            case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
                sendEventForNode(
                        nodeId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                // The host is invalidated only when focus goes from no node to some node, not when
                // it moves between nodes.
                if (accessibilityFocusedNode == null) {
                    // 首次获得焦点时刷新视图
                    view.invalidate();
                }
                accessibilityFocusedNode = node;
                return true;
            }

            case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
                sendEventForNode(
                    nodeId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                // Any id present in the map clears focus here, even if that node is not the
                // focused one.
                accessibilityFocusedNode = null;
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
