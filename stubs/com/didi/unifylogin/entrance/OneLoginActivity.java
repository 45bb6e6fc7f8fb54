// Stand-in for the sign-in SDK's login screen: takes the driver's phone number (no code is sent or checked), saves a session for it in LoginStore and tells the app's login listeners.
package com.didi.unifylogin.entrance;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.LoginManager;
import com.didi.unifylogin.store.LoginStore;

import java.util.UUID;

public class OneLoginActivity extends Activity {
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        phone = new EditText(this);
        phone.setHint("请输入手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(phone);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> signIn());
        layout.addView(login);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }

    /** Signs the entered number in; an empty number is refused and the screen stays. */
    private void signIn() {
        String number = phone.getText().toString().trim();
        if (number.isEmpty()) {
            phone.setError("请输入手机号");
            return;
        }
        LoginStore store = LoginStore.getInstance();
        store.saveLoginInfo(number, UUID.randomUUID().toString(), (number.hashCode() & 0x7fffffffL) + 1, 0);
        store.setLoginTimestamp(System.currentTimeMillis());
        LoginManager.getInstance().notifyLoginStateChanged(true);
        setResult(RESULT_OK);
        finish();
    }
}
