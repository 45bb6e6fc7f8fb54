/*
 * Wraps a non-null root view and walks its hierarchy with explicit stacks instead of recursion.
 * findView returns the first view whose exact runtime class matches the requested type. printTree
 * writes an indented outline to standard output, building ViewNode records that point to their
 * parent so that each line's prefix can be rebuilt from its ancestors' positions.
 */
package an;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Stack;

public class ViewTree {

    public final View rootView;

    public ViewTree(@NonNull View view) {
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        }
        this.rootView = view;
    }

    /**
     * 从根节点，先深度
     */
    public <T extends View> T findView(@NonNull Class<T> classType) {
        if (classType == null) {
            return null;
        }
        Stack<View> stack = new Stack<>();
        stack.push(this.rootView);
        View view = null;
        while (!stack.isEmpty()) {
            view = stack.pop();
            // Class equality is required, so a subclass of the requested type never matches.
            // Children are pushed in order and popped last-first, so siblings are searched right
            // to left.
            if (view.getClass().equals(classType)) {
                return (T) view;
            }

            if (!(view instanceof ViewGroup)) {
                continue;
            }

            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, size = viewGroup.getChildCount(); i < size; ++i) {
                stack.push(viewGroup.getChildAt(i));
            }
        }

        return null;
    }

    public void printTree() {
        Stack<ViewNode> stack = new Stack<>();
        // The root has depth 0 and prints as a bare class name with no connector.
        stack.push(new ViewNode(null, this.rootView, 0, 0, 0));
        while (!stack.isEmpty()) {
            ViewNode node = stack.pop();
            node.print();

            ViewNode[] children = node.getChildren();
            for (ViewNode element : children) {
                stack.push(element);
            }
        }
    }

    public static final class ViewNode {
        public final ViewNode parent;
        public final View view;
        public final int depth;
        public final int childCount;
        public final int index;

        public ViewNode(ViewNode parent, View view, int depth, int childCount, int index) {
            this.parent = parent;
            this.view = view;
            this.depth = depth;
            this.childCount = childCount;
            this.index = index;
        }

        /**
         * The recursion stops at depth 1, which has an empty prefix. Each deeper level adds four
         * characters, which are a bar if that ancestor still has siblings printed after it and
         * blanks if it was printed last. For example, a depth-3 node whose depth-1 ancestor
         * printed last and whose parent did not gets "    │   " before its own connector.
         */
        public StringBuilder buildPrefix() {
            StringBuilder builder;
            if (this.depth > 1) {
                builder = this.parent.buildPrefix();
                builder.append(this.parent.index + 1 >= this.parent.childCount ? " " : "│");
                builder.append("   ");
            } else {
                builder = new StringBuilder();
            }

            return builder;
        }

        public void print() {
            if (this.depth <= 0) {
                System.out.println(view.getClass().getSimpleName());
                return;
            }

            StringBuilder builder = this.depth > 1 ? this.buildPrefix() : new StringBuilder();
            builder.append(this.index + 1 >= this.childCount ? "└" : "├")
                    .append("── ").append(this.view.getClass().getSimpleName());
            System.out.println(builder);
        }

        public ViewNode[] getChildren() {
            if (!(this.view instanceof ViewGroup)) {
                return new ViewNode[0];
            }

            int childCount = ((ViewGroup) this.view).getChildCount();
            if (childCount <= 0) {
                return new ViewNode[0];
            }

            ViewNode[] child = new ViewNode[childCount];
            // Here index records the print position, not the child position. Because printTree
            // pushes the array in order and pops the last child first, child childCount-1 gets
            // index 0 and child 0 gets index childCount-1. With three children, child 2 prints
            // first with "├──" and child 0 prints last with "└──".
            for (int i = childCount - 1, j = 0; i >= 0; --i, ++j) {
                child[i] = new ViewNode(this, ((ViewGroup) this.view).getChildAt(i), this.depth + 1, childCount, j);
            }

            return child;
        }
    }
}
