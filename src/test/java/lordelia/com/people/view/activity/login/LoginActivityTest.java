/*
 * Drives LoginActivity through phone and password login and the three third-party sign-in buttons.
 * logInWith is public and static so ForgetPwdActivityTest can reuse it; it builds a new activity
 * each time and returns it so callers can wait on isFinishing. Local input checks answer at once,
 * while server answers are awaited through toasts or the activity finishing. A ShareSDK test
 * account supplies the sign-in identity for the QQ test, and the @After method clears it.
 */
package lordelia.com.people.view.activity.login;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import lordelia.com.people.App;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J16 phone and password login, J17 QQ / WeChat / Weibo login.
 */
public class LoginActivityTest extends AppTestBase {

    @After
    public void resetAccount() {
        ShareSDK.setTestAccount(null);
    }

    /** Types phone and password and taps 登录. */
    public static LoginActivity logInWith(String phone, String password) {
        // A fresh activity per call means fields and state from an earlier attempt never carry
        // over.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_userPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        click(activity.findViewById(R.id.tv_login));
        return activity;
    }

    @Test
    public void theRightPhoneAndPasswordLogInAndKeepTheUser() throws Exception {
        LoginActivity activity = logInWith("13800000001", "123456");
        // Finishing is the sign of success, after which the user's id, name, phone and sex are in
        // App.userConfig.
        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", App.userConfig.getUserId());
        assertEquals("张三", App.userConfig.getUserName());
        assertEquals("13800000001", App.userConfig.getTel());
        assertEquals("男", App.userConfig.getSex());
    }

    @Test
    public void wrongOrEmptyInputIsRefusedWithItsMessage() throws Exception {
        // Checks run in order: empty phone, empty password, then phone format, so the seven-digit
        // phone below gets the format message.
        logInWith("", "123456");
        assertEquals("请输入登录手机号", ShadowToast.getTextOfLatestToast());
        logInWith("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logInWith("1380000", "123456");
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        LoginActivity activity = logInWith("13800000001", "654321");
        // A wrong password is rejected by the server, hence the wait; the screen stays open and no
        // user id is stored.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", App.userConfig.getUserId());
    }

    @Test
    public void qqSignInLogsInThroughThirdLogin() throws Exception {
        // The avatar URL points at the stub server, so the image request goes there too.
        ShareSDK.setTestAccount(new PlatformDb("qq-openid-7", "小明", server.baseUrl() + "img/u7.png"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.iv_tence));
        waitFor(activity::isFinishing);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        String userId = App.userConfig.getUserId();
        // A non-empty id shows the server created or found a user for this third-party identity.
        assertFalse(userId.isEmpty());
        assertEquals("小明", App.userConfig.getUserName());

        // 退出后再用同一个已授权的平台登录，仍然登录（S12）
        App.userConfig.setUserId("");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.findViewById(R.id.iv_tence));
        waitFor(again::isFinishing);
        assertEquals(userId, App.userConfig.getUserId());
    }

    @Test
    public void withoutAClientWeChatAndWeiboRefuse() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat client exists under Robolectric, so the tap is refused at once with a toast.
        click(activity.findViewById(R.id.iv_weixin));
        assertEquals("微信未安装,请先安装微信", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.iv_sina));
        // Weibo first shows a notice and then fails; showedToast matches any toast shown,
        // including the leading space, while the latest toast is the failure.
        assertTrue(ShadowToast.showedToast(" 新浪微博未安装,即将跳转到微博网页端登录"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
        assertFalse(activity.isFinishing());
        assertEquals("", App.userConfig.getUserId());
    }
}
