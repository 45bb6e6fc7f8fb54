/*
 * Builds a theme-wrapped Robolectric inflater, then for each class in BINDINGS finds its static
 * inflate method by reflection and inflates it. It tries the one-argument form first and falls
 * back to the form that takes a parent. It then reads every public View or ViewBinding instance
 * field from the result and requires it to be non-null. The first failing binding ends the test,
 * so the bindings listed after it go unchecked in that run.
 */
package yh;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;


/** Each view binding inflates its layout and finds every view it binds, of the type it casts to. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsInflateTest {
    /**
     * Two entries share the simple name RedEnvelopeDialogBinding (yh and databinding), which is
     * why the assertion messages use getName, the full class name. Adding a class here is all it
     * takes to have its layout checked.
     */
    private static final Class<?>[] BINDINGS = {
            wm.FragmentFusionBinding.class,
            wm.TitlebarRightImBinding.class,
            wm.TitlebarLeftBinding.class,
            wm.PicturePreviewBinding.class,
            wm.TitlebarRightBinding.class,
            app.binding.IdCardBinding.class,
            app.orderselector.ui.InstantOrderCardBinding.class,
            yi.MsgBoxActivityBinding.class,
            yi.DefaultRefreshHeaderBinding.class,
            yi.MsgPstsTabBinding.class,
            yi.RedDotTabBinding.class,
            yi.MsgBoxFragmentBinding.class,
            yi.MsgBoxListBinding.class,
            yi.MsgLoadMoreFooterBinding.class,
            yh.GrowthSystemProgressBinding.class,
            yh.OrderBoomPrivilegeTipBinding.class,
            yh.HomeMsgCardContentBinding.class,
            yh.ControlNPanelBinding.class,
            yh.HomePopupH5Binding.class,
            yh.PopupH5Binding.class,
            yh.OrderBoomBinding.class,
            yh.SideBarItemBinding.class,
            yh.HomeOrderBoomBarItemBinding.class,
            yh.RewardWebBinding.class,
            yh.ListenCardDialogBinding.class,
            yh.ListenAssistantBinding.class,
            yh.HomeMsgGuidePopBinding.class,
            yh.NormalMsgCardviewBinding.class,
            yh.HomeOrderBoomChartBinding.class,
            yh.HomeControlHeaderBinding.class,
            yh.FunOrderDataItemViewBinding.class,
            yh.WebFragmentBinding.class,
            yh.RewardListHeaderBinding.class,
            yh.BottomBtnBinding.class,
            yh.HotMapCardBinding.class,
            yh.PrivilegeChildCommonItemBinding.class,
            yh.ListenCommonTagBinding.class,
            yh.PrivilegeItemBinding.class,
            yh.HomeCardItemBinding.class,
            yh.ListenIconTagBinding.class,
            yh.MultiBizPageBinding.class,
            yh.ListenCardNormalBinding.class,
            yh.PopupH5FullscreenBinding.class,
            yh.ListenAssistantHeadBinding.class,
            yh.PopupBannerBinding.class,
            yh.JingangItemBinding.class,
            yh.PrivilegeChildBoomSpecialItemBinding.class,
            yh.RedEnvelopeDialogBinding.class,
            yh.MultiBizTabItemBinding.class,
            yh.SideBarMedalsItemBinding.class,
            yh.JinGangBinding.class,
            yh.HomeMsgCardTitleBinding.class,
            yh.StartOffBtnBinding.class,
            yh.PlatformRulesBinding.class,
            ui.loading.LoadingDialogBinding.class,
            bp.JumpOtherAppInterceptBinding.class,
            bp.ImgShareDialogBinding.class,
            bp.KfShareDialogBinding.class,
            databinding.WaitOrderActivityBinding.class,
            databinding.RedEnvelopeDialogBinding.class,
    };

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Layouts that resolve theme attributes need a themed context, and wrapping the
        // Robolectric application in AppTheme gives them one. The inflater built from it hands
        // that theme to every view it creates.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        for (Class<?> c : BINDINGS) {
            ViewBinding binding;
            try {
                // getMethod sees only public methods. A binding with no one-argument inflate
                // throws NoSuchMethodException and goes to the two-argument form. invoke with a
                // null receiver works because inflate is static, and an inflation error or a wrong
                // view type arrives wrapped in InvocationTargetException.
                Method inflate = c.getMethod("inflate", LayoutInflater.class);
                binding = (ViewBinding) inflate.invoke(null, inflater);
            } catch (NoSuchMethodException mergeLayout) {
                // A <merge> layout is inflated straight into the parent it is handed.
                Method inflate = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                // The new FrameLayout is a parent only this loop holds. A merge layout has no root
                // of its own, so its children are added to this parent, and getRoot then returns
                // that parent.
                binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(ctx));
            }
            assertNotNull(c.getName(), binding.getRoot());
            // getFields returns public fields only, inherited ones included, so a view kept in a
            // non-public field is never checked.
            for (Field f : c.getFields()) {
                // Static fields are skipped because the check is about this instance. Only View
                // fields and nested bindings (included layouts) are checked, so other public
                // fields may be null without failing.
                if (!Modifier.isStatic(f.getModifiers())
                        && (View.class.isAssignableFrom(f.getType()) || ViewBinding.class.isAssignableFrom(f.getType()))) {
                    // A null value means inflation did not find the view this field binds.
                    assertNotNull(c.getName() + "." + f.getName(), f.get(binding));
                }
            }
        }
    }
}
