/*
 * Base holder that keeps the item view as rootView, runs the initView hook during construction and
 * stores the click listeners the adapter passes in. Subclasses implement bindData. setVisible
 * hides or shows a row by collapsing its layout size.
 */
package ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<Data> extends RecyclerView.ViewHolder {
    public View rootView;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;


    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // initView runs inside this constructor, before subclass field initializers, so overrides
        // must not rely on their own fields.
        initView(itemView);
    }

    public void initView(View itemView){};

    public abstract void bindData(Data data, int position);

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setVisible(boolean visible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            // A zero size along with GONE keeps the hidden row from taking space. The layout
            // params must be RecyclerView.LayoutParams, or the cast fails.
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }

}
