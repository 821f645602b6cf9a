package lordelia.com.people.view.activity.tiwen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.constants.event.StringEvent;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.widget.TitleView;

/**
 * 填写问题标题和内容,下一步到提交页面
 */
public class WriteAnswerActivity extends BaseActivity {

    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.tv_leader)
    TextView tvLeader;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_write_answer);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.driver2), 0);
        titlelayout.setRlBackgroundColor(this, R.color.white2);
        titlelayout.setTitleColor(this, R.color.black2);
        titlelayout.setLeftBtnDrawable(R.drawable.login_back_greay);
        titlelayout.setTitle("我要提问");
        tvLeader.setText("向" + App.userConfig.getLeaderWork() + App.userConfig.getLeaderName() + "提问");
        // 上次填写未提交的内容
        etTitle.setText(App.userConfig.getTiWenProblemTitle());
        etContent.setText(App.userConfig.getTiWenProblemContent());
        EventBus.getDefault().register(this);
    }

    /**
     * 提交成功后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StringEvent event) {
        if (event.isFinish)
            finish();
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("问题标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("问题内容不能为空");
            return;
        }
        App.userConfig.setTiWenProblemTitle(title);
        App.userConfig.setTiWenProblemContent(content);
        Intent intent = new Intent(this, CommitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picPaths", new ArrayList<String>());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
