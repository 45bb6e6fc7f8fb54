/*
 * A generic tree node that pairs a PickerItem value with an optional list of child nodes. The
 * one-argument constructor leaves children null, creating a node with no children.
 */
package app.picker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 树形结构的节点
 */
public class PickerNode<T extends PickerItem> {

    @NonNull
    public T value;

    /**
     * 记录当前节点的所有子节点，子节点可以是单层结构，也可以是多层
     */
    @Nullable
    public List<PickerNode<T>> children;

    public PickerNode() {}

    public PickerNode(@NonNull T value) {
        this(value, null);
    }

    public PickerNode(@NonNull T value, @Nullable List<PickerNode<T>> children) {
        this.value = value;
        this.children = children;
    }
}
