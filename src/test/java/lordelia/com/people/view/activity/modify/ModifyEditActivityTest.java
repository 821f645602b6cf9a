/*
 * Edits a user field through ModifyEditActivity, whose "type" extra picks the field and "content"
 * carries the current value. The first test reaches the editor from MySetActivity, saves a trimmed
 * nickname and checks it in App.userConfig, on the settings screen and, through a direct login, on
 * the server. The others check that blank input and an unchanged e-mail are refused without a
 * request, and that a server refusal leaves the stored name as it was.
 */
package lordelia.com.people.view.activity.modify;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.App;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.entity.LoginEntity;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.util.Md5Utils;
import lordelia.com.people.view.activity.myset.MySetActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21: a name, nickname or e-mail edited from the settings.
 */
public class ModifyEditActivityTest extends AppTestBase {

    private static ModifyEditActivity edit(String type, String text) {
        // The current value is passed as empty, so the unchanged check is made against what
        // App.userConfig holds, as the e-mail case below shows.
        Intent intent = new Intent().putExtra("type", type).putExtra("content", "");
        ModifyEditActivity activity = Robolectric.buildActivity(ModifyEditActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        click(activity.findViewById(R.id.tv_sure));
        return activity;
    }

    @Test
    public void aNicknameEditedFromTheSettingsIsSavedAndShownThere() throws Exception {
        logIn("1", "张三");
        ActivityController<MySetActivity> settings = Robolectric.buildActivity(MySetActivity.class).setup();
        click(settings.get().findViewById(R.id.ll_nickname));
        // The intent is taken from the settings tap, so the editor gets exactly the extras
        // MySetActivity sends.
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        ModifyEditActivity activity = Robolectric.buildActivity(ModifyEditActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(" 老张 ");
        click(activity.findViewById(R.id.tv_sure));
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老张", App.userConfig.getUserName());
        // Pausing and resuming the settings screen is what must bring the new nickname onto its
        // label.
        settings.pause().resume();
        assertEquals("老张", ((TextView) settings.get().findViewById(R.id.tv_nickname)).getText().toString());
        // The login reply shows the name the server stored for this user.
        LoginEntity login = NetWorkManager.getApi().login("13800000001", Md5Utils.encode("123456")).toBlocking().first();
        assertEquals("老张", login.getData().get(0).getName());
    }

    @Test
    public void anEmptyOrUnchangedEntryIsNotSent() {
        logIn("1", "张三");
        App.userConfig.setEmail("zhangsan@example.com");
        // An entry of spaces only counts as empty; it is refused at once and the screen stays
        // open.
        assertFalse(edit("2", "  ").isFinishing());
        assertEquals("输入框内容不能为空!", ShadowToast.getTextOfLatestToast());
        // Type "3" is compared with the stored e-mail; an equal entry is not sent.
        edit("3", "zhangsan@example.com");
        assertEquals("与原邮箱相同,无需修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusalKeepsTheOldValue() throws Exception {
        // User id 99 is unknown to the server, so it refuses and the local name stays unchanged.
        logIn("99", "某人");
        App.userConfig.setName("旧名");
        ModifyEditActivity activity = edit("1", "新名");
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("旧名", App.userConfig.getName());
        assertFalse(activity.isFinishing());
    }
}
