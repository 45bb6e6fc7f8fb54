// Stand-in for lifecycle-extensions' ViewModelProviders (not served by Maven Central): hands on to ViewModelProvider.
package androidx.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ViewModelProviders {
    public static ViewModelProvider of(Fragment fragment) {
        // This stub uses NewInstanceFactory, unlike lifecycle-extensions' Application-aware
        // default factory, so an AndroidViewModel cannot be created here.
        return new ViewModelProvider(fragment, new ViewModelProvider.NewInstanceFactory());
    }

    public static ViewModelProvider of(FragmentActivity activity) {
        return new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory());
    }
}
