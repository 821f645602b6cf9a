/*
 * Covers resetting a password in ForgetPwdActivity and changing it in ModifyPwdActivity, both with
 * SMS codes that the stub server issues and exposes through smsCode(phone). Each success path ends
 * in onlyTheNewPasswordWorks, which logs in through LoginActivityTest.logInWith, first expecting
 * the old password "123456" to fail and then the new one to succeed. Codes are read from the
 * server rather than the screen, and a code requested on one visit is expected to work on a later
 * one. Refusals cover mismatched passwords and an empty password, caught before any request, and a
 * wrong code, which the server refuses.
 */
package lordelia.com.people.view.activity.mofypwd;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.App;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.view.activity.login.LoginActivity;

import static lordelia.com.people.view.activity.login.LoginActivityTest.logInWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19: reset a forgotten password (ForgetPwdActivity) or change it (ModifyPwdActivity) with an SMS code.
 */
public class ForgetPwdActivityTest extends AppTestBase {

    /**
     * The phone used throughout; the login tests show its starting password is "123456".
     */
    private static final String PHONE = "13800000001";

    private static ForgetPwdActivity open() {
        // The GET_PHONE extra set to FORGET_PSW puts the screen in its forget-password form, which
        // the first test confirms through the title.
        Intent intent = new Intent().putExtra(Constants.GET_PHONE, Constants.FORGET_PSW);
        return Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
    }

    /**
     * Fills all four fields and taps finish; passwords that differ are refused before any request.
     */
    private static void fill(ForgetPwdActivity activity, String phone, String code, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_yanzhengNum)).setText(code);
        ((EditText) activity.findViewById(R.id.et_newpwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.et_renewpwd)).setText(again);
        click(activity.findViewById(R.id.tv_finish));
    }

    /** The new password logs in and the old one is refused. */
    private static void onlyTheNewPasswordWorks(String newPwd) throws Exception {
        // The old password must now draw the wrong-password reply from the server.
        logInWith(PHONE, "123456");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = logInWith(PHONE, newPwd);
        waitFor(login::isFinishing);
        assertEquals("1", App.userConfig.getUserId());
    }

    @Test
    public void theSmsCodeSetsANewPassword() throws Exception {
        ForgetPwdActivity activity = open();
        assertEquals("忘记密码", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        // timeBtn asks for a code; once sent, its label switches to countdown text.
        click(activity.findViewById(R.id.timeBtn));
        TextView timeBtn = activity.findViewById(R.id.timeBtn);
        waitFor(() -> timeBtn.getText().toString().startsWith("倒计时("));

        // The code comes from the stub server, so the test never has to read it off the screen.
        fill(activity, PHONE, server.smsCode(PHONE), "newpass1", "newpass1");
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After a successful reset the activity starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        onlyTheNewPasswordWorks("newpass1");
    }

    @Test
    public void aCodeAskedOnAnEarlierVisitStillWorks() throws Exception {
        ForgetPwdActivity first = open();
        ((EditText) first.findViewById(R.id.et_phone)).setText(PHONE);
        click(first.findViewById(R.id.timeBtn));
        // Waiting until the server holds a code makes sure the request arrived before this
        // instance is closed.
        waitFor(() -> server.smsCode(PHONE) != null);
        first.finish();

        // This new instance never asks for a code, so only the one issued on the earlier visit can
        // be used.
        ForgetPwdActivity activity = open();
        fill(activity, PHONE, server.smsCode(PHONE), "newpass2", "newpass2");
        waitFor(activity::isFinishing);
        onlyTheNewPasswordWorks("newpass2");
    }

    @Test
    public void aWrongCodeOrMismatchedPasswordsAreRefused() throws Exception {
        ForgetPwdActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        click(activity.findViewById(R.id.timeBtn));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Passwords that differ are refused locally, so the toast is asserted without waiting.
        fill(activity, PHONE, server.smsCode(PHONE), "newpass1", "newpass9");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Appending "1" makes the code differ from the issued one, and the server refuses it.
        fill(activity, PHONE, server.smsCode(PHONE) + "1", "newpass1", "newpass1");
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After both refusals the old password still logs in.
        LoginActivity login = logInWith(PHONE, "123456");
        waitFor(login::isFinishing);
    }

    /** ModifyPwdActivity gets the phone and the code from its starter; its submit is the pinned id. */
    private ModifyPwdActivity modify(String code, String pwd, String again) {
        // ModifyPwdActivity reads the phone and code from the "mobile" and "yanZhengCode" extras.
        Intent intent = new Intent().putExtra("mobile", PHONE).putExtra("yanZhengCode", code);
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_newpwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.et_renewpwd)).setText(again);
        click(activity.findViewById(R.id.tv_finish));
        return activity;
    }

    @Test
    public void modifyPwdWithTheCodeSetsANewPassword() throws Exception {
        // The code is requested straight through the API with ForgetPwdActivity.APPID, skipping
        // any screen; toBlocking().first() waits for the reply.
        NetWorkManager.getApi().sendCode(ForgetPwdActivity.APPID, PHONE, "0").toBlocking().first();
        String code = server.smsCode(PHONE);
        // A wrong code is refused by the server and the screen stays open.
        ModifyPwdActivity wrong = modify(code + "1", "newpass3", "newpass3");
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // An empty new password is refused before any request is sent.
        modify(code, "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());

        ModifyPwdActivity activity = modify(code, "newpass3", "newpass3");
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        onlyTheNewPasswordWorks("newpass3");
    }
}
