/*
 * Shows a detection page's shooting requirements. newInstance packs the texts, picture URL,
 * example switch and theme colour into arguments, and onViewCreated reads them back into the
 * views. The confirm button tells the page controller, then pops this fragment off the back stack.
 * The controller lives in a public field, not in the arguments, so a fragment the system recreates
 * from its arguments has a null controller, and its button then only pops.
 */
package app.detect3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didichuxing.security.carface.R;

import app.codec.DrawableUtils;
import app.ui4.PageController;
import imageloader.ImageLoader;

/**
 * The shooting requirements that a detect page opens over its camera: the title, the example
 * picture (when the page asks for it) and the detail text; its button goes back to the camera.
 */
public class DetectFragment extends Fragment {
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SHOW_EXAMPLE = "show_example";
    public static final String KEY_THEME_COLOR = "theme_color";

    public PageController controller;

    public static DetectFragment newInstance(String imageUrl, String token, String detail, int type, String title,
                                             boolean showExample, PageController controller, String themeColor) {
        DetectFragment fragment = new DetectFragment();
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE_URL, imageUrl);
        args.putString(KEY_DETAIL, detail);
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_SHOW_EXAMPLE, showExample);
        args.putString(KEY_THEME_COLOR, themeColor);
        fragment.setArguments(args);
        // Set after the arguments, straight on the instance; it is the only value not saved in the
        // Bundle.
        fragment.controller = controller;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.carface_require_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set, so the fragment must be created
        // through newInstance.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.carface_require_title)).setText(args.getString(KEY_TITLE));
        ((TextView) view.findViewById(R.id.carface_require_detail)).setText(args.getString(KEY_DETAIL));
        ImageView example = view.findViewById(R.id.carface_require_example_img);
        String imageUrl = args.getString(KEY_IMAGE_URL);
        // The example appears only when the page asks for it and the URL is non-empty. Otherwise
        // the view is GONE and takes no space.
        if (args.getBoolean(KEY_SHOW_EXAMPLE) && !TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(requireContext()).load(imageUrl).into(example);
        } else {
            example.setVisibility(View.GONE);
        }
        TextView confirm = view.findViewById(R.id.carface_require_confirm);
        // The theme colour is passed as both colours of the gradient, so the button is filled with
        // that one colour.
        confirm.setBackground(DrawableUtils.createGradientFromColors(args.getString(KEY_THEME_COLOR),
                args.getString(KEY_THEME_COLOR)));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller is told before the pop. With no controller, only the pop happens.
                if (controller != null) {
                    controller.onBack();
                }
                getParentFragmentManager().popBackStack();
            }
        });
    }
}
