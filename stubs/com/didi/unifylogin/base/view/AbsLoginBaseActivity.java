// Stand-in for the sign-in SDK's base of its login screens.
package com.didi.unifylogin.base.view;

import androidx.fragment.app.FragmentActivity;

public abstract class AbsLoginBaseActivity extends FragmentActivity {
}
