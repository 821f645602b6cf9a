/*
 * Runs the main screen's four-page bottom navigation and checks for a newer app version on start.
 * onCreate adds all four page fragments to one container and hides all but the first. onClick then
 * swaps which one is visible and restyles the tab icons and labels. The static getVersion fetches
 * the version endpoint and passes the reply, tagged with a request code, to the callBack field,
 * whose code-1 branch may open the update dialog. Two back presses within two seconds end the
 * process.
 */
package lordelia.com.people.view.activity.mian;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.CallBack;
import lordelia.com.people.entity.VersionM;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.dialogment.UpdateDialogment;
import lordelia.com.people.view.fragment.LiuYanFragment;
import lordelia.com.people.view.fragment.MyFragment;
import lordelia.com.people.view.fragment.RefactorMainFragment;
import lordelia.com.people.view.fragment.RefactorZhiBoFragment;

/**
 * 首页MainActivity
 *
 */
public class MainActivity extends BaseActivity implements MainActivityContract.View, View.OnClickListener {

    /**
     * Set in initView and read by getTabItemView, so indicators can only be built after initView
     * has run.
     */
    private LayoutInflater     layoutInflater;
    private FragmentTabHost    mTabHost;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 2000
     * sends the first press to the hint branch, because current epoch time minus 2000 is far above
     * 2000.
     */
    private long               exiTime           = 2000;
    /**
     * The four pages are created once in onCreate and kept for the activity's life, so switching
     * tabs only hides and shows them.
     */
    private RefactorMainFragment homeFragment1;
    private RefactorZhiBoFragment homeFragment2;
    private LiuYanFragment       homeFragment3;
    private MyFragment         homeFragment4;

    //底部导航栏
    private LinearLayout ll_home;//首页
    private LinearLayout ll_video;//视频
    private LinearLayout ll_leave;//留言
    private LinearLayout ll_my;//我的

    private ImageView iv_home;
    private ImageView iv_video;
    private ImageView iv_leave;
    private ImageView iv_my;

    private TextView tv_home;
    private TextView tv_video;
    private TextView tv_leave;
    private TextView tv_my;

    /**
     * Holds the last version reply parsed by callBack; it is set only when the reply's statuscode
     * is "200".
     */
    private VersionM versionM;


    //定义数组来存放Fragment界面
    @SuppressWarnings("rawtypes")
    private Class fragmentArray[] = {
            RefactorMainFragment.class,
            RefactorZhiBoFragment.class,
            LiuYanFragment.class,
            MyFragment.class};

    //定义数组来存放按钮图片
    private int mImageViewArray[] = {R.drawable.selector1_tab, R.drawable.selector2_tab, R.drawable.selector3_tab, R.drawable.selector4_tab};

    //Tab选项卡的文字
    private String mTextviewArray[] = {"首页", "视频", "留言", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_leave = (LinearLayout) findViewById(R.id.ll_leave);
        ll_my = (LinearLayout) findViewById(R.id.ll_my);

        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_leave = (ImageView) findViewById(R.id.iv_leave);
        iv_my = (ImageView) findViewById(R.id.iv_my);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_leave = (TextView) findViewById(R.id.tv_leave);
        tv_my = (TextView) findViewById(R.id.tv_my);

        // All four tab containers route to onClick, which tells them apart by view id.
        ll_home.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        ll_leave.setOnClickListener(this);
        ll_my.setOnClickListener(this);

        homeFragment1 = new RefactorMainFragment();
        homeFragment2 = new RefactorZhiBoFragment();
        homeFragment3 = new LiuYanFragment();
        homeFragment4 = new MyFragment();

        // Adding every fragment in one transaction and hiding three keeps all four attached, so
        // later tab switches never recreate a page or lose its state.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.realtabcontent, homeFragment1);
        fragmentTransaction.add(R.id.realtabcontent, homeFragment2);
        fragmentTransaction.add(R.id.realtabcontent, homeFragment3);
        fragmentTransaction.add(R.id.realtabcontent, homeFragment4);
        fragmentTransaction.hide(homeFragment2);
        fragmentTransaction.hide(homeFragment3);
        fragmentTransaction.hide(homeFragment4);
        fragmentTransaction.commit();

        // Gives the home tab the selected style that onClick would give it, since home is the page
        // left visible.
        iv_home.setEnabled(false);
        tv_home.setTextColor(getResColor(R.color.color_c62835));

        // Request code 1 selects the version-parsing branch in callBack. callBack is already
        // assigned here because field initialisers run before onCreate.
        getVersion(1, "1", callBack);
    }


    /**
     * Each click opens a fresh transaction and resets every tab to unselected, then marks the
     * tapped tab and shows only its fragment. For example, tapping ll_leave leaves iv_leave
     * disabled, its label in the highlight colour and only homeFragment3 visible. An id outside
     * the four cases leaves every tab unselected and commits nothing.
     */
    @Override
    public void onClick(View view) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        initStyle();
        switch (view.getId()) {
            case R.id.ll_home:
                iv_home.setEnabled(false);
                tv_home.setTextColor(getResColor(R.color.color_c62835));
                fragmentTransaction.hide(homeFragment2).hide(homeFragment3).hide(homeFragment4).show(homeFragment1);
                fragmentTransaction.commit();
                break;

            case R.id.ll_video:
                iv_video.setEnabled(false);
                tv_video.setTextColor(getResColor(R.color.color_c62835));
                fragmentTransaction.hide(homeFragment1).hide(homeFragment3).hide(homeFragment4).show(homeFragment2);
                fragmentTransaction.commit();
                break;

            case R.id.ll_leave:
                iv_leave.setEnabled(false);
                tv_leave.setTextColor(getResColor(R.color.color_c62835));
                fragmentTransaction.hide(homeFragment2).hide(homeFragment1).hide(homeFragment4).show(homeFragment3);
                fragmentTransaction.commit();
                break;

            case R.id.ll_my:
                iv_my.setEnabled(false);
                tv_my.setTextColor(getResColor(R.color.color_c62835));
                fragmentTransaction.hide(homeFragment2).hide(homeFragment3).hide(homeFragment1).show(homeFragment4);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }

    }


    /**
     * Returns all four tabs to the unselected state: icons enabled and labels grey. A selected tab
     * is marked by its disabled icon.
     */
    private void initStyle() {
        iv_home.setEnabled(true);
        iv_video.setEnabled(true);
        iv_leave.setEnabled(true);
        iv_my.setEnabled(true);

        tv_home.setTextColor(getResColor(R.color.color_808080));
        tv_video.setTextColor(getResColor(R.color.color_808080));
        tv_leave.setTextColor(getResColor(R.color.color_808080));
        tv_my.setTextColor(getResColor(R.color.color_808080));
    }

    public int getResColor(int resColor) {
        return MainActivity.this.getResources().getColor(resColor);
    }

    /**
     * Wires a FragmentTabHost to the same realtabcontent container, with one tab per fragmentArray
     * entry tagged by its label. The three arrays are read by the same index, so they must keep
     * the same length and order.
     */
    private void initView() {
        //实例化布局对象
        layoutInflater = LayoutInflater.from(this);

        //实例化TabHost对象，得到TabHost
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        //得到fragment的个数
        int count = fragmentArray.length;

        for (int i = 0; i < count; i++) {
            //为每一个Tab按钮设置图标和文字
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            //将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
    }

    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.layout_tabitem_view, null);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextviewArray[index]);
        Drawable drawable = getResources().getDrawable(mImageViewArray[index]);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // minimum size; without them the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(2);
        return view;
    }

    /**
     * Back is handled entirely by exit and the superclass is skipped; every other key takes the
     * default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A press more than 2000 ms after the last hint shows the hint again and restarts the window.
     * A press within the window finishes the activity and ends the process. Example: hint at t,
     * next press at t+1500 gives 1500, which is not above 2000, so the app exits; a press at
     * t+2500 shows the hint again.
     */
    private void exit() {
        if (System.currentTimeMillis() - exiTime > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exiTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * These view callbacks do nothing, because the version check here goes through getVersion and
     * callBack rather than a presenter.
     */
    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable throwable) {

    }

    @Override
    public void requestFailMsg(String msg) {

    }

    @Override
    public void convertVersion(String msg) {

    }

    /**
     * 更新的dialog
     *
     * @param downloadUrl
     */
    public void showUpdateDialog(String downloadUrl) {
        // Cancelling the dialog closes this activity, and confirming hands the URL to whatever app
        // can view it.
        UpdateDialogment updateDialogment = new UpdateDialogment();

        updateDialogment.setCallBack(new UpdateDialogment.ButtonOnClickCallBack() {
            @Override
            public void clickCancel() {
                finish();
            }

            @Override
            public void clickConfirm() {

                // A null or empty URL shows a toast instead of starting an intent with nothing to
                // open.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    Uri uri = Uri.parse(downloadUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    ToastUtil.show("下载地址不存在");
                }
            }
        });

        updateDialogment.show(getSupportFragmentManager(), "update");

    }

    /**
     * 获取app当前版本号
     *
     * @param callBack
     */
    public static void getVersion(final int what, String code, final CallBack callBack) {
        // Sends a GET tagged with the App instance, so the request can be cancelled by that tag in
        // OkGo. Both success and error pass the raw response and the caller's what code to
        // callBack; onFinish is not called from here.
        String url = lordelia.com.people.constants.Constants.BASE_URL + "inter/count/version.htm";
        OkGo.<String>get(url)
                .tag(App.getInstance())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(what, response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onFail(what, response);
                    }
                });
    }


    /**
     * Dispatches replies from getVersion by request code. Only code 1 has a branch, and failure
     * and finish do nothing.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:
                    //解析查看是否有更新版本
                    try {
                        // A body that is not JSON or has no statuscode throws JSONException, which
                        // is only printed, so no dialog appears.
                        String statuscode = new JSONObject(response.body()).getString("statuscode");
                        if ("200".equals(statuscode)) {
                            versionM = new Gson().fromJson(response.body(), VersionM.class);
                            // Only the first entry of data is used; a reply with no entries
                            // offers no update.
                            if (versionM.data == null || versionM.data.isEmpty()) {
                                break;
                            }
                            final VersionM.DataBean dataBean = versionM.data.get(0);
                            int version = dataBean.versionCode;
                            final String versionUrl = dataBean.url;
                            // An update is offered only when the server's versionCode is strictly
                            // greater than App.getInstance().getversion(). For example, 12 against
                            // 11 stores 12 and its URL in userConfig and shows the dialog, while
                            // 11 against 11 does nothing.
                            if (version > App.getInstance().getversion()) {
                                App.userConfig.setVersion(version);
                                App.userConfig.setVersionUrl(versionUrl);
                                showUpdateDialog(versionUrl);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> res) {
        }

        @Override
        public void onFinish(int what) {
        }
    };
}
