/*
 * Inflates the confirm card into this vertical layout and fills it from a CommonAddressResult: the
 * result's address becomes the confirm place in the header, and the rest of its POI list goes to a
 * GuidePoiAdapter. The card's state follows whether a confirm place exists, and only a change of
 * state is reported to OnBottomCardStateChangeListener, together with the card's height. The
 * height of the header alone is exposed for the map's best view.
 */
package com.sdk.address.address.confirm.search.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * The map search page's confirm card: the pin's place (name and address), the POIs around it to pick from, and
 * the confirm button.
 */
public class SearchConfirmBottomGuideLayout extends LinearLayout {

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWN = 1;

    public interface OnBottomCardStateChangeListener {
        void onStateChanged(int oldState, int newState, int cardHeight);

        void onSlide(float offset);
    }

    private final TextView name;
    private final TextView address;
    private final View confirm;
    private final View header;
    private final GuidePoiAdapter adapter = new GuidePoiAdapter();
    private OnBottomCardStateChangeListener stateListener;
    private RpcPoi confirmAddress;
    /**
     * Starts hidden, so the first result that carries a place reports a change from STATE_HIDDEN
     * to STATE_SHOWN.
     */
    private int state = STATE_HIDDEN;

    public SearchConfirmBottomGuideLayout(Context context) {
        this(context, null);
    }

    public SearchConfirmBottomGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_confirm_bottom_guide_layout, this, true);
        header = findViewById(R.id.search_guide_header);
        name = findViewById(R.id.search_guide_name);
        address = findViewById(R.id.search_guide_address);
        confirm = findViewById(R.id.confirm_guide_destination);
        SearchGuideRecyclerView list = findViewById(R.id.search_guide_poi_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    /** Shows the pin's place and the other POIs of the result; a dragged pin offers no list. */
    public void bindAddressResult(CommonAddressResult result, boolean isDrag) {
        RpcPoi poi = result == null ? null : result.getAddress();
        // A place without base_info counts as no place: the name is cleared, the address row is
        // hidden and the state becomes STATE_HIDDEN.
        confirmAddress = poi != null && poi.base_info != null ? poi : null;
        name.setText(confirmAddress == null ? "" : confirmAddress.base_info.displayname);
        String addr = confirmAddress == null ? null : confirmAddress.base_info.address;
        address.setText(addr);
        address.setVisibility(TextUtils.isEmpty(addr) ? GONE : VISIBLE);
        List<RpcPoi> others = new ArrayList<>();
        if (!isDrag && result != null) {
            for (RpcPoi p : result.getPoiList()) {
                // The comparison is by reference, so only the very object returned by getAddress
                // is left out of the guide list.
                if (p != poi) {
                    others.add(p);
                }
            }
        }
        adapter.setPois(others);
        // The state changes only when a place appears or disappears; a new place while the card is
        // already shown posts nothing. For example, with state 1 and a result without a place,
        // state becomes 0 and the listener later gets (1, 0, height).
        int newState = confirmAddress == null ? STATE_HIDDEN : STATE_SHOWN;
        if (newState != state) {
            int old = state;
            state = newState;
            // old and newState are captured now, but the listener and getHeight are read only when
            // the posted runnable runs on the view's thread, after the current work finishes.
            post(() -> {
                if (stateListener != null) {
                    stateListener.onStateChanged(old, newState, getHeight());
                }
            });
        }
    }

    public RpcPoi getConfirmAddress() {
        return confirmAddress;
    }

    /** The height of the card's place part, which the map's best view keeps clear. */
    public int getGuideBestViewCardHeight() {
        return header.getHeight();
    }

    public void setConfirmButtonClickableAndEnable(boolean clickableAndEnable) {
        confirm.setClickable(clickableAndEnable);
        confirm.setEnabled(clickableAndEnable);
    }

    public void setBottomCardStateChangeListener(OnBottomCardStateChangeListener listener) {
        stateListener = listener;
    }

    public void setItemClickListener(GuidePoiAdapter.OnPoiItemClickListener listener) {
        adapter.setOnPoiItemClickListener(listener);
    }
}
