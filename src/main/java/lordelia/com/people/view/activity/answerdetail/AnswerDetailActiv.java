/*
 * Shows one question and its leader's reply, fetched by id on the io scheduler. The first returned
 * record is bound to four text views on the main thread. The subscription field lets onDestroy
 * stop delivery once the screen closes.
 */
package lordelia.com.people.view.activity.answerdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import qiu.niorgai.StatusBarCompat;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.entity.AnswerDetailEntity;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.widget.TitleView;

/**
 * 问政详情:问题和领导回复,extra politicsId
 */
public class AnswerDetailActiv extends BaseActivity {

    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.tv_question)
    TextView tvTitle;
    @BindView(R.id.tv_leader)
    TextView tvLeader;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_answer_detail);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        titlelayout.setTitle("问政详情");
        // A missing extra gives id 0, which is still sent to the server.
        int politicsId = getIntent().getIntExtra("politicsId", 0);
        subscription = NetWorkManager.getApi().getAnswerDetail(politicsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnswerDetailEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("请求服务器异常");
                    }

                    @Override
                    public void onNext(AnswerDetailEntity data) {
                        if (data != null && data.getStatuscode().equals("200") && data.getData() != null && data.getData().size() != 0) {
                            // Only the first record is shown; any further records are ignored.
                            AnswerDetailEntity.DataBean bean = data.getData().get(0);
                            tvTitle.setText(bean.getTitle());
                            tvLeader.setText("向" + bean.getPosition() + "提问");
                            tvContent.setText(bean.getContent());
                            // A null or empty answer shows a not-yet-replied label instead of a
                            // blank view.
                            tvAnswer.setText(TextUtils.isEmpty(bean.getAnswer()) ? "暂未回复" : bean.getAnswer());
                        } else if (data != null && !data.getStatuscode().equals("200")) {
                            ToastUtil.show(data.getMsg());
                        } else {
                            ToastUtil.show("数据获取失败");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending request from writing to views after destruction.
        subscription.unsubscribe();
    }
}
