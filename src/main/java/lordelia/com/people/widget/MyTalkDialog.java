/*
 * A bottom-anchored comment box that posts text for one news item through CommentPresenter and
 * reacts to its callbacks. onCreateView inflates and binds the views, creates the presenter and
 * installs an emoji filter. onViewCreated reads the news id from the arguments, and onStart
 * stretches the window to full width at the bottom. Sending needs non-empty text, a non-zero news
 * id and a stored user id. A successful response closes the dialog, and onDestroyView unsubscribes
 * the presenter.
 */
package lordelia.com.people.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseDialogFragment;
import lordelia.com.people.entity.PingLunEntity;
import lordelia.com.people.entity.SendCommentEntity;
import lordelia.com.people.entity.Zan2TalkEntity;
import lordelia.com.people.util.CharacterEscape;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.comment.CommentContract;
import lordelia.com.people.view.activity.comment.CommentPresenter;

public class MyTalkDialog extends BaseDialogFragment implements CommentContract.View {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.edit_text)
    EditText editText;
    private CommentPresenter mPresenter;
    /**
     * Stays 0 when no "newsId" argument is given, and while it is 0 the send button does nothing.
     */
    private int newsId=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the view is shown, so only the inflated layout
        // appears.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets the layout's own look show instead of the default dialog
        // frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = View.inflate(getActivity(),R.layout.dialog_my_talk,null);
        ButterKnife.bind(this,view);
        // The cast requires the host activity to be a BaseActivity, or a ClassCastException is
        // thrown here.
        mPresenter = new CommentPresenter(this, (BaseActivity) getActivity());
        // setFilters replaces any filters set on the field in XML with just this one.
        InputFilter[] emojiFilters = {emojiFilter};
        editText.setFilters(emojiFilters);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments()!=null){
            // Bundle.getInt returns 0 for a missing key, which also leaves sending disabled.
            newsId = getArguments().getInt("newsId");
            LogUtil.d("-----------------获取到id"+newsId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size and gravity are applied once the dialog exists. MATCH_PARENT width with
        // WRAP_CONTENT height gives a full-width strip along the bottom.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }



    InputFilter emojiFilter = new InputFilter() {

        // Matches characters in two surrogate-pair ranges and in the U+2600 to U+27FF symbol
        // range.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted text is tested. If it contains any match, the whole insertion is
            // dropped, e.g. pasting "hi" with one emoji inserts nothing.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find())
            {
                ToastUtil.show("不支持输入表情");
                return "";
            }
            // Returning null keeps the inserted text unchanged.
            return null;
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's subscriptions are released together with the views they update.
        mPresenter.unSubscribe();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                getDialog().dismiss();
                break;
            case R.id.tv_send:
                // Only empty text is rejected, so whitespace-only text passes and is sent.
                if (TextUtils.isEmpty(editText.getText().toString())){
                    ToastUtil.show("请输入评论内容");
                    return;
                }else{
                    if (newsId!=0){
                        // The stored user id must also be a numeric string, because
                        // Integer.parseInt reads it below.
                        if (App.userConfig.getUserId()==null||TextUtils.isEmpty(App.userConfig.getUserId())){
                            ToastUtil.show("请先前往登录页面进行登录");
                        }else{
                            // The text is HTML-encoded before it goes to the presenter, together
                            // with the numeric user id and the news id.
                            mPresenter.requestSendComment1(CharacterEscape.htmlEncode(editText.getText().toString()),Integer.parseInt(App.userConfig.getUserId()),newsId);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Left empty because this dialog only posts comments. The detail and like callbacks of the
     * contract are not used.
     */
    @Override
    public void convertNewDetails(PingLunEntity bean) {

    }

    @Override
    public void convertSendComment1(SendCommentEntity bean) {
        // Success needs a non-null response whose status code is exactly "200". Anything else,
        // including null, shows the failure toast and keeps the dialog open.
        if (bean!=null&&bean.getStatuscode().equals("200")){
            ToastUtil.show("评论成功");
            getDialog().dismiss();
        }else{
            ToastUtil.show("评论失败");
        }
    }

    @Override
    public void convertZan2Talk(Zan2TalkEntity bean) {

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
        // The wait dialog opened by toShowLoading is hidden before the error toast is shown.
        hideWaitDialog();
        ToastUtil.show("请求服务器异常");
    }

    @Override
    public void requestFailMsg(String msg) {
        // The message is dropped, so this path only hides the loading dialog and shows no toast.
        hideWaitDialog();
    }
}
