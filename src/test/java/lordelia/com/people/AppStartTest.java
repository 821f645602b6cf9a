package lordelia.com.people;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.android.framework.base.AbsApplication;
import me.android.framework.base.L;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J30: the framework's start work — storage folders, kept settings, the day's log file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startMakesFoldersKeepsSettingsAndWritesTheDaysLog() throws Exception {
        App app = App.getInstance();
        assertTrue(AbsApplication.storageManager.getPicTempFolder().isDirectory());
        assertTrue(AbsApplication.storageManager.getDownloadFolder().isDirectory());
        File logFolder = AbsApplication.storageManager.getLogFolder();
        assertTrue(logFolder.isDirectory());

        App.userConfig.setUserName("13800000000");
        assertEquals("13800000000", new UserConfig(app).getUserName());
        assertEquals("13800000000", app.getSharedPreferences("AcountConfig", 0).getString("userName", ""));

        L.enableWriteLog(true);
        L.i("你好 %s", "log");
        L.enableWriteLog(false);
        L.i("not written");
        File day = new File(logFolder, new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
        String text = new String(Files.readAllBytes(day.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("[I]\t你好 log"));
        assertFalse(text.contains("not written"));
    }
}
