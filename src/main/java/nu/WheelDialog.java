/*
 * Dialog with a scrolling wheel of strings, a title, and confirm and cancel actions. newInstance
 * only stores the data, title and listener; onCreateView inflates the layout, binds the views,
 * gives the wheel its data and selection, and installs a back-key handler. Confirm and cancel both
 * dismiss and then report to the listener, confirm passing the wheel's current index. Wheel
 * movement goes to onItemSelected when the listener also implements ItemSelectionListener, and to
 * onSelectionChanged otherwise. A posted task then hands the wheel to parentPopup.
 */
package nu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.wheel.Wheel;

import java.util.List;

/**
 * 简单的滚轮弹窗
 */
public class WheelDialog extends BaseDialogFragment {
    public TextView confirmText;
    public TextView cancelText;
    public TextView titleView;
    public Listener listener;
    public Wheel wheel;
    public List<String> data;
    /**
     * Applied to the wheel at creation; setSelectedIndex also moves a wheel that already exists.
     */
    public int selectedIndex;
    public String title;
    /**
     * False by default, so the back key is swallowed without closing the dialog until this is
     * enabled.
     */
    public boolean cancelableByBack;
    public WheelReadyListener parentPopup;

    /* 默认关闭对话框并且回调onConfirmed方法 */
    public View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // dismiss is only posted, so the listener runs while the dialog is still showing and
            // the wheel can still be read.
            dismiss();
            if (listener != null) {
                listener.onConfirmed(wheel.getSelectedIndex());
            }
        }
    };

    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) {
                listener.onCancelled();
            }
        }
    };

    public static WheelDialog newInstanceWithoutTitle(List<String> data, Listener listener) {
        // With an empty title, titleView still gets its text set, just to an empty string.
        return newInstance(data, "", listener);
    }

    public static WheelDialog newInstance(List<String> data, String title, Listener listener) {
        WheelDialog picker = new WheelDialog();
        picker.data = data;
        picker.listener = listener;
        picker.title = title;
        return picker;
    }

    private void init(View view) {
        confirmText = (TextView) view.findViewById(R.id.yes);
        cancelText = (TextView) view.findViewById(R.id.cancel);
        titleView = (TextView) view.findViewById(R.id.title);
        wheel = (Wheel) view.findViewById(R.id.simple_picker);
        confirmText.setOnClickListener(confirmClickListener);
        cancelText.setOnClickListener(cancelClickListener);
        wheel.setData(data);
        wheel.setOnItemSelectedListener(new Wheel.OnItemSelectedListener() {
            @Override
            public void onItemChanged(int index) {
                if (listener != null) {
                    // ItemSelectionListener replaces onSelectionChanged instead of adding to it;
                    // only one of the two runs per change.
                    if (listener instanceof ItemSelectionListener) {
                        ((ItemSelectionListener) listener).onItemSelected(wheel, index);
                    } else {
                        listener.onSelectionChanged(index);
                    }

                }
            }
        });
        titleView.setText(title);
        wheel.setSelectedIndex(selectedIndex);
        // Posting on the wheel defers onReady to a later pass of the main loop, after the view has
        // been attached.
        wheel.post(new Runnable() {
            @Override
            public void run() {
                if (parentPopup != null) {
                    parentPopup.onReady(wheel);
                }
            }
        });

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because setStyle has to come before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PopDialog);
    }

    public Wheel getWheel() {
        return wheel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // With no dialog, nothing is inflated and all the view fields stay null.
        if (dialog == null) {
            return null;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.simple_picker_pop, null);
        init(view);
        setKeyEventListener();

        return view;
    }

    public final void setKeyEventListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is always consumed, which blocks the default cancel; the dialog closes only
                // when cancelableByBack is set, and onCancelled is not called either way.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (cancelableByBack) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setCancelableByBack(boolean cancelableByBack) {
        this.cancelableByBack = cancelableByBack;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Before onCreateView, wheel is null and the index is only stored, for init to apply
        // later.
        if (wheel != null) {
            wheel.setSelectedIndex(selectedIndex);
        }
    }

    public void setParentPopup(WheelReadyListener parentPopup) {
        this.parentPopup = parentPopup;
    }

    public interface Listener {
        /**
         * 表示用户确认, selection表示被选择的item的位置
         */
        public void onConfirmed(int selection);

        /**
         * 用户拒绝确认
         */
        public void onCancelled();

        /**
         * 选择的内容发生变化时的回调, 该回调发生在用户还未做出确认选择之前
         */
        public void onSelectionChanged(int position);
    }


    public interface ItemSelectionListener extends Listener {
        void onItemSelected(View view, int position);
    }

    public interface WheelReadyListener {
        void onReady(View view);
    }

}
