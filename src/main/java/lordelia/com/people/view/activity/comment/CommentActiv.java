/*
 * Shows the comments of one news item, whose id arrives as the "newId" intent extra, in two lists
 * of at most four rows each, and lets a logged-in user post a comment and like one. onCreate
 * builds the CommentPresenter and asks it for page 1; the presenter answers through
 * convertNewDetails, convertSendComment1 and convertZan2Talk. The page and isMore fields are
 * shared by the load-more listener, the send callback and convertNewDetails, and decide whether a
 * reply replaces or extends the adapters' rows. A successful send resets both and reloads page 1.
 */
package lordelia.com.people.view.activity.comment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.entity.PingLunEntity;
import lordelia.com.people.entity.SendCommentEntity;
import lordelia.com.people.entity.Zan2TalkEntity;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.widget.TitleView;

public class CommentActiv extends BaseActivity implements CommentContract.View {

    @BindView(R.id.titlelayout)
    TitleView titlelayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.newrecyclerview)
    RecyclerView newrecyclerview;

    @BindView(R.id.edit_comment)
    EditText editComment;

    @BindView(R.id.btn_send)
    TextView btnSend;

    @BindView(R.id.img_zuixin)
    TextView imgZuixin;
    /**
     * Found with findViewById rather than bound; every list reply and every request failure calls
     * finishLoadmore on it, so the load-more indicator stops either way.
     */
    private SmartRefreshLayout activ_comment_sfl;
    private CommentPresenter mPresenter;
    private BaseRecyclerAdapter<PingLunEntity.DataBean> mAdapter = null;
    private BaseRecyclerAdapter<PingLunEntity.TwodataBean> mAdapter2 = null;
    /**
     * Stays 0 when the extra is "0"; then no request is sent and neither adapter is created.
     */
    private int newId = 0;
    private int commentId1 = 0;
    private int commentId2 = 0;
    private String userId;
    /**
     * clickPos1 and clickPos2 hold the row last liked in each list, -1 when no like is pending;
     * convertZan2Talk resets them after a "200" reply.
     */
    private int clickPos1 = -1;
    private int clickPos2 = -1;
    /**
     * 1-based page number sent with each list request: raised by one per load-more pull and set
     * back to 1 after a successful send, so two pulls ask for pages 2 and 3.
     */
    private int page = 1;
    /**
     * False makes the next list reply replace the adapters' rows, true makes it append to them.
     */
    private boolean isMore;
    private List<PingLunEntity.DataBean> data;
    private List<PingLunEntity.TwodataBean> twodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_comment);
        ButterKnife.bind(this);

        InputFilter[] emojiFilters = {emojiFilter};
        editComment.setFilters(emojiFilters);

        // The extra must be a decimal string; Integer.parseInt throws NumberFormatException when
        // it is missing or not numeric.
        newId = Integer.parseInt(getIntent().getStringExtra("newId"));
        activ_comment_sfl = (SmartRefreshLayout) findViewById(R.id.activ_comment_sfl);

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gray), 0);
        titlelayout.setRlBackgroundColor(this, R.color.white2);
        titlelayout.setTitleColor(this, R.color.black2);
        titlelayout.setLeftBtnDrawable(R.mipmap.back_1);
        mPresenter = new CommentPresenter(this, this);

        if (newId != 0) {
            //获取用户id
            userId = App.userConfig.getUserId();
            // TextUtils.isEmpty already covers both null and the empty string; the id must also
            // parse as an int.
            if (!"".equals(userId) && !TextUtils.isEmpty(userId)) {
                isMore = false;
                mPresenter.requestCommentData(newId, 1, Integer.parseInt(userId));
                initAdapter();
                // Load-more parses userId on each pull, so it is registered only when logged in.
                initRefersh();
            } else {
                ToastUtil.show("登录过时,请重新登录!");
            }
        }
    }

    /**
     * Any inserted chunk holding a character from U+1F000 to U+1F7FF (written as surrogate pairs)
     * or U+2600 to U+27FF is dropped whole with a toast, while returning null keeps the chunk as
     * typed; pasting "ok☀" inserts nothing, pasting "ok" is kept.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.show("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * 初始化刷新
     */
    private void initRefersh() {
        activ_comment_sfl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                // isMore stays true after this, so every later response takes the load-more branch
                // in convertNewDetails until a sent comment reloads page 1.
                isMore = true;
                // userId is the value read in onCreate, not read again from App.userConfig on each
                // pull.
                mPresenter.requestCommentData(newId, page, Integer.parseInt(userId));
            }
        });
    }

    /**
     * Creates both adapters with no initial data and attaches them to their RecyclerViews with
     * vertical layout managers; both use item_talk rows and the same binding and like logic, one
     * for DataBean rows and one for TwodataBean rows.
     */
    public void initAdapter() {
        mAdapter = new BaseRecyclerAdapter<PingLunEntity.DataBean>(this, null) {
            @Override
            public int getItemCount() {
                // Shows at most four rows: 7 loaded items give a count of 4, 3 items give 3. Rows
                // past the fourth stay in the adapter's list but are never bound.
                return mAdapter.getDatas().size() <= 4 ? mAdapter.getDatas().size() : 4;
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_talk;
            }

            @Override
            public void bindData(final BaseRecyclerViewHolder holder, final int position, final PingLunEntity.DataBean item) {
                final TextView view = (TextView) holder.itemView.findViewById(R.id.tv_zan_numb);
                final ImageView iv_item_tlck = (ImageView) holder.itemView.findViewById(R.id.iv_item_tlck);
                //获取评论id
                commentId1 = mAdapter.getDatas().get(position).getId();
                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_talk_content, item.getComment());
                holder.setText(R.id.tv_zan_numb, item.getPoint_number() + "");
                holder.setText(R.id.tv_talk_time, item.getShou_create_time());

                ImageView headerImg = holder.getView(R.id.img_touxiang);
                ImageLoader.loadRoundImage(CommentActiv.this, item.getVia(), R.mipmap.ic_launcher, headerImg, 48);

                // "0" means the current user has not liked the comment; any other value, null
                // included, shows the pressed icon.
                if ("0".equals(item.getIsNum())) {
                    iv_item_tlck.setBackgroundResource(R.mipmap.zan_default);
                } else {
                    iv_item_tlck.setBackgroundResource(R.mipmap.zan_press);
                }

                // A tap sends the like and updates the row at once, without waiting for the reply:
                // with point_number 5 the count shows 6. The item itself is not changed, so a
                // later rebind of the row shows the item's own count and icon again.
                holder.setOnClickListener(R.id.ll_DZ, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPos1 = position;
                        commentId1 = item.getId();
                        // An id of 0 is treated as no comment: nothing is sent and the row is left
                        // as it is.
                        if (commentId1 != 0) {
                            mPresenter.requestZan2Talk(commentId1, Integer.parseInt(App.userConfig.getUserId()));
                            iv_item_tlck.setBackgroundResource(R.mipmap.zan_press);
                            holder.setText(R.id.tv_zan_numb, (item.getPoint_number() + 1) + "");
                        }
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        // Same layout, four-row cap, icon rule and tap handling as the first adapter, applied to
        // the TwodataBean list.
        mAdapter2 = new BaseRecyclerAdapter<PingLunEntity.TwodataBean>(this, null) {
            @Override
            public int getItemCount() {
                return mAdapter2.getDatas().size() <= 4 ? mAdapter2.getDatas().size() : 4;
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_talk;
            }

            @Override
            public void bindData(final BaseRecyclerViewHolder holder, final int position, final PingLunEntity.TwodataBean item) {
                commentId2 = mAdapter2.getDatas().get(position).getId();
                final ImageView iv_item_tlck = (ImageView) holder.itemView.findViewById(R.id.iv_item_tlck);
                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_talk_content, item.getComment());
                holder.setText(R.id.tv_zan_numb, item.getPoint_number() + "");
                holder.setText(R.id.tv_talk_time, item.getShou_create_time());

                ImageView headerImg = holder.getView(R.id.img_touxiang);
                ImageLoader.loadRoundImage(CommentActiv.this, item.getVia(), R.mipmap.ic_launcher, headerImg, 48);

                if ("0".equals(item.getIsNum())) {
                    iv_item_tlck.setBackgroundResource(R.mipmap.zan_default);
                } else {
                    iv_item_tlck.setBackgroundResource(R.mipmap.zan_press);
                }

                holder.setOnClickListener(R.id.ll_DZ, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPos2 = position;
                        commentId2 = item.getId();
                        if (commentId2 != 0) {
                            mPresenter.requestZan2Talk(commentId2, Integer.parseInt(App.userConfig.getUserId()));
                            iv_item_tlck.setBackgroundResource(R.mipmap.zan_press);
                            holder.setText(R.id.tv_zan_numb, (item.getPoint_number() + 1) + "");
                        }
                    }
                });
            }
        };
        newrecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        newrecyclerview.setAdapter(mAdapter2);
    }

    @Override
    public void toShowLoading() {
        showWaitDialog();
    }

    @Override
    public void toHiddenLoading() {
        hideWaitDialog();
    }

    /**
     * page is not rolled back here, so after a failed pull the next pull asks for the page after
     * the one that failed.
     */
    @Override
    public void requestFail(Throwable e) {
        hideWaitDialog();
        activ_comment_sfl.finishLoadmore();
        ToastUtil.show("请求服务器数据异常");
    }

    /**
     * Only closes the loading dialog; the message is not shown.
     */
    @Override
    public void requestFailMsg(String msg) {
        hideWaitDialog();
    }

    /**
     * Stops the load-more indicator first, so it stops on every reply. With status "200" the two
     * lists are handled apart: each non-null list is appended when isMore is true and otherwise
     * replaces that adapter's rows, and a null list leaves its adapter unchanged. Other statuses
     * show the server's message.
     */
    @Override
    public void convertNewDetails(PingLunEntity bean) {
        LogUtil.d("bean--------" + bean);
        activ_comment_sfl.finishLoadmore();
        if (bean != null) {
            if (bean.getStatuscode().equals("200")) {
                data = bean.getData();
                twodata = bean.getTwodata();
                if (data != null) {
                    if (isMore) {
                        mAdapter.appendData(data);
                    } else {
                        // Page 1 (the first load, or the reload after sending) replaces the rows.
                        mAdapter.upData(data);
                    }
                }
                if (twodata != null) {
                    if (isMore) {
                        mAdapter2.appendData(twodata);
                    } else {
                        mAdapter2.upData(twodata);
                    }
                }

            } else {
                ToastUtil.show(bean.getMsg());
            }
        } else {
            ToastUtil.show("请求失败");
        }
    }

    /**
     * On status "200" the input is cleared and page 1 is requested again; any other status shows a
     * failure toast, and a null reply shows nothing.
     */
    @Override
    public void convertSendComment1(SendCommentEntity bean) {
        if (bean != null) {
            if (bean.getStatuscode().equals("200")) {
                ToastUtil.show("评论成功");
                editComment.setText("");
                // 重新加载第一页，新评论显示在最新评论中
                page = 1;
                isMore = false;
                mPresenter.requestCommentData(newId, 1, Integer.parseInt(App.userConfig.getUserId()));
            } else {
                ToastUtil.show("评论失败");
            }
        }
    }

    /**
     * Only a "200" reply clears the pending row markers and confirms with a toast; otherwise the
     * markers stay set and the row keeps the count and icon given at tap time.
     */
    @Override
    public void convertZan2Talk(Zan2TalkEntity bean) {
        if (bean != null && bean.getStatuscode().equals("200")) {
            if (clickPos1 != -1) {
                clickPos1 = -1;
            }

            if (clickPos2 != -1) {
                clickPos2 = -1;
            }
            ToastUtil.show("点赞成功");
        }
    }

    /**
     * Does nothing when the input is empty; with no stored user id it asks the user to register
     * instead of sending.
     */
    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(editComment.getText().toString())) {
            if (App.userConfig.getUserId() != null && !TextUtils.isEmpty(App.userConfig.getUserId())) {
                mPresenter.requestSendComment1(editComment.getText().toString(), Integer.parseInt(App.userConfig.getUserId()), newId);
            } else {
                ToastUtil.show("请先前往注册页面进行注册");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
    }
}
