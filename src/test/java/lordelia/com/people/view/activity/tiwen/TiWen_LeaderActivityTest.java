/*
 * Walks the flow of asking a leader a question, from the 问政 fragment through the leader picker and
 * the writing screen with a picked photo to the commit screen, whose request the test's server
 * records. A shadow geocoder answers every reverse lookup with the address held in a static field.
 * placeDevice sets that address, grants the location permission and sets a last GPS fix. Screens
 * pass the picked leader, title and content through the shared user config, which outlives each
 * test, so an @After hook clears the located place. Other tests check the commit page's validation
 * order, city and area picks, that locating stops with the page, and that a question is sent once
 * and can be retried after a failure.
 */
package lordelia.com.people.view.activity.tiwen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import roboguice.activity.RoboFragmentActivity;

import lordelia.com.people.App;
import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.view.activity.city.ChooseCityActivity;
import lordelia.com.people.view.fragment.WenZhengFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23: asking a leader a question, from the 问政 page to the stored question.
 */
@Config(shadows = TiWen_LeaderActivityTest.ShadowAddressGeocoder.class)
public class TiWen_LeaderActivityTest extends AppTestBase {

    /** The device's geocoder: every lookup answers the address the test gives. */
    @Implements(Geocoder.class)
    public static class ShadowAddressGeocoder {
        /**
         * Static, so every Geocoder instance answers with the same address; it stays set across
         * tests until placeDevice overwrites it.
         */
        static Address address;

        /**
         * Reporting the geocoder as present lets code that checks for it go on to reverse lookups.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and the limit and returns a one-element list, whose only element
         * is null if no test has placed the device yet.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return Collections.singletonList(address);
        }
    }

    /** The settings' cache outlives a test: the next one starts with no located place. */
    @After
    public void forgetThePlace() {
        // Empty strings clear the city, area and located address kept by the config.
        App.userConfig.setCity("");
        App.userConfig.setArea("");
        App.userConfig.setLocation("");
    }

    /** Lays the list out and returns the text of each row. */
    private static List<String> rows(RecyclerView list, int textId) {
        // Layout binds the rows as children; only children that are laid out are read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // A row without the view adds null, so each list index still matches the row's
            // position.
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the child view for the position via the base class's row helper.
     */
    private static void tap(RecyclerView list, int position) {
        click(row(list, position));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The device is located at this address, and the app may read its location. */
    private static void placeDevice(String city, String district, String line) {
        // Without this grant the app may not read the last known location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix is a fixed point stamped with the current time; the geocoder shadow answers the
        // same address whatever these coordinates are.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.78);
        here.setLongitude(113.68);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setAddressLine(0, line);
        ShadowAddressGeocoder.address = address;
    }

    /** A finger's tap: a disabled view takes none. */
    private static void touch(View view) {
        // click may reach a listener even on a disabled view, but a dispatched touch does not, so
        // this helper shows whether a button disabled itself. DOWN and UP share one timestamp at a
        // point inside the view. Idling the looper runs the click that the view posts on UP.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for a second (replies that may still come have arrived). */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private int lastQuestionId() {
        // Reads the id from the JSON of the last question the server stored.
        return new Gson().fromJson(server.lastQuestion(), JsonObject.class).get("id").getAsInt();
    }

    /**
     * Opens the commit page directly with the given picture paths and returns once its domain list
     * has loaded four entries.
     */
    private static CommitActivity startCommit(ArrayList<String> picPaths) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitActivity.class);
        intent.putStringArrayListExtra("picPaths", picPaths);
        CommitActivity commit = Robolectric.buildActivity(CommitActivity.class, intent).setup().get();
        RecyclerView domains = commit.findViewById(R.id.recyclerview);
        waitFor(() -> domains.getAdapter() != null && domains.getAdapter().getItemCount() == 4);
        return commit;
    }

    @Test
    public void aQuestionToTheLocatedAreasLeaderIsStoredWithDomainPictureAndContact() throws Exception {
        logIn("2", "13800000002");
        // A plain fragment activity hosts the 问政 fragment; commitNow attaches it at once, so its
        // button exists before the click.
        RoboFragmentActivity host = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WenZhengFragment()).commitNow();
        click(host.findViewById(R.id.img_wenzheng));
        Intent next = shadowOf(host).getNextStartedActivity();
        // The device is placed after the next intent is captured but before the leader page
        // starts, so the location is in place when it opens.
        placeDevice("郑州市", "金水区", "河南省郑州市金水区花园路");

        TiWen_LeaderActivity tiwen = Robolectric.buildActivity(TiWen_LeaderActivity.class, next).setup().get();
        // Locate is pressed only after the page's start-up has shown its first toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        click(tiwen.findViewById(R.id.tv_local));
        RecyclerView leaders = tiwen.findViewById(R.id.recyclerview3);
        // Locating picks the district and loads six rows: headers at positions 0 and 3, and the
        // district's leader at 5.
        waitFor(() -> leaders.getAdapter() != null && leaders.getAdapter().getItemCount() == 6);
        assertEquals("金水区", ((TextView) tiwen.findViewById(R.id.tv_area)).getText().toString());
        List<String> titles = rows(leaders, R.id.tv_city_title);
        assertEquals("河南省", titles.get(0));
        assertEquals("郑州市", titles.get(3));
        assertEquals("孙区长", rows(leaders, R.id.tv_city).get(5));
        click(tiwen.findViewById(R.id.tv_next));

        WriteAnswerActivity write = Robolectric.buildActivity(WriteAnswerActivity.class, shadowOf(tiwen).getNextStartedActivity()).setup().get();
        assertEquals("向金水区区长孙区长提问", ((TextView) write.findViewById(R.id.tv_leader)).getText().toString());
        type(write, R.id.et_title, "路灯不亮");
        type(write, R.id.et_content, "花园路北段路灯坏了一周。");
        // The photo pick is answered with a content URI whose stream is a 40×30 PNG registered on
        // the shadow resolver, so the picture has real bytes to upload.
        click(write.findViewById(R.id.tv_pic));
        Intent pick = shadowOf(write).getNextStartedActivity();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(write.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        click(write.findViewById(R.id.tv_next));

        CommitActivity commit = Robolectric.buildActivity(CommitActivity.class, shadowOf(write).getNextStartedActivity()).setup().get();
        RecyclerView domains = commit.findViewById(R.id.recyclerview);
        waitFor(() -> domains.getAdapter() != null && domains.getAdapter().getItemCount() == 4);
        // Domain position 1 and category position 1 come back below as domainId 2 and
        // classification JY; in the next test positions 3 and 0 give 4 and ZX, so domainId is the
        // position plus one.
        tap(domains, 1);
        tap(commit.findViewById(R.id.recyclerview_fenlei), 1);
        type(commit, R.id.et_name, "李四");
        type(commit, R.id.et_phone, "13800000002");
        click(commit.findViewById(R.id.tv_sure));
        waitFor(commit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful commit also finishes the leader and writing pages opened before it.
        assertTrue(tiwen.isFinishing());
        assertTrue(write.isFinishing());

        JsonObject q = new Gson().fromJson(server.lastQuestion(), JsonObject.class);
        // questioner_id carries the picked leader's id, not the user's: the next test stores
        // leader id 3 for user 1 and gets 3.
        assertEquals(5, q.get("questioner_id").getAsInt());
        assertEquals(2, q.get("domainId").getAsInt());
        assertEquals("JY", q.get("classification").getAsString());
        assertEquals("路灯不亮", q.get("title").getAsString());
        // position is the address line the shadow geocoder gave the located place.
        assertEquals("河南省郑州市金水区花园路", q.get("position").getAsString());
        assertEquals("李四", q.get("realName").getAsString());
        assertEquals("13800000002", q.get("phone").getAsString());
        // The agreement box was never tapped, so the question is not anonymous and carries the
        // typed name and phone.
        assertEquals("0", q.get("isAnonymous").getAsString());
        assertEquals(1, q.getAsJsonArray("pictures").size());
        assertTrue(q.getAsJsonArray("pictures").get(0).getAsJsonObject().get("size").getAsLong() > 0);
    }

    @Test
    public void commitChecksEachChoiceInTurnAndAnAnonymousQuestionSkipsTheContact() throws Exception {
        logIn("1", "13800000001");
        // The config is seeded directly with what the leader and writing pages would have stored.
        App.userConfig.setLeaderId("3");
        App.userConfig.setLeaderWork("郑州市市长");
        App.userConfig.setTiWenProblemTitle("公交站点");
        App.userConfig.setTiWenProblemContent("希望增设站点。");
        CommitActivity commit = startCommit(new ArrayList<String>());
        View sure = commit.findViewById(R.id.tv_sure);
        // Each tap of submit reports only the first missing choice, in the order domain, category,
        // name, phone.
        click(sure);
        assertEquals("请选择问题领域", ShadowToast.getTextOfLatestToast());
        tap(commit.findViewById(R.id.recyclerview), 3);
        click(sure);
        assertEquals("请选择问题分类", ShadowToast.getTextOfLatestToast());
        tap(commit.findViewById(R.id.recyclerview_fenlei), 0);
        click(sure);
        assertEquals("请填写您的真实姓名", ShadowToast.getTextOfLatestToast());
        type(commit, R.id.et_name, "张三");
        // A seven-digit phone fails the format check.
        type(commit, R.id.et_phone, "1380000");
        click(sure);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(commit.isFinishing());

        // Once the agreement box is tapped, the same invalid phone no longer blocks submission,
        // and the question is stored as anonymous.
        click(commit.findViewById(R.id.tv_xieyi));
        click(sure);
        waitFor(commit::isFinishing);
        JsonObject q = new Gson().fromJson(server.lastQuestion(), JsonObject.class);
        assertEquals("1", q.get("isAnonymous").getAsString());
        assertEquals(4, q.get("domainId").getAsInt());
        assertEquals("ZX", q.get("classification").getAsString());
        assertEquals(3, q.get("questioner_id").getAsInt());
    }

    @Test
    public void leadersFollowThePickedCityAndAreaAndOneMustBeChosen() throws Exception {
        logIn("1", "13800000001");
        TiWen_LeaderActivity tiwen = Robolectric.buildActivity(TiWen_LeaderActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        RecyclerView leaders = tiwen.findViewById(R.id.recyclerview3);

        click(tiwen.findViewById(R.id.tv_city));
        Intent pickCity = shadowOf(tiwen).getNextStartedActivity();
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, pickCity).setup().get();
        RecyclerView cityList = cities.findViewById(R.id.recyclerview);
        tap(cityList, rows(cityList, R.id.tv_name).indexOf("开封市"));
        // The city page's result code and intent are delivered back to the leader page, as the
        // system would deliver them when the picker closes.
        shadowOf(tiwen).receiveResult(pickCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // Picking a city selects its first area and reloads six rows for it.
        waitFor(() -> leaders.getAdapter() != null && leaders.getAdapter().getItemCount() == 6);
        assertEquals("龙亭区", ((TextView) tiwen.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("吴区长", rows(leaders, R.id.tv_city).get(5));

        click(tiwen.findViewById(R.id.tv_area));
        Intent pickArea = shadowOf(tiwen).getNextStartedActivity();
        ChooseCityActivity areas = Robolectric.buildActivity(ChooseCityActivity.class, pickArea).setup().get();
        RecyclerView areaList = areas.findViewById(R.id.recyclerview);
        tap(areaList, rows(areaList, R.id.tv_name).indexOf("祥符区"));
        shadowOf(tiwen).receiveResult(pickArea, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        // The other area has five rows.
        waitFor(() -> leaders.getAdapter().getItemCount() == 5);
        click(tiwen.findViewById(R.id.tv_next));
        assertEquals("尚未选择被提问的领导", ShadowToast.getTextOfLatestToast());

        // Called only for its layout, so child 4 exists to be clicked.
        rows(leaders, R.id.tv_city);
        click(leaders.getChildAt(4).findViewById(R.id.tv_city));
        click(tiwen.findViewById(R.id.tv_next));
        assertEquals(WriteAnswerActivity.class.getName(), shadowOf(tiwen).getNextStartedActivity().getComponent().getClassName());
        // Picking a leader stores the leader's name in the config for the screens that follow.
        assertEquals("钱市长", App.userConfig.getLeaderName());
    }

    @Test
    public void theLocateButtonsClientStopsWithThePage() throws Exception {
        logIn("1", "13800000001");
        placeDevice("郑州市", "金水区", "河南省郑州市金水区花园路");
        ActivityController<TiWen_LeaderActivity> controller = Robolectric.buildActivity(TiWen_LeaderActivity.class).setup();
        // Locate is tapped twice, so stopping the page must halt what both taps started.
        click(controller.get().findViewById(R.id.tv_local));
        click(controller.get().findViewById(R.id.tv_local));
        waitFor(() -> "河南省郑州市金水区花园路".equals(App.userConfig.getLocation()));
        controller.pause().stop().destroy();

        // 离开页面后设备到了别处：半小时的定位间隔过去，也不再有定位写进设置
        placeDevice("开封市", "龙亭区", "河南省开封市龙亭区中山路");
        // Advancing the looper clock by 31 minutes passes the half-hour interval, and settle lets
        // any late reply run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        settle();
        assertEquals("河南省郑州市金水区花园路", App.userConfig.getLocation());
    }

    @Test
    public void aQuestionIsSentOnceAndAFailedSendIsReportedAndCanBeRetried() throws Exception {
        logIn("1", "13800000001");
        App.userConfig.setLeaderId("3");
        App.userConfig.setTiWenProblemTitle("公交站点");
        App.userConfig.setTiWenProblemContent("希望增设站点。");
        // Two commit pages are prepared the same way: the first checks that a double tap sends
        // once, the second checks failure and retry.
        CommitActivity[] commits = {startCommit(new ArrayList<String>()), startCommit(new ArrayList<String>())};
        for (CommitActivity commit : commits) {
            tap(commit.findViewById(R.id.recyclerview), 0);
            tap(commit.findViewById(R.id.recyclerview_fenlei), 0);
            click(commit.findViewById(R.id.tv_xieyi));
        }
        // The id of the last stored question is taken before sending, so exactly one new question
        // shows as an id one higher.
        int last = lastQuestionId();
        // touch, unlike click, is ignored by a disabled button, so a second stored question would
        // mean the button was still live after the first tap.
        touch(commits[0].findViewById(R.id.tv_sure));
        touch(commits[0].findViewById(R.id.tv_sure));
        waitFor(commits[0]::isFinishing);
        settle();
        assertEquals(last + 1, lastQuestionId());

        // With the server stopped, the send fails and the error toast appears.
        server.stop();
        touch(commits[1].findViewById(R.id.tv_sure));
        waitFor(() -> "请求服务器失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the recorded toasts means the next wait passes only on a new failure toast,
        // which shows that the button accepted the retry.
        ShadowToast.reset();
        touch(commits[1].findViewById(R.id.tv_sure));
        waitFor(() -> "请求服务器失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed send leaves the page open with its choices kept.
        assertFalse(commits[1].isFinishing());
    }
}
