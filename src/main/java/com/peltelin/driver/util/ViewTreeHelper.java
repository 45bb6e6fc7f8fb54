/*
 * Searches and prints the view hierarchy under one root view, using an explicit stack instead of
 * recursion. findViewByClass walks the tree depth first and returns the first view whose runtime
 * class equals the given class. printTree wraps each view in a ViewNode that records its parent,
 * depth, sibling count and print position. It then writes one line per view to standard output,
 * with box-drawing branches built from those values.
 */
package com.peltelin.driver.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Stack;

/**
 * 这个是查找View的帮助类
 * @notice non-thread-safe
 */

public class ViewTreeHelper {

    public final View rootView;

    /**
     * Rejects null at run time as well as through the annotation.
     */
    public ViewTreeHelper(@NonNull final View view) {
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        }

        this.rootView = view;
    }

    /**
     * Matching is by exact class, so subclasses of clazz do not match. Children are pushed first
     * to last, so the last child is searched first, and the result is the first match in that
     * order, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByClass(@NonNull final Class<T> clazz) {
        if (clazz == null) {
            return null;
        }

        final Stack<View> stack = new Stack<>();
        stack.push(this.rootView);
        while(!stack.isEmpty()) {
            final View view = stack.pop();
            final Class<?> viewClass = view.getClass();
            if (viewClass.equals(clazz)) {
                return (T)view;
            }

            if (view instanceof ViewGroup) {
                // ViewGroup
                final ViewGroup group = (ViewGroup)view;
                final int count = group.getChildCount();
                for (int index = 0; index < count; index++) {
                    stack.push(group.getChildAt(index));
                }
            }
        }

        // not found
        return null;
    }

    public void printTree() {
        final Stack<ViewNode> stack = new Stack<>();
        // The root gets depth 0 so it prints without a branch; its sibling count and index are
        // never read.
        stack.push(new ViewNode(null, this.rootView, 0, 0, 0));
        while (!stack.isEmpty()) {
            final ViewNode node = stack.pop();
            node.printNode();

            final ViewNode[] children = node.getChildren();
            // Children come back in view order and are pushed in that order, so the last child
            // view is printed first.
            for (ViewNode child : children) {
                stack.push(child);
            }
        }
    }

    public static final class ViewNode {

        public final ViewNode parent;
        public final View view;
        public final int depth;
        public final int siblingCount;
        public final int index;

        public ViewNode(final ViewNode parent, final View view, final int depth,
                        final int siblingCount, final int index) {
            this.parent = parent;
            this.view = view;
            this.depth = depth;
            this.siblingCount = siblingCount;
            this.index = index;
        }

        /**
         * Builds the indent columns for a node of depth two or more by recursing to its parent.
         * Each ancestor from depth one down to the parent adds a bar if more of its siblings are
         * still to be printed, or a blank if not, then three spaces. Example: a depth-3 node whose
         * depth-1 grandparent is printed last and whose parent is not gets a blank, three spaces,
         * a bar, three spaces.
         */
        public StringBuilder buildPrefix() {
            // add prefix
            final StringBuilder builder;
            if (this.depth > 1) {
                builder = this.parent.buildPrefix();
                builder.append((this.parent.index + 1) >= this.parent.siblingCount ? " " : "│");
                builder.append("   ");
            } else {
                builder = new StringBuilder();
            }

            return builder;
        }

        public void printNode() {
            if (this.depth <= 0) {
                System.out.println(this.view.getClass().getSimpleName());
            } else {
                // add prefix
                final StringBuilder builder = this.depth > 1 ? this.buildPrefix() : new StringBuilder();
                // └ marks the sibling printed last and ├ marks the others.
                builder.append((this.index + 1) >= this.siblingCount ? "└" : "├");
                builder.append("── ");
                builder.append(this.view.getClass().getSimpleName());
                System.out.println(builder);
            }
        }

        public ViewNode[] getChildren() {
            if (!(this.view instanceof ViewGroup)) {
                return new ViewNode[0];
            }

            final int count = ((ViewGroup)this.view).getChildCount();
            if (count <= 0) {
                return new ViewNode[0];
            }

            final ViewNode[] childNodes = new ViewNode[count];
            // Each child is stored at its view position i but gets the print index j = count - 1 -
            // i, because printTree pops the array back to front. Example with children A, B, C: C
            // is popped first with index 0 and ├, B next with index 1 and ├, and A last with index
            // 2 and └.
            for (int i = count - 1, j = 0; i >= 0; --i, ++j) {
                childNodes[i] = new ViewNode(this, ((ViewGroup) this.view).getChildAt(i), this.depth + 1, count, j);
            }

            return childNodes;
        }
    }
}
