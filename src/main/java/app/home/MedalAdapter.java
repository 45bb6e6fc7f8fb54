/*
 * Binds a list of image URLs to a RecyclerView. Each item is a square NetImageView sized from a
 * dimension resource and loaded from its URL. A tap reports the item's current adapter position to
 * the listener set through setOnItemClickListener.
 */
package app.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;

import java.util.List;

/**
 * The driver's medals in the side bar, one image each; a tap tells the listener which one.
 */
public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalHolder> {

    /** Hears a tap on a medal. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Kept by reference, not copied; a null list shows no items, and later changes to it appear
     * only after the adapter is notified.
     */
    private final List<String> urls;
    private OnItemClickListener listener;

    public MedalAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MedalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NetImageView view = new NetImageView(context);
        // getDimensionPixelSize rounds the dimension to whole pixels, used for both width and
        // height.
        int size = context.getResources().getDimensionPixelSize(R.dimen.hh_home_side_bar_medal_size);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new MedalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MedalHolder holder, int position) {
        holder.image.loadUrl(urls.get(position));
        // Both the listener and the position are read at tap time, so a listener set after binding
        // still hears taps and the position stays right after items move. The position can be
        // NO_POSITION (-1) while the item is being removed.
        holder.image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    static class MedalHolder extends RecyclerView.ViewHolder {
        final NetImageView image;

        MedalHolder(NetImageView image) {
            super(image);
            this.image = image;
        }
    }
}
