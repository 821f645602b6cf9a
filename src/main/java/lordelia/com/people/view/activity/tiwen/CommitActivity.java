/*
 * Screen that completes a question submission: it loads problem domains and classifications
 * through CommitPresenter and shows them as two single-choice, five-column grids. It lets the user
 * pick real-name or anonymous mode, validates the choices, then uploads the question and its
 * pictures in one multipart request. The flow runs onCreate, then requestProblemDomain, then
 * convertProblemDomain, then binData, so the grids exist only after a successful response. The
 * chosen domain id, classification code and mode live in fields that the click handlers write and
 * that isChecked and uploadFile read. Title, content, user, leader and location come from
 * App.userConfig, and picture paths come from the intent's "picPaths" extra.
 */
package lordelia.com.people.view.activity.tiwen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.constants.event.StringEvent;
import lordelia.com.people.entity.CommitDataEntity;
import lordelia.com.people.entity.ProblemDomainEntity;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.util.ImageFactory;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.Utils;
import lordelia.com.people.widget.TitleView;
import lordelia.com.people.widget.flowlayout.SpaceItemDecoration;

/**
 * 提交数据界面
 */

public class CommitActivity extends BaseActivity implements CommitContract.View {
    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recyclerview_fenlei)
    RecyclerView mRecyclerview_fenlei;
    @BindView(R.id.tv_autonym)
    TextView tvautonym;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.ll_autonym)
    LinearLayout ll_autonym;//是否匿名
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private BaseRecyclerAdapter<ProblemDomainEntity.DataBean> mAdapter;
    private BaseRecyclerAdapter<ProblemDomainEntity.TwodataBean> mAdapter_fenlei;
    /**
     * Filled by convertProblemDomain with domains (arrayList1) and classifications (arrayList2);
     * the click listeners change the items' check flags in place, and the adapters read those same
     * lists.
     */
    private ArrayList<ProblemDomainEntity.DataBean> arrayList1;
    private ArrayList<ProblemDomainEntity.TwodataBean> arrayList2;
    private CommitPresenter commitPresenter;
    /**
     * Index of the selected item in the domain grid (selectPos) and in the classification grid
     * (selectPos1); -1 means nothing has been tapped yet.
     */
    private int selectPos = -1;
    private int selectPos1 = -1;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Stays -1 until a domain is tapped, and classification stays null until a classification is
     * tapped; isChecked rejects the submission while either is unset.
     */
    private int doMainId = -1;//问题领域id
    private String classification;//问题分类
    /**
     * true means real-name mode, which is the default, and false means anonymous; it decides
     * whether name and phone are shown and validated, and which isAnonymous value is sent.
     */
    private boolean isCheck=true;
    /**
     * Local paths of the pictures to attach; getImgParamString may remove an entry from this same
     * list object.
     */
    ArrayList<String> picPaths;
    private Subscription uploadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commitactivity);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this,
                getResources().getColor(R.color.driver2), 0);
        titlelayout.setLeftBtnDrawable(R.drawable.login_back_greay);
        titlelayout.setRlBackgroundColor(this, R.color.white2);
        titlelayout.setTitleColor(this, R.color.black2);
        Bundle b = getIntent().getExtras();
        // The starting intent is expected to carry the picture paths under the "picPaths" key.
        picPaths = b.getStringArrayList("picPaths");
        arrayList1 = new ArrayList();
        arrayList2 = new ArrayList();
        commitPresenter = new CommitPresenter(this, this);
        // Nothing is bound here; the grids are built when the presenter delivers the reply to
        // convertProblemDomain, which calls binData.
        commitPresenter.requestProblemDomain();
    }

    /**
     * 绑定适配器
     */
    private void binData() {
        mAdapter = new BaseRecyclerAdapter<ProblemDomainEntity.DataBean>(this, arrayList1) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_fenlei;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, ProblemDomainEntity.DataBean item) {
                holder.setText(R.id.tv_fenlei, item.getName());
                TextView textView = holder.getView(R.id.tv_fenlei);
                // The highlight follows each item's own check flag (pressed with white text,
                // default with gray), so changing flags and calling upData is what moves the
                // selection on screen.
                if (arrayList1.get(position).isCheck()) {
                    textView.setBackgroundResource(R.drawable.shape_lingyu_pressed);
                    textView.setTextColor(ContextCompat.getColor(CommitActivity.this, R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_lingyu_defult);
                    textView.setTextColor(ContextCompat.getColor(CommitActivity.this, R.color.gray));
                }
            }
        };
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(new SpaceItemDecoration(5));
        //设置点击事件---问题领域
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Single choice: the old item is unchecked only when a different one is tapped,
                // and a first tap or a repeat tap just checks pos, so a selection can't be
                // cleared. Example: selectPos 2, tap 4, item 2 unchecked, item 4 checked,
                // selectPos 4, doMainId becomes item 4's id.
                if (selectPos != -1 && selectPos != pos) {
                    arrayList1.get(selectPos).setCheck(false);
                    arrayList1.get(pos).setCheck(true);
                    selectPos = pos;
                    mAdapter.upData(arrayList1);
                } else {
                    arrayList1.get(pos).setCheck(true);
                    selectPos = pos;
                    mAdapter.upData(arrayList1);
                }
                doMainId = arrayList1.get(selectPos).getId();
            }
        });
        mAdapter_fenlei = new BaseRecyclerAdapter<ProblemDomainEntity.TwodataBean>(this, arrayList2) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_fenlei;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, ProblemDomainEntity.TwodataBean item) {
                // Classification items display their remark text, while the value sent to the
                // server is their flcode.
                holder.setText(R.id.tv_fenlei, item.getRemark());
                TextView textView = holder.getView(R.id.tv_fenlei);
                if (arrayList2.get(position).isCheck()) {
                    textView.setBackgroundResource(R.drawable.shape_lingyu_pressed);
                    textView.setTextColor(ContextCompat.getColor(CommitActivity.this, R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_lingyu_defult);
                    textView.setTextColor(ContextCompat.getColor(CommitActivity.this, R.color.gray));
                }
            }
        };
        mRecyclerview_fenlei.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerview_fenlei.setAdapter(mAdapter_fenlei);
        mAdapter_fenlei.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Same single-choice rule as the domain grid, tracked in selectPos1; the chosen
                // item's flcode becomes classification.
                if (selectPos1 != -1 && selectPos1 != pos) {
                    arrayList2.get(selectPos1).setCheck(false);
                    arrayList2.get(pos).setCheck(true);
                    selectPos1 = pos;
                    mAdapter_fenlei.upData(arrayList2);
                } else {
                    arrayList2.get(pos).setCheck(true);
                    selectPos1 = pos;
                    mAdapter_fenlei.upData(arrayList2);
                }
                classification = arrayList2.get(selectPos1).getFlcode();
            }
        });

    }

    @OnClick({R.id.tv_autonym, R.id.tv_xieyi, R.id.tv_sure})
    public void onViewClicked(View view) {
        // The two mode labels act as a radio pair: the tapped one gets the c_true icon and title
        // color, and the other gets c_default and the normal text color.
        switch (view.getId()) {
            case R.id.tv_autonym://实名
                isCheck = true;
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.c_true);
                tvautonym.setTextColor(ContextCompat.getColor(this, R.color.title_bgcolor));
                tvautonym.setCompoundDrawablePadding(4);
                tvautonym.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                drawableLeft = getResources().getDrawable(R.mipmap.c_default);
                tvXieyi.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                tvXieyi.setCompoundDrawablePadding(4);
                tvXieyi.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                // Real-name mode shows the name and phone block; anonymous mode hides it, and
                // isChecked then skips those fields.
                ll_autonym.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_xieyi://匿名
                isCheck = false;
                drawableLeft = getResources().getDrawable(R.mipmap.c_true);
                tvXieyi.setTextColor(ContextCompat.getColor(this, R.color.title_bgcolor));
                tvXieyi.setCompoundDrawablePadding(4);
                tvXieyi.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                drawableLeft = getResources().getDrawable(R.mipmap.c_default);
                tvautonym.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                tvautonym.setCompoundDrawablePadding(4);
                tvautonym.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                ll_autonym.setVisibility(View.GONE);
                break;
            case R.id.tv_sure://提交
                // Validation and disabling the button both happen inside uploadFile.
                uploadFile();
                break;
        }
    }

    @Override
    public void toShowLoading() {
        showWaitDialog();
    }

    @Override
    public void toHiddenLoading() {
        hideWaitDialog();
    }

    @Override
    public void requestFail(Throwable e) {
        hideWaitDialog();
        ToastUtil.show("请求服务器失败");
    }

    @Override
    public void requestFailMsg(String msg) {
        // The server message is not shown here; only the wait dialog is closed.
        hideWaitDialog();
    }

    @Override
    public void convertProblemDomain(ProblemDomainEntity data) {
        // Only a "200" status fills the lists: data items go to arrayList1 as domains and twodata
        // items to arrayList2 as classifications, appended after any items already present.
        if (data != null && data.getStatuscode().equals("200")) {
            if (data.getData() != null) {
                for (int i = 0; i < data.getData().size(); i++) {
                    arrayList1.add(data.getData().get(i));
                }
                for (int i = 0; i < arrayList1.size(); i++) {
                    // Every item is reset to unchecked, so both grids start with no selection.
                    arrayList1.get(i).setCheck(false);
                    if (arrayList1.get(i).isCheck()) {
                        selectPos1 = i;
                    }
                }
            }
            if (data.getTwodata() != null) {
                for (int i = 0; i < data.getTwodata().size(); i++) {
                    arrayList2.add(data.getTwodata().get(i));
                }
                for (int i = 0; i < arrayList2.size(); i++) {
                    arrayList2.get(i).setCheck(false);
                    if (arrayList2.get(i).isCheck()) {
                        selectPos = i;
                    }
                }
            }
            // binData runs after both lists are filled, so the adapters start with the full data.
            binData();
        } else if (data != null && !data.getStatuscode().equals("200")) {
            ToastUtil.show(data.getMsg());
        } else {
            ToastUtil.show("提交失败");
        }

    }

    /**
     * 检验数据
     */
    public boolean isChecked() {
        // Checks run in order and stop at the first failure, which shows a toast: domain, then
        // classification, then, only in real-name mode, name, phone presence and Utils.checkPhone
        // format. Anonymous mode passes once both choices are made.
        boolean check = false;
        //选择了问题领域---先判断
        if (doMainId == -1) {
            ToastUtil.show("请选择问题领域");
        }
        //问题分类是否填写
        else if (TextUtils.isEmpty(classification)) {
            ToastUtil.show("请选择问题分类");
        } else {
            if (isCheck) {
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("请填写您的真实姓名");
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("请填写您的手机号码");
                } else if (!Utils.checkPhone(etPhone.getText().toString())) {
                    ToastUtil.show("手机号格式不正确");
                } else {
                    check=true;
                }
            } else {
                check=true;
            }
        }

        return check;
    }
    public ArrayList<File> getImgParamString(ArrayList<String> uriListStrings) {
        ArrayList<File> files = new ArrayList<>();
        // A null or empty path list yields an empty file list, so nothing is attached.
        if (null == uriListStrings || 0 == uriListStrings.size()) {
            return files;
        }

        // remove drops only the first matching entry, and it acts on the caller's list itself, so
        // picPaths shrinks too.
        if(uriListStrings.contains("hehe")){
            uriListStrings.remove("hehe");
        }
        for (int index = 0; index < uriListStrings.size(); index++) {
            // Each path is decoded, resized with ImageFactory.ratio and written out by
            // ImageFactory.saveBitmapFile; the resulting files keep the path order and are what
            // gets uploaded.
            Bitmap bitmap = ImageFactory.getBitmap(uriListStrings.get(index));
            bitmap = ImageFactory.ratio(bitmap, 480,800);
            File file = ImageFactory.saveBitmapFile(bitmap);
            files.add(file);
        }
        return files;
    }

    /**
     * 提交数据
     */

    public void uploadFile() {
        // Nothing is sent unless isChecked passes; the failing check has already shown its toast.
        if (!isChecked()){
            return;
        }
        // 提交中不再接受点击，失败后可再次提交
        tvSure.setEnabled(false);
        // getImgParamString runs before the loop because it may drop an entry from picPaths, which
        // keeps picPaths.size() equal to list.size() for the index loop below.
        ArrayList<File> list = getImgParamString(picPaths);
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < picPaths.size(); i++) {
            // The key closes the part name "pictures" and appends a filename clause with the saved
            // file's name, so each picture becomes its own image/jpg part carrying its file name.
            params.put("pictures\";filename=\"" + list.get(i).getName(), RequestBody.create(MediaType.parse("image/jpg"), list.get(i)));
        }
        // Integer.parseInt throws NumberFormatException if the stored user or leader id is empty
        // or not numeric. isAnonymous is "0" for 实名 and "1" for 匿名.
        uploadSubscription = NetWorkManager.getApi().uploadFile(classification, App.userConfig.getTiWenProblemContent(), Integer.parseInt(App.userConfig.getUserId()),
                doMainId, isCheck ? "0" : "1", etPhone.getText().toString(), params, App.userConfig.getLocation(),
                Integer.parseInt(App.userConfig.getLeaderId())
                , App.userConfig.getLeaderWork(), etName.getText().toString().trim(), App.userConfig.getTiWenProblemTitle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommitDataEntity>() {
                    // The request runs on the io scheduler and the callbacks below on the main
                    // thread, so they may touch views; completion needs no action because onNext
                    // already handled the reply.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("提交失败---"+e.getMessage());
                        // Re-enabling the button allows another attempt after a network failure;
                        // requestFail then closes the dialog and shows a toast.
                        tvSure.setEnabled(true);
                        requestFail(e);
                    }

                    @Override
                    public void onNext(CommitDataEntity dataEntity) {
                        // On "200" a StringEvent(true) is posted on the default EventBus for other
                        // subscribers and the screen closes; any other status re-enables the
                        // button for a retry.
                        if (dataEntity.getStatuscode().equals("200")) {
                            ToastUtil.show("提交成功");
                            EventBus.getDefault().post(new StringEvent(true));
                            finish();
                        }else {
                            tvSure.setEnabled(true);
                            ToastUtil.show("提交失败,请稍后重试!");
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        commitPresenter.unSubscribe();
        // The upload, if still running, no longer reports to this screen.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
    }
}
