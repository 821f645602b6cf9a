/*
 * Shows a list of leaders with their reply counts, loaded once in onCreate. The adapter starts
 * empty and is filled by upData when the response arrives. The request runs on the io scheduler
 * and its results are handled on the main thread, so the adapter and toasts are touched only
 * there. The subscription is kept in a field so onDestroy can end it.
 */
package lordelia.com.people.view.activity.answer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import qiu.niorgai.StatusBarCompat;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.base.adapter.SpaceItemDecoration;
import lordelia.com.people.entity.AnswerRankEntity;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.widget.TitleView;

/**
 * 领导排行:按已回复问题数排序
 */
public class AnswerRankActiv extends BaseActivity {

    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private BaseRecyclerAdapter<AnswerRankEntity.DataBean> mAdapter;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_answer_rank);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        titlelayout.setTitle("领导排行");
        // Created with null data; rows appear only after upData.
        mAdapter = new BaseRecyclerAdapter<AnswerRankEntity.DataBean>(this, null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_answer_rank;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, AnswerRankEntity.DataBean item) {
                // The rank is the 1-based position in the order the server returned: position 0
                // shows "1". No sorting happens here.
                holder.setText(R.id.tv_rank, "" + (position + 1));
                holder.setText(R.id.tv_name, item.getName() + "  " + item.getPosition());
                holder.setText(R.id.tv_cnt, "已回复" + item.getCnt());
            }
        };
        // Vertical, non-reversed list with a 1-unit spacing decoration.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new SpaceItemDecoration(1));
        subscription = NetWorkManager.getApi().getAnswerRank()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnswerRankEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error on the stream only shows a toast; the list keeps whatever it
                        // had.
                        ToastUtil.show("请求服务器异常");
                    }

                    @Override
                    public void onNext(AnswerRankEntity data) {
                        // Three outcomes. Status "200" with rows fills the list. Any other status
                        // shows the server's message. A null response, or a 200 with a null or
                        // empty list, shows a no-data toast.
                        if (data != null && data.getStatuscode().equals("200") && data.getData() != null && data.getData().size() != 0) {
                            mAdapter.upData(data.getData());
                        } else if (data != null && !data.getStatuscode().equals("200")) {
                            ToastUtil.show(data.getMsg());
                        } else {
                            ToastUtil.show("暂无数据");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late response from reaching the adapter after the activity is
        // gone.
        subscription.unsubscribe();
    }
}
