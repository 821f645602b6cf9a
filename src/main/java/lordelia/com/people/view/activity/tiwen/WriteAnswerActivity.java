/*
 * Collects a question's title, body and up to four pictures for the leader stored in
 * App.userConfig, then opens CommitActivity. Title and body are prefilled from userConfig and
 * written back there on Next, so saved text reappears on a later visit. Picked images are decoded
 * and saved as local files. Their paths feed a four-column grid where a tap previews a picture and
 * the small button removes it. EventBus registration runs from onCreate to onDestroy, and a
 * StringEvent with isFinish closes the screen.
 */
package lordelia.com.people.view.activity.tiwen;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.GridPicListAdapter;
import lordelia.com.people.constants.event.StringEvent;
import lordelia.com.people.util.ImageFactory;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.showimage.ImageShower;
import lordelia.com.people.widget.TitleView;

/**
 * 填写问题标题、内容和图片(最多4张),下一步到提交页面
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
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Local file paths, never more than four, since both adding paths check the count. The grid
     * adapter is built from this list and notified after each change.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    private GridPicListAdapter adapter;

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
        // Joins the stored leader job and name with no separator.
        tvLeader.setText("向" + App.userConfig.getLeaderWork() + App.userConfig.getLeaderName() + "提问");
        // 上次填写未提交的内容
        etTitle.setText(App.userConfig.getTiWenProblemTitle());
        etContent.setText(App.userConfig.getTiWenProblemContent());
        adapter = new GridPicListAdapter(this, picPaths);
        adapter.setOnItemClickLitener(new GridPicListAdapter.OnItemClickLitener() {
            @Override
            public void onBigClick(int position, View view) {
                Intent intent = new Intent(WriteAnswerActivity.this, ImageShower.class);
                // The preview gets the file path under "pic".
                intent.putExtra("pic", picPaths.get(position));
                startActivity(intent);
            }

            @Override
            public void onSmallClick(int position, View view) {
                // Removing by position shifts later pictures down, so the whole grid is refreshed.
                picPaths.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerview.setAdapter(adapter);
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

    @OnClick(R.id.tv_pic)
    public void onPicClicked() {
        // The limit is checked before opening the picker, and again in onActivityResult, because
        // several images can come back at once.
        if (picPaths.size() >= 4) {
            ToastUtil.show("最多选择4张图片");
            return;
        }
        // EXTRA_ALLOW_MULTIPLE lets pickers that support it return several images in ClipData.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // Request code 1 matches the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 选中的图片存成本地文件,路径加入picPaths
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results with no data are ignored.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multi-select results arrive as ClipData, while a single pick may come only through
        // getData, so both are read.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Stops once four pictures are held. Example: with 2 already chosen and 5 picked, only the
        // first 2 new ones are added.
        for (int i = 0; i < uris.size() && picPaths.size() < 4; i++) {
            // try-with-resources closes each stream; a read failure skips that image with a toast
            // and the loop continues.
            try (InputStream in = getContentResolver().openInputStream(uris.get(i))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A stream that doesn't decode as an image is skipped without a message.
                if (bitmap != null) {
                    // Each image is re-saved through ImageFactory, and only the resulting file
                    // path is kept.
                    picPaths.add(ImageFactory.saveBitmapFile(bitmap).getPath());
                }
            } catch (IOException e) {
                ToastUtil.show("图片读取失败");
            }
        }
        // One refresh after all additions.
        adapter.notifyDataSetChanged();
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
        // Saved only after both checks pass, so a rejected attempt keeps the previous draft in
        // userConfig.
        App.userConfig.setTiWenProblemTitle(title);
        App.userConfig.setTiWenProblemContent(content);
        Intent intent = new Intent(this, CommitActivity.class);
        Bundle bundle = new Bundle();
        // The list goes under the key "picPaths" in a Bundle, which is the key CommitActivity has
        // to read.
        bundle.putStringArrayList("picPaths", picPaths);
        intent.putExtras(bundle);
        // This screen stays open under CommitActivity and closes only when the finish event
        // arrives.
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
