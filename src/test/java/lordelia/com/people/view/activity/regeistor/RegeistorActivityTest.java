/*
 * Checks SMS-code registration against the test's server. Asking for a code starts a countdown on
 * a disabled button. A correct code registers the account, stores the new user id and finishes the
 * page, and logging in with the new password brings back the same id. An empty password or a wrong
 * code is refused with nothing stored, and a phone typed with a trailing space still gets a code
 * under the bare number.
 */
package lordelia.com.people.view.activity.regeistor;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.App;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;

import static lordelia.com.people.view.activity.login.LoginActivityTest.logInWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J18: register with an SMS code.
 */
public class RegeistorActivityTest extends AppTestBase {

    /** Types the phone and taps 获取验证码. */
    private RegeistorActivity askCode(String phone) {
        // Each call builds a fresh activity, so every test starts with an empty form.
        RegeistorActivity activity = Robolectric.buildActivity(RegeistorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        click(activity.findViewById(R.id.timeBtn));
        return activity;
    }

    /**
     * Fills the code and password fields and taps finish; the phone typed by askCode stays in
     * place.
     */
    private static void register(RegeistorActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.et_yanzhengNum)).setText(code);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        click(activity.findViewById(R.id.tv_finish));
    }

    @Test
    public void theSmsCodeRegistersAndTheAccountLogsIn() throws Exception {
        RegeistorActivity activity = askCode("13900000009");
        TextView timeBtn = activity.findViewById(R.id.timeBtn);
        // Once a code is requested, the button text turns into the countdown and the button is
        // disabled until it ends.
        waitFor(() -> timeBtn.getText().toString().startsWith("倒计时("));
        assertFalse(timeBtn.isEnabled());

        // server.smsCode returns the code the server issued for this phone, so the real code is
        // typed back.
        register(activity, server.smsCode("13900000009"), "abc123");
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        String userId = App.userConfig.getUserId();
        assertFalse(userId.isEmpty());

        // Clearing the stored id first means the wait below passes only if the login writes that
        // same id again.
        App.userConfig.setUserId("");
        logInWith("13900000009", "abc123");
        waitFor(() -> userId.equals(App.userConfig.getUserId()));
    }

    @Test
    public void aWrongCodeOrAnEmptyFieldIsRefused() throws Exception {
        RegeistorActivity activity = askCode("13900000009");
        TextView timeBtn = activity.findViewById(R.id.timeBtn);
        waitFor(() -> timeBtn.getText().toString().startsWith("倒计时("));
        // An empty password is refused before any request is made, so its toast is checked at
        // once, without waiting.
        register(activity, server.smsCode("13900000009"), "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Adding a digit to the issued code makes it wrong; the server refuses it and the page
        // stays open with no user id stored.
        register(activity, server.smsCode("13900000009") + "1", "abc123");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", App.userConfig.getUserId());
    }

    @Test
    public void aPhoneTypedWithASpaceGetsItsCode() throws Exception {
        RegeistorActivity activity = askCode("13900000009 ");
        TextView timeBtn = activity.findViewById(R.id.timeBtn);
        waitFor(() -> timeBtn.getText().toString().startsWith("倒计时("));
        // The code is stored under the number without the space, so the phone was trimmed before
        // it was sent.
        assertEquals(6, server.smsCode("13900000009").length());
    }
}
