/*
 * Checks the settings activity against the shared user config and the test's server. The profile
 * rows start the edit, company and password screens with the expected extras. Clearing the cache
 * deletes a file placed in the picture temp folder once its confirm dialog is accepted. Logging
 * out empties the stored profile and opens the login screen. Picking a sex in its dialog updates
 * the config, the label and the server's record, and is refused when no user is stored. Dialogs
 * are found by fragment tag, so each test opens one and then clicks inside its view.
 */
package lordelia.com.people.view.activity.myset;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import lordelia.com.people.App;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.LoginEntity;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.util.Md5Utils;
import lordelia.com.people.view.activity.company.UserCompanyActivity;
import lordelia.com.people.view.activity.login.LoginActivity;
import lordelia.com.people.view.activity.modify.ModifyEditActivity;
import lordelia.com.people.view.activity.mofypwd.ForgetPwdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20 settings: profile edits, change password, clear cache, log out; J21 sex.
 */
public class MySetActivityTest extends AppTestBase {

    private MySetActivity start() {
        return Robolectric.buildActivity(MySetActivity.class).setup().get();
    }

    /**
     * Polls until a fragment with the tag is registered with the activity's support fragment
     * manager, then returns it cast to DialogFragment; the cast fails if the tag belongs to
     * another kind of fragment.
     */
    private static DialogFragment dialog(MySetActivity activity, String tag) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void settingsOpenTheEditsClearTheCacheAndLogOut() throws Exception {
        // The logged-in nickname and the name set next are different values, so the two labels
        // below show which config field feeds which view.
        logIn("1", "小明");
        App.userConfig.setName("张三");
        App.userConfig.setEmail("zhangsan@example.com");
        MySetActivity activity = start();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());

        click(activity.findViewById(R.id.ll_nickname));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyEditActivity.class.getName(), edit.getComponent().getClassName());
        // The nickname row hands the edit screen type "2" plus the current nickname as its
        // starting content.
        assertEquals("2", edit.getStringExtra("type"));
        assertEquals("小明", edit.getStringExtra("content"));
        click(activity.findViewById(R.id.ll_company));
        assertEquals(UserCompanyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.ll_pwd));
        Intent pwd = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), pwd.getComponent().getClassName());
        // The password row reuses the forgot-password screen and marks it with UPDATE_PSW under
        // the GET_PHONE key; the default of 0 makes a missing extra fail unless UPDATE_PSW is
        // itself 0.
        assertEquals(Constants.UPDATE_PSW, pwd.getIntExtra(Constants.GET_PHONE, 0));

        // A file in the picture temp folder stands in for cached data; asserting that
        // createNewFile returns true proves it did not already exist.
        File temp = new File(App.storageManager.getPicTempFolder(), "t.jpg");
        assertTrue(temp.createNewFile());
        click(activity.findViewById(R.id.ll_clear));
        click(dialog(activity, "clear").getView().findViewById(R.id.tv_sure));
        // The clear finishes after the click returns, so its success toast is awaited before the
        // file is checked.
        waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(temp.exists());

        click(activity.findViewById(R.id.tv_exit));
        click(dialog(activity, "退出").getView().findViewById(R.id.tv_exit));
        // Logging out resets the stored fields to empty strings, not null.
        assertEquals("", App.userConfig.getUserId());
        assertEquals("", App.userConfig.getName());
        assertEquals("", App.userConfig.getEmail());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedSexIsSavedOnTheServerAndShown() throws Exception {
        logIn("2", "13800000002");
        MySetActivity activity = start();
        click(activity.findViewById(R.id.ll_sex));
        click(dialog(activity, "性别").getView().findViewById(R.id.tv_boy));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("男", App.userConfig.getSex());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        // A fresh login with the account's password reads the stored record back from the server,
        // which holds the sex as the code "1" while the config holds the label.
        LoginEntity login = NetWorkManager.getApi().login("13800000002", Md5Utils.encode("654321")).toBlocking().first();
        assertEquals("1", login.getData().get(0).getSex());
    }

    @Test
    public void aSexWithoutAStoredUserIsRefused() throws Exception {
        // No login here, so the config holds no user id when the sex is picked.
        MySetActivity activity = start();
        click(activity.findViewById(R.id.ll_sex));
        click(dialog(activity, "性别").getView().findViewById(R.id.tv_gril));
        assertEquals("重要数据获取失败,请重新登录!", ShadowToast.getTextOfLatestToast());
    }
}
