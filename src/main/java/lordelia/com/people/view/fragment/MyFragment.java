/*
 * Shows the signed-in user's profile page: name, avatar, activity score, a sign-in button, four
 * capped counters and a WebView chart page that talks back through a JavaScript bridge.
 * onCreateView binds the views and creates the presenter, and onViewCreated configures and loads
 * the WebView. onStart asks the presenter for statistics when a non-zero user id is stored. The
 * results come back through the contract callbacks convertToLiuYan and converToMySign. onResume
 * rebuilds the logged-in or logged-out header from App.userConfig, and the WebView is paused,
 * resumed and destroyed along with the fragment's lifecycle.
 */
package lordelia.com.people.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.SignBean;
import lordelia.com.people.entity.TongJiEntity;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.NetUtil;
import lordelia.com.people.util.ThreadUtils;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.view.CustomDialog;
import lordelia.com.people.view.activity.login.LoginActivity;
import lordelia.com.people.view.activity.mingxi.MingXiActivity;
import lordelia.com.people.view.activity.myhistory.MyHistoryActivity;
import lordelia.com.people.view.activity.myset.MySetActivity;
import lordelia.com.people.view.activity.myshoucang.MyShouCangActivity;
import lordelia.com.people.view.fragment.myfragment.MyFragmentContract;
import lordelia.com.people.view.fragment.myfragment.MyFragmentPresenter;
import lordelia.com.people.widget.CoinDialog;

/**
 * Profile screen that acts as the MyFragmentContract view for its presenter and as the single
 * click listener for every tappable view it binds.
 */
public class MyFragment extends BaseFragment implements MyFragmentContract.View, View.OnClickListener {
    private TextView tv_title;
    private MyFragmentPresenter presenter;
    private ImageView circleimageview;
    private TextView tvName;
    private TextView tvLogin;
    private TextView tvLoginsuccess;//签到
    private TextView tvQuansheng;
    private TextView tvZuiGao;
    private TextView tvZuidi;
    private TextView tv_zaixian;
    private TextView tvMingxi;
    private TextView tvMyset;
    private TextView tvMyshoucang;
    private TextView tvMywenzheng;
    private TextView tvMypinglun;
    private TextView tvMyhistory;
    private WebView webview;
    private static final String TAG = "MyFragment";
    /**
     * Local asset page that onReceivedError loads in place of a page that failed to load.
     */
    String errrorUrl = "file:///android_asset/error.html";
    /**
     * Chart page loaded by initWebView and by pull-to-refresh, and only when NetUtil reports a
     * network.
     */
    String weburl = Constants.BASE_URL + "admin/echart/index.jsp?type=android";
    /**
     * Cached by the first initWebView call; the tv_map_return click also uses it, so it is
     * non-null only after onViewCreated has run.
     */
    private WebSettings settings;
    private CoinDialog coinDialog;
    private TextView tv_map_return;
    private SwipeRefreshLayout refreshLayout;
    private CustomDialog customDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across calls, so the layout is inflated once per fragment
        // instance, but initView still runs every time and re-registers all listeners on the same
        // views.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.myfragment, container, false);

        }
        initView();
        // A new presenter is created on every onCreateView; onDestroyView unsubscribes the
        // previous one.
        presenter = new MyFragmentPresenter(this, this);


        return fragmentView;
    }

    private void initView() {
        tv_title = (TextView) fragmentView.findViewById(R.id.tv_title);
        circleimageview = (ImageView) fragmentView.findViewById(R.id.circleimageview);
        tvName = (TextView) fragmentView.findViewById(R.id.tv_name);
        tvLogin = (TextView) fragmentView.findViewById(R.id.tv_login);
        tvLoginsuccess = (TextView) fragmentView.findViewById(R.id.tv_loginsuccess);
        tvQuansheng = (TextView) fragmentView.findViewById(R.id.tv_quansheng);
        tvZuiGao = (TextView) fragmentView.findViewById(R.id.tv_zuigao);
        tvZuidi = (TextView) fragmentView.findViewById(R.id.tv_zuidi);
        tv_zaixian = (TextView) fragmentView.findViewById(R.id.tv_zaixian);
        tvMingxi = (TextView) fragmentView.findViewById(R.id.tv_mingxi);
        tvMyset = (TextView) fragmentView.findViewById(R.id.tv_myset);
        tvMyshoucang = (TextView) fragmentView.findViewById(R.id.tv_myshoucang);
        tvMywenzheng = (TextView) fragmentView.findViewById(R.id.tv_mywenzheng);
        tvMypinglun = (TextView) fragmentView.findViewById(R.id.tv_mypinglun);
        tvMyhistory = (TextView) fragmentView.findViewById(R.id.tv_myhistory);
        webview = (WebView) fragmentView.findViewById(R.id.webview);
        tv_map_return = (TextView) fragmentView.findViewById(R.id.tv_map_return);
        refreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.refreshLayout);
        tvLogin.setOnClickListener(this);
        tvMyset.setOnClickListener(this);
        tvMingxi.setOnClickListener(this);
        tvMyshoucang.setOnClickListener(this);
        tvMywenzheng.setOnClickListener(this);
        tvMypinglun.setOnClickListener(this);
        tvMyhistory.setOnClickListener(this);
        circleimageview.setOnClickListener(this);
        tv_map_return.setOnClickListener(this);
        tvLoginsuccess.setOnClickListener(this);

        // The spinner is stopped either by onPageFinished or by this 1500 ms fallback, so with no
        // network nothing reloads and the spinner simply disappears after 1.5 s.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetUtil.isNetworkAvailable(mContext)) {
                    webview.loadUrl(weburl);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.title_bgcolor), 0);
        tv_title.setText("我的");
        initWebView(webview);

    }


    @Override
    public void onClick(View view) {
        // Dispatches on the ids of the ten views registered in initView; any other id falls to the
        // empty default.
        switch (view.getId()) {
            case R.id.tv_mingxi:

                Intent intent1 = new Intent(getActivity(), MingXiActivity.class);
                // Passes a fixed code under the same extra key that the JavaScript bridge uses for
                // the code it receives, and unlike jumpIntent this does not require a logged-in
                // user.
                intent1.putExtra(Constants.CODE, "41");
                startActivity(intent1);

                break;
            case R.id.tv_myset:
                jumpIntent(MySetActivity.class);
                break;
            case R.id.tv_myshoucang:
                jumpIntent(MyShouCangActivity.class);
                break;
            case R.id.tv_mywenzheng:
                ToastUtil.show("该功能暂未开放");
                break;
            case R.id.tv_mypinglun:
                ToastUtil.show("该功能暂未开放");
                break;
            case R.id.tv_myhistory:
                jumpIntent(MyHistoryActivity.class);
                break;
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.circleimageview:
                Intent intent3;
                if (TextUtils.isEmpty(App.userConfig.getUserId())) {
                    intent3 = new Intent(mContext, LoginActivity.class);
                } else {
                    intent3 = new Intent(mContext, MySetActivity.class);
                }
                startActivity(intent3);
                break;
            case R.id.tv_map_return:
                // Resets the zoom, with 25 as the last scale set, turns built-in zoom back on and
                // calls the page's reloadmap() JavaScript function to redraw the map.
                webview.setInitialScale(100);
                webview.setInitialScale(25);
                settings.setBuiltInZoomControls(true);
                webview.loadUrl("javascript:reloadmap()");
                break;
            case R.id.tv_loginsuccess:
                // An empty user id means nobody is logged in, so the sign-in request is only sent
                // with a stored id, which is parsed as an int.
                if (TextUtils.isEmpty(App.userConfig.getUserId())) {
                    ToastUtil.show("请先登录");
                } else {
                    presenter.requestToMySign(Integer.parseInt(App.userConfig.getUserId()));
                }
                break;
            default:
                ;
        }
    }

    /**
     * Creates a new CoinDialog with the server's tip text. 1500 ms after it appears, it switches
     * layout, and 2000 ms after show() it is dismissed, so the second layout is visible for about
     * half a second. Both delayed runnables read the coinDialog field when they fire, so a second
     * call within two seconds makes them act on the newer dialog.
     */
    private void Signin(String tips) {

        coinDialog = new CoinDialog(getActivity(), tips);
        coinDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                       /* 延迟一段时间变换图片*/
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (coinDialog.isShowing()) {
                            coinDialog.changeLayout();
                        }
                    }
                }, 1500);

            }
        });
        coinDialog.show();
        /*短时间窗口自动关闭*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (coinDialog.isShowing()) {
                    coinDialog.dismiss();
                }
            }
        }, 2000);


    }


    //利用反射修改缩放值
    public static void setScaleValue(View mWebView) {
        // Scans WebView's declared methods for one named setNewZoomScale, keeping the last match,
        // and invokes it with a scale of 0.5. If no such method exists, method stays null and the
        // resulting NullPointerException is not among the caught types, so it propagates to the
        // caller.
        try {
            Class webviewclass = WebView.class;
            Method method = null;
            Method[] methods = webviewclass.getDeclaredMethods();
            for (Method m : methods) {
                if (m.getName().equals("setNewZoomScale")) {
                    method = m;
                }
            }
            method.setAccessible(true);
            method.invoke(mWebView, 0.5f, true, true);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param webview 利用webview 载入网址
     */
    private void initWebView(WebView webview) {
        // Settings are fetched only once, and the same instance is reused by the map-reset click.
        if (settings == null) {
            settings = webview.getSettings();
        }
        initWebSetting(settings);
        // onPageFinished ends the pull-to-refresh spinner, and a load error swaps in the local
        // error page.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.setRefreshing(false);
                Log.d(TAG, "onPageFinished: ---");
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d(TAG, "shouldOverrideUrlLoading: ---");
                // Returning true stops the WebView from following any link in the page, so the
                // chart page can only hand data back through the postMessage bridge.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Loads the asset error page into the same view, replacing the failed page.
                view.loadUrl(errrorUrl);
                Log.d(TAG, "onReceivedError: ----");

            }
        });

        // From Lollipop on, lets the page load http resources even when it is served over https.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Without a network, the page is not loaded here and stays blank until a pull-to-refresh
        // finds one.
        if (NetUtil.isNetworkAvailable(mContext)) {
            webview.loadUrl(weburl);
        }
        // Exposes the bridge to page scripts as the global object "webkit", so the page calls
        // webkit.postMessage(...).
        webview.addJavascriptInterface(new getWebView(), "webkit");
    }

    private void initWebSetting(WebSettings settings) {
        // 设置加载进来的页面自适应手机屏幕
        settings.setUseWideViewPort(true);//广泛视图端口

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Images fetched over the network are not loaded, and nothing in this file turns this back
        // off.
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);

    }

    //交互web文档
    class getWebView {

        /**
         * Receives comma-separated messages from the page on a WebView background thread, so all
         * UI work is posted to the main thread. If the first field is "3", the second field is a
         * code that opens MingXiActivity, for example "3,4100" opens it with code "4100". Any
         * other message must carry average, highest and lowest values, for example "1,72,95,40"
         * sets the three texts to 72, 95 and 40. A message with fewer fields throws
         * ArrayIndexOutOfBoundsException.
         */
        @JavascriptInterface
        public void postMessage(String message) {

            // Kept final so the main-thread runnables can read the split fields.
            final String[] split = message.split(",");
            if ("3".equals(split[0])) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("message", "省区编号 ---" + split[1]);
                        Intent intent = new Intent(getActivity(), MingXiActivity.class);
                        intent.putExtra(Constants.CODE, split[1]);
                        startActivity(intent);
                    }
                });
            } else {
                Log.i("message", "平均值 ---" + split[1] + "-----最高值----" + split[2] + "----最低值---" + split[3]);

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tvQuansheng.setText(split[1]);
                        tvZuiGao.setText(split[2]);
                        tvZuidi.setText(split[3]);
                    }
                });

            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtil.d("".equals(App.userConfig.getUserId()) + "----------");
        // An empty user id and an id of "0" both count as logged out and zero all counters; any
        // other id triggers the statistics request, whose reply arrives in convertToLiuYan.
        if ("".equals(App.userConfig.getUserId())) {
            setTextTv(0, 0, 0, 0);
        } else {
                   if (Integer.parseInt(App.userConfig.getUserId()) == 0) {
                       setTextTv(0, 0, 0, 0);
                   } else {
                       LogUtil.d("userid-------------------" + App.userConfig.getUserId());
                       presenter.requestToLiuYan(Integer.parseInt(App.userConfig.getUserId()));
                   }
               }
    }


    @Override
    public void onResume() {
        super.onResume();
        /*登录以后切换头像和登录选项*/
        if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
            tvLogin.setVisibility(View.GONE);
            tv_zaixian.setVisibility(View.VISIBLE);

            String name = App.userConfig.getName();//昵称
            String userName = App.userConfig.getUserName();

            LogUtil.d("获取到的用户名:----" + name + "----userName---" + userName);
            // Falls back to the account name when the nickname is an empty string.
            tvName.setText("".equals(name) ? userName : name);

            if (!TextUtils.isEmpty(App.userConfig.getHeadImg())) {
                ImageLoader.loadRoundImage(mContext, App.userConfig.getHeadImg(), R.mipmap.default_user_icon, circleimageview, 60);
            } else {
                ImageLoader.load(mContext, R.mipmap.default_user_icon, circleimageview, 60);
            }
        } else {
            tvLogin.setVisibility(View.VISIBLE);

            circleimageview.setBackgroundResource(R.mipmap.default_user_icon);
            ImageLoader.load(mContext, R.mipmap.default_user_icon, circleimageview, 60);
            tvName.setText("您还没有登录哦!");
        }

        // resumeTimers undoes the pauseTimers call in onPause, which affects every WebView in the
        // process and not just this one.
        webview.onResume();
        webview.resumeTimers();

    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
        webview.pauseTimers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's pending work once the view is gone; the next onCreateView creates
        // a fresh presenter.
        presenter.unSubscribe();
        webview.clearHistory();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The WebView is detached from its parent before destroy() is called.
        ViewGroup parent = (ViewGroup) webview.getParent();
        parent.removeView(webview);
        webview.destroy();
    }

    /**
     * Opens the given screen only for a logged-in user and otherwise shows a "please log in"
     * toast.
     */
    public void jumpIntent(Class class1) {
        if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
            Intent mIntent = new Intent(getActivity(), class1);
            startActivity(mIntent);
        } else {
            ToastUtil.show("请先登录");
        }
    }


    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable e) {
        ToastUtil.show("请求服务器异常");
    }

    @Override
    public void requestFailMsg(String msg) {
    }


    /**
     * Activity score from the last statistics reply, kept as a string.
     */
    String score;

    @Override
    public void convertToLiuYan(TongJiEntity dto) {
        // Reads the statistics list by position, so it must have at least four entries, and remaps
        // them into setTextTv's favourites, questions, comments and history order. Once the user
        // has signed in today, the sign-in button is made unclickable.
        if (dto != null && dto.getStatuscode().equals("200")) {
            List<TongJiEntity.DataBean> data1 = dto.getData();
            TongJiEntity.DataBean dataBean1 = data1.get(1); //收藏
            TongJiEntity.DataBean dataBean2 = data1.get(3);//问政
            TongJiEntity.DataBean dataBean3 = data1.get(2); //评论
            TongJiEntity.DataBean dataBean4 = data1.get(0); //历史
            setTextTv(dataBean1.getCnt(), dataBean2.getCnt(), dataBean3.getCnt(), dataBean4.getCnt());
            score = dto.getHyd() + "";
            tv_zaixian.setText(score + "");
            if (dto.isSign()) {
                tvLoginsuccess.setText("已签到");
                tvLoginsuccess.setClickable(false);
            } else {
                tvLoginsuccess.setText("签到");
                tvLoginsuccess.setClickable(true);
            }
        } else if (dto != null && !dto.getStatuscode().equals("200")) {
            // Any non-200 status is treated as a failed automatic login. Clearing the user id
            // makes later onStart and onResume calls show the logged-out state, and this branch
            // also hides the sign-in button.
            ToastUtil.show("自动登录失败,请重新登录!");
            App.userConfig.setUserId("");
            setTextTv(0, 0, 0, 0);
            tvLogin.setVisibility(View.VISIBLE);
            tvLoginsuccess.setVisibility(View.GONE);
            tvName.setText("您还没有登录哦!");
        } else {
            ToastUtil.show("数据获取失败");
        }


    }

    @Override
    public void converToMySign(SignBean dto) {

        // On success, the server's signScore string becomes the text shown in the coin dialog.
        if (dto != null && dto.statuscode.equals("200")) {
            Signin(dto.signScore);
        } else if (dto != null && !dto.statuscode.equals("200")) {
            ToastUtil.show("签到失败");
        } else {
            ToastUtil.show("数据获取失败");
        }
    }

    /**
     * Each counter is capped for display: 99 shows as "99", and 100 or more shows as "99+".
     */
    private void setTextTv(int sC, int wZ, int pL, int Li) {
        tvMyshoucang.setText("收藏 " + (sC > 99 ? "99+" : String.valueOf(sC)));
        tvMywenzheng.setText("问政 " + (wZ > 99 ? "99+" : String.valueOf(wZ)));
        tvMypinglun.setText("评论 " + (pL > 99 ? "99+" : String.valueOf(pL)));
        tvMyhistory.setText("历史 " + (Li > 99 ? "99+" : String.valueOf(Li)));
    }
}
