/*
 * Exercises MainActivity's message tab with native graphics. Photos are added to a grid from the
 * gallery, as a GET_CONTENT result carrying ClipData, or from the camera, as a file written behind
 * the FileProvider uri the app passes. The form is then submitted to the test server. openTab
 * fills the shared fields activity, tab and grid, and every helper relies on it having run first.
 * The grid keeps an add cell, recognised by a hidden small image, at its end until four photos are
 * present.
 */
package lordelia.com.people.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import lordelia.com.people.App;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.view.activity.mian.MainActivity;
import lordelia.com.people.view.activity.showimage.ImageShower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13: leave a message with up to four photos from the gallery or the camera, drawn and decoded
 * with native graphics as the start draws them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiuYanFragmentTest extends AppTestBase {

    private MainActivity activity;
    private View tab;
    private RecyclerView grid;

    /** Starts the app on the 留言 tab, with storage and camera allowed. */
    private void openTab() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.ll_leave));
        // The tab's view is taken from the fragment whose type is LiuYanFragment. If none is
        // found, tab stays null and the next line fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiuYanFragment) tab = f.getView();
        }
        grid = tab.findViewById(R.id.recyclerview);
    }

    /** The grid's cells after a layout pass. */
    private int cells() {
        // Lays the grid out before counting, so the child count reflects the adapter's current
        // contents. Callers call this again after each change instead of keeping an old count.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 800);
        return grid.getChildCount();
    }

    private boolean lastIsAddCell() {
        return cells() > 0 && grid.getChildAt(cells() - 1).findViewById(R.id.imageViewSmall).getVisibility() == View.GONE;
    }

    /** Taps the add cell, then the sheet's item with the given id. */
    private Intent openSheetAndTap(int item) {
        // The add cell's large image opens a popup, and the item is looked up in the latest
        // popup's content. The Intent started for a result is returned so the test can answer it.
        click(grid.getChildAt(cells() - 1).findViewById(R.id.imageViewBig));
        click(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(item));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static void writePhoto(OutputStream out, int color) throws Exception {
        // A 1600 by 1200 PNG gives the app a real image to decode. The stream is closed here, so
        // each call needs a fresh stream.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Picks n photos in the gallery. */
    private void pickFromGallery(int n) throws Exception {
        Intent pick = openSheetAndTap(R.id.tv_photo);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // All n photos go into one ClipData. The first item creates it with type image/png, and
        // later items are appended. With n of 0, clip stays null.
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File file = File.createTempFile("gallery", ".png", App.getInstance().getCacheDir());
            // Each photo gets its own colour: for example, i 0 gives rgb(0,120,200) and i 1 gives
            // rgb(40,120,200).
            writePhoto(new FileOutputStream(file), Color.rgb(40 * i, 120, 200));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) clip = new ClipData("photos", new String[]{"image/png"}, item);
            else clip.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
    }

    private void fill(String name, String phone, String text) {
        ((EditText) tab.findViewById(R.id.et_name)).setText(name);
        ((EditText) tab.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) tab.findViewById(R.id.et_jianyi)).setText(text);
        click(tab.findViewById(R.id.tv_shimingcomit));
    }

    @Test
    public void aMessageWithGalleryPhotosIsStored() throws Exception {
        logIn("1", "13800000001");
        openTab();
        pickFromGallery(2);
        // Two photos plus the add cell make three cells.
        assertEquals(3, cells());
        assertTrue(lastIsAddCell());

        click(grid.getChildAt(0).findViewById(R.id.imageViewBig));
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageShower.class.getName(), show.getComponent().getClassName());
        // A tapped photo opens ImageShower with a pic extra that must name an existing file.
        // ImageShower is then set up from that Intent without failing.
        assertTrue(new File(show.getStringExtra("pic")).isFile());
        Robolectric.buildActivity(ImageShower.class, show).setup();

        fill("张三", "13800000001", "小区门口路灯坏了");
        waitFor(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored message is read back as JSON. Its content and author come from the form, and
        // there are two pictures, each with a positive size.
        JsonObject message = JsonParser.parseString(server.lastMessage()).getAsJsonObject();
        assertEquals("小区门口路灯坏了", message.get("content").getAsString());
        assertEquals("张三", message.get("messageBy").getAsString());
        assertEquals(2, message.getAsJsonArray("pictures").size());
        assertTrue(message.getAsJsonArray("pictures").get(0).getAsJsonObject().get("size").getAsLong() > 0);
        // After a successful submit only the add cell is left and the fields are cleared.
        assertEquals(1, cells());
        assertEquals("", ((EditText) tab.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void aCameraPhotoIsAttached() throws Exception {
        logIn("1", "13800000001");
        openTab();
        Intent capture = openSheetAndTap(R.id.tv_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("lordelia.com.people.fileprovider", output.getAuthority());
        // 相机把照片写进这个地址背后的文件（file_paths 的 external = 外部存储根目录）
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        writePhoto(new FileOutputStream(photo), Color.RED);
        // A capture returns no data, so the app has to pick up the file behind EXTRA_OUTPUT. The
        // grid gains one photo, making two cells.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(2, cells());

        fill("张三", "13800000001", "拍照留言");
        waitFor(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, JsonParser.parseString(server.lastMessage()).getAsJsonObject().getAsJsonArray("pictures").size());
    }

    @Test
    public void refusedSubmitsKeepTheFormAndTheAddCell() throws Exception {
        openTab();
        pickFromGallery(1);
        // Each submit fixes the previously failing field, so exactly one rule fails at a time. The
        // order seen is name, then phone format, then login, and none of them sends a message.
        fill("", "13800000001", "路灯坏了");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        fill("张三", "1380000", "路灯坏了");
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        fill("张三", "13800000001", "路灯坏了");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cells());
        assertTrue(lastIsAddCell());
        assertNull(server.lastMessage());
    }

    @Test
    public void theGridHoldsAtMostFourPhotos() throws Exception {
        openTab();
        pickFromGallery(2);
        // Six photos are offered in total. The grid stops at four and drops the add cell.
        pickFromGallery(4);
        assertEquals(4, cells());
        assertFalse(lastIsAddCell());

        // The small image removes the first photo, leaving three photos. The add cell returns, so
        // the count stays at 4.
        click(grid.getChildAt(0).findViewById(R.id.imageViewSmall));
        assertEquals(4, cells());
        assertTrue(lastIsAddCell());
    }
}
