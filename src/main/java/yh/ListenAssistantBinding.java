/*
 * Binds the listen assistant layout: a RelativeLayout root, two plain child views and three
 * included sections, each handled by its own binding class. bind finds each child by id in order.
 * For each included section it first finds the section's root view and then calls that section's
 * bind, so the result nests one binding per section. A missing child at any step ends in a
 * NullPointerException naming its id. Anything the nested bind calls throw passes up unchanged.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ListenAssistantBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final NetImageView headIcon;

    @NonNull
    public final LinearLayout listenAssistantCard;

    /**
     * Same object as rootView, taken by casting the root rather than by a lookup.
     */
    @NonNull
    public final RelativeLayout listenAssistantCardAll;

    /**
     * These three are nested bindings built from the views found under listen_assistant_top_view,
     * listen_card_hot_map and listen_card_normal, not raw views.
     */
    @NonNull
    public final ListenAssistantHeadBinding listenAssistantTopView;

    @NonNull
    public final HotMapCardBinding listenCardHotMap;

    @NonNull
    public final ListenCardNormalBinding listenCardNormal;

    public ListenAssistantBinding(@NonNull RelativeLayout rootView,
                                  @NonNull NetImageView headIcon,
                                  @NonNull LinearLayout listenAssistantCard,
                                  @NonNull RelativeLayout listenAssistantCardAll,
                                  @NonNull ListenAssistantHeadBinding listenAssistantTopView,
                                  @NonNull HotMapCardBinding listenCardHotMap,
                                  @NonNull ListenCardNormalBinding listenCardNormal) {
        this.rootView = rootView;
        this.headIcon = headIcon;
        this.listenAssistantCard = listenAssistantCard;
        this.listenAssistantCardAll = listenAssistantCardAll;
        this.listenAssistantTopView = listenAssistantTopView;
        this.listenCardHotMap = listenCardHotMap;
        this.listenCardNormal = listenCardNormal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListenAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the result is the layout's root and not parent. A true
     * attachToParent then adds the root by hand and requires a non-null parent.
     */
    @NonNull
    public static ListenAssistantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_home_layout_listen_assistant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListenAssistantBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        missingId:
        {
            id = R.id.head_icon;
            NetImageView headIcon = ViewBindings.findChildViewById(rootView, id);
            if (headIcon == null) {
                break missingId;
            }

            id = R.id.listen_assistant_card;
            LinearLayout listenAssistantCard = ViewBindings.findChildViewById(rootView, id);
            if (listenAssistantCard == null) {
                break missingId;
            }

            // The cast runs before the later lookups. A root that is not a RelativeLayout
            // therefore fails here with ClassCastException, even if every remaining child exists.
            RelativeLayout listenAssistantCardAll = (RelativeLayout) rootView;

            id = R.id.listen_assistant_top_view;
            // The included section is found as a plain View. It is passed to the section's bind
            // only after the null check, so that bind never receives null.
            View viewListenAssistantTopView = ViewBindings.findChildViewById(rootView, id);
            if (viewListenAssistantTopView == null) {
                break missingId;
            }
            ListenAssistantHeadBinding listenAssistantTopView = ListenAssistantHeadBinding.bind(viewListenAssistantTopView);

            id = R.id.listen_card_hot_map;
            View viewListenCardHotMap = ViewBindings.findChildViewById(rootView, id);
            if (viewListenCardHotMap == null) {
                break missingId;
            }
            HotMapCardBinding listenCardHotMap = HotMapCardBinding.bind(viewListenCardHotMap);

            id = R.id.listen_card_normal;
            View viewListenCardNormal = ViewBindings.findChildViewById(rootView, id);
            if (viewListenCardNormal == null) {
                break missingId;
            }
            ListenCardNormalBinding listenCardNormal = ListenCardNormalBinding.bind(viewListenCardNormal);

            return new ListenAssistantBinding((RelativeLayout) rootView, headIcon, listenAssistantCard,
                    listenAssistantCardAll, listenAssistantTopView, listenCardHotMap, listenCardNormal);
        }
        // Only a break reaches this line, and id holds the child whose lookup returned null. For
        // example, it names listen_card_normal when every earlier step succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
