/*
 * Base row holder that keeps the row view and calls initView from its constructor, before any
 * bindData.
 */
package app.list;

import android.view.View;

public abstract class ItemHolder<Data> {

    public View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    public abstract void initView(View view);

    public abstract void bindData(Data data);
}
