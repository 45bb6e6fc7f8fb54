/*
 * Asks the user to accept an agreement and reports the outcome through an AgreementCallback.
 * requireAgreement takes the current activity from ServiceLocator and, depending on
 * protocol.required, either signs straight away through SignAgreementViewModel or first shows a
 * PrivacyDialog whose confirm button starts the same signing. Both paths end in one of the
 * handleSignAgreementResult overloads, which turn the boolean result into onAgreed or onRejected.
 * They return Unit.INSTANCE because the sign callback is a Kotlin function. The view model comes
 * from ViewModelProvider scoped to the activity, so calls on one activity share an instance.
 */
package app.bridge2;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import annotations.Registration;

import com.didi.sdk.business.api.AgreementApi;
import com.didi.sdk.business.api.HomePageNameResolver;
import com.didi.sdk.business.api.ServiceLocator;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.app.providerdelegate.viewmodel.SignAgreementViewModel;
import com.peltelin.driver.ui.PrivacyDialog;
import com.peltelin.driver.ui.PrivacyLinkListener;

import kotlin.Unit;

@Registration(AgreementApi.class)
public class AgreementImpl implements AgreementApi {

    @Override
    public void requireAgreement(@NonNull final ShootFragment protocol, @NonNull AgreementCallback callback) {

        // The current activity is cast to FragmentActivity because ViewModelProvider needs one;
        // any other activity type makes the cast throw.
        FragmentActivity activity = (FragmentActivity) ServiceLocator.getInstance().getCurrentActivity();
        // An invalid activity is reported as a rejection, not a cancel, and no dialog is shown and
        // no request is made.
        if (ActivityUtils.isInvalid(activity)) {
            callback.onRejected();
            return;
        }
        // When required is false the user sees the dialog first; when it is true the agreement is
        // signed directly without any prompt.
        if (!protocol.required) {
            showAgreementDialog(activity, protocol, callback);

        } else {
            SignAgreementViewModel viewModel = new ViewModelProvider(activity).get(SignAgreementViewModel.class);
            // Direct signing has no dialog to dismiss, so the callback-only overload is used.
            viewModel.sign(protocol.type, protocol.version, agreed -> handleSignAgreementResult(callback, agreed));
        }
    }

    public final void showAgreementDialog(final FragmentActivity activity, @NonNull final ShootFragment protocol, @NonNull final AgreementCallback callback) {
        final PrivacyDialog dialog = new PrivacyDialog(activity);
        PrivacyDialog.Model model = new PrivacyDialog.Model();
        model.title = protocol.title;
        model.content = protocol.content;
        model.confirmText = protocol.confirmText;
        model.cancelText = protocol.cancelText;
        model.privacyLinkText = protocol.privacyLinkText;
        model.userLinkText = protocol.userLinkText;
        dialog.setModel(model);
        dialog.setLinkListener(new PrivacyLinkListener() {
            @Override
            public void onPrivacyLinkClick() {
                // An empty privacy URL makes the link tap do nothing; the user link below behaves
                // the same way.
                if (!TextUtil.isEmpty(protocol.privacyUrl)) {
                    HomePageNameResolver.getInstance().openUrl(activity, protocol.privacyUrl);
                }
            }

            @Override
            public void onUserLinkClick() {
                if (!TextUtil.isEmpty(protocol.userUrl)) {
                    HomePageNameResolver.getInstance().openUrl(activity, protocol.userUrl);
                }
            }
        });
        dialog.setDialogListener(new KfDialog.DialogListener() {
            @Override
            public void onConfirm() {
                // Signing starts only on confirm, and the dialog stays open until the result
                // arrives.
                SignAgreementViewModel viewModel = new ViewModelProvider(activity).get(SignAgreementViewModel.class);
                viewModel.sign(protocol.type, protocol.version, agreed -> handleSignAgreementResult(
                        dialog,
                        callback,
                        agreed)
                );
            }

            @Override
            public void cancel() {
                // Cancel dismisses the dialog and reports onCancel without ever calling sign.
                dialog.dismiss();
                callback.onCancel();
            }
        });
        dialog.show();
        callback.onShown();
    }

    private static Unit handleSignAgreementResult(PrivacyDialog dialog, AgreementCallback callback, Boolean agreed) {
        // On rejection the dialog is left showing, so the user can confirm again or cancel; only
        // agreement dismisses it.
        if (agreed) {
            dialog.dismiss();
            callback.onAgreed();

        } else {
            callback.onRejected();
        }

        return Unit.INSTANCE;
    }

    public static Unit handleSignAgreementResult(AgreementCallback callback, Boolean agreed) {
        if (agreed) {
            callback.onAgreed();

        } else {
            callback.onRejected();
        }

        return Unit.INSTANCE;
    }
}
