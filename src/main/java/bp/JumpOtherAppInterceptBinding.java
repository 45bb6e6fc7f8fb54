/*
 * Binds the views of the hh_share_dialog_jump_other_app_intercept layout to typed final fields: a
 * LinearLayout root with a cancel button, a channel icon, a channel name and a title. The inflate
 * overloads inflate the layout and pass it to bind. bind finds the four children by id in that
 * order and constructs the binding only if every one is present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package bp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.share.R;

public final class JumpOtherAppInterceptBinding implements ViewBinding {
    /**
     * The root
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final ImageView channelIcon;

    @NonNull
    public final TextView channelName;

    @NonNull
    public final TextView title;

    /**
     * Keeps the given views as they are; use bind to get an instance whose views come from the
     * layout.
     */
    public JumpOtherAppInterceptBinding(@NonNull LinearLayout root,
                                        @NonNull TextView cancelButton, @NonNull ImageView channelIcon,
                                        @NonNull TextView channelName, @NonNull TextView title) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.channelIcon = channelIcon;
        this.channelName = channelName;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static JumpOtherAppInterceptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JumpOtherAppInterceptBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Always inflates unattached and then calls parent.addView itself when asked, so parent is
        // required whenever attachToParent is true.
        View root = inflater.inflate(R.layout.hh_share_dialog_jump_other_app_intercept, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JumpOtherAppInterceptBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be named in the exception.
        int id;
        missingId:  {
            // Each lookup records its id first, so the throw after the block can name whichever
            // view came back null.
            id = R.id.jump_intercept_cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.jump_intercept_channel_icon;
            ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
            if (channelIcon == null) {
                break missingId;
            }

            id = R.id.jump_intercept_channel_name;
            TextView channelName = ViewBindings.findChildViewById(rootView, id);
            if (channelName == null) {
                break missingId;
            }

            id = R.id.jump_intercept_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups succeed, so a root that is not a
            // LinearLayout raises ClassCastException rather than the missing-view error.
            return new JumpOtherAppInterceptBinding((LinearLayout) rootView, cancelButton,
                    channelIcon, channelName, title);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
