/*
 * Collects a message form (name, phone, suggestion text) with up to four images and submits it
 * through LiuYanFragmentPresenter, whose results come back through the Contract.View callbacks at
 * the bottom. Text watchers keep one validity flag per field to restyle the submit button, while
 * the submit click re-validates everything, converts the image paths into files and calls the
 * presenter. Images come from a TakePhoto instance created in onCreate and started from an
 * ActionSheet; its results land in imageUris, a list shared with the grid adapter in which "hehe"
 * marks the add cell. Permission checks pass through invoke and onRequestPermissionsResult, which
 * share the pending InvokeParam.
 */
package lordelia.com.people.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.entity.ToCollectEntity;
import lordelia.com.people.util.DisPlayUtils;
import lordelia.com.people.util.ImageFactory;
import lordelia.com.people.util.PassengerAdapter;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.Utils;
import lordelia.com.people.view.TextChangedListener;
import lordelia.com.people.view.activity.showimage.ImageShower;
import lordelia.com.people.view.fragment.liuyan.LiuYanFragmentContract;
import lordelia.com.people.view.fragment.liuyan.LiuYanFragmentPresenter;
import lordelia.com.people.widget.ActionSheet;
import lordelia.com.people.widget.OnPopWinDisMisBack;

public class LiuYanFragment extends BaseFragment implements InvokeListener, TakePhoto.TakeResultListener, LiuYanFragmentContract.View, View.OnClickListener {
    private static final String TAG = TakePhotoActivity.class.getName();
    TextView tvTitle;

    EditText etName;
    EditText etPhone;
    EditText etJianyi;
    TextView tv_zishu;
    RecyclerView recyclerview;

    /**
     * Each flag holds the latest watcher result for its field; updateBut needs all three to be
     * true.
     */
    private boolean name;
    private boolean phone;
    private boolean Jianyi;
    PassengerAdapter passengerAdapter;
    private ActionSheet mSheet = null;
    private Uri imageUri;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Upper bound handed to onPickMultiple, equal to the grid's cap of four real images.
     */
    int limit = Integer.parseInt("4");


    private LiuYanFragmentPresenter presenter;
    /**
     * The adapter holds this same list, so every change is followed by notifyDataSetChanged; it
     * holds image paths plus at most one "hehe" add-cell entry.
     */
    private ArrayList<String> imageUris;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An already inflated view is reused, but initView and the presenter still run again,
        // rebinding fields and listeners on each call.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.liuyanfragment, container, false);

        }
        initView(fragmentView);
        presenter = new LiuYanFragmentPresenter(this, this);

        return fragmentView;
    }

    private void initView(View fragmentView) {
        tvTitle = (TextView) fragmentView.findViewById(R.id.tv_title);
        etName = (EditText) fragmentView.findViewById(R.id.et_name);
        etPhone = (EditText) fragmentView.findViewById(R.id.et_phone);
        etJianyi = (EditText) fragmentView.findViewById(R.id.et_jianyi);
        tvShimingcomit = (TextView) fragmentView.findViewById(R.id.tv_shimingcomit);
        tv_zishu = (TextView) fragmentView.findViewById(R.id.tv_zishu);
        recyclerview = (RecyclerView) fragmentView.findViewById(R.id.recyclerview);

        tvShimingcomit.setOnClickListener(this);
        initListener();
    }

    TextView tvShimingcomit;

    private void initListener() {
        etName.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts, spaces included; isCheck trims, so a name of only
                // spaces lights the button but fails on submit.
                name = s.toString().length() > 0;
                updateBut();
            }
        });
        etPhone.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same Utils.checkPhone test that isCheck uses, but here on untrimmed text.
                phone = Utils.checkPhone(s.toString());
                updateBut();
            }
        });
        etJianyi.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                Jianyi = len > 0;
                updateBut();
                // The counter shows the raw length, e.g. 12 characters gives "12/500"; past 500
                // each edit only toasts and the text is not cut, and isCheck then blocks
                // submission.
                tv_zishu.setText(len + "/500");
                if (len>500){
                    ToastUtil.show("字数已达到上限");
                }

            }
        });

    }

    private int countEditText = 0;

    private void updateBut() {
        // The highlighted drawable is used only when all three field flags are true.
        tvShimingcomit.setBackgroundResource(name && phone && Jianyi ? R.drawable.ly_but_progress : R.drawable.ly_but_normal);

        tvShimingcomit.setTextColor(name && phone && Jianyi ? Utils.getColor(R.color.fragment_bgcolor) : Utils
                .getColor(R.color.fragment_bgcolor));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shimingcomit:
                commitLiuYan();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created here so it can restore what onSaveInstanceState stored before any
        // picker result arrives.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.title_bgcolor), 0); //0% 透明度

        tvTitle.setText("留言");
        // A fresh list on each view creation, so the grid always starts empty apart from the add
        // cell.
        imageUris = new ArrayList<>();
        setRecycler(view);
    }

    /**
     * Checks run in order and the first failure toasts and returns false: empty name, empty phone,
     * empty suggestion, bad phone format, suggestion over 500 characters. The suggestion is not
     * trimmed, so spaces alone pass.
     */
    public boolean isCheck() {

        String yijian = etJianyi.getText().toString();


        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.show("真实姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.show("手机号不能为空");
            return false;
        } else if (TextUtils.isEmpty(yijian)) {
            ToastUtil.show("意见或建议不能为空");
            return false;
        } else if (!Utils.checkPhone(etPhone.getText().toString().trim())) {
            ToastUtil.show("请输入正确格式的手机号");
            return false;
        }else if (yijian.length()>500){
            ToastUtil.show("意见不能超过500字");
            return false;
        } else {
            return true;
        }


    }

    /**
     * Builds a new timestamp-named file under external storage /people/ for the camera to write
     * to, creating the folder if needed, then reapplies compression and picker options; takePhoto
     * must already exist from onCreate.
     */
    public void initUploadFile() {
        File file = new File(Environment.getExternalStorageDirectory(), "/people/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
    }


    public void commitLiuYan() {
        if (isCheck()) {
            // A copy goes in, so the grid keeps its add cell; getImgParamString strips the placeholder.
            ArrayList<File> fileList = getImgParamString(new ArrayList<>(imageUris));

            // The user id must be non-empty, and it is then parsed with Integer.parseInt, so it
            // has to be a decimal int.
            if (TextUtils.isEmpty(App.userConfig.getUserId())) {
                ToastUtil.show("请先登录");
            } else {
                // The suggestion is sent as typed, while name and phone are trimmed as in isCheck.
                presenter.requestToLiuYan(etJianyi.getText().toString(), Integer.parseInt(App.userConfig.getUserId()), 0, etName.getText().toString().trim(), etPhone.getText().toString().trim(), fileList);

            }
        }
    }

    public void setRecycler(View view) {
        // Four columns match the four-image cap.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // On the fresh list from onViewCreated this always appends the add cell.
        if (imageUris.size() < 4) {
            imageUris.add("hehe");
        }
        passengerAdapter = new PassengerAdapter(getActivity(), imageUris);
        recyclerview.setAdapter(passengerAdapter);

        passengerAdapter.setOnItemClickLitener(new PassengerAdapter.OnItemClickLitener() {
            @Override
            public void onBigClick(int position, View mParentView) {
                // Tapping the add cell opens the sheet and clears backHandled, so the next
                // dismiss() closes the sheet instead of finishing the activity; any other cell
                // opens ImageShower with that path.
                if (imageUris.size() != 0) {
                    if (imageUris.get(position).equals("hehe")) {
                        showActionSheet(mParentView);
                        backHandled = false;
                    } else {
                        Intent intent = new Intent(getActivity(), ImageShower.class);
                        intent.putExtra("pic", imageUris.get(position));
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onSmallClick(int positionSmall, View mParentView) {
                // Removing from a full list brings the add cell back, e.g. [a, b, c, d] minus b
                // gives [a, c, d, hehe].
                imageUris.remove(positionSmall);
                if (!imageUris.contains("hehe")) {
                    imageUris.add("hehe");
                }
                passengerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * True: dismiss() finishes the host activity; false: the sheet is open and dismiss() only
     * closes it.
     */
    private boolean backHandled = true;

    private void showActionSheet(View mParentView) {
        // Runs first so imageUri is set before the camera button can use it.
        initUploadFile();
        mSheet = new ActionSheet(getActivity(),
                R.layout.dialog_myheaderimg, DisPlayUtils.getWidthPx(),
                -1, new OnPopWinDisMisBack() {

            @Override
            public void onPopWindowDismiss() {

            }
        }) {

            @Override
            public void setData(View view) {
                TextView tv_photo, tv_camera, tv_cancel;
                LinearLayout ll;

                tv_photo = (TextView) view.findViewById(R.id.tv_photo);// 本地照片
                tv_camera = (TextView) view.findViewById(R.id.tv_camera);// 拍照
                tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                ll = (LinearLayout) view.findViewById(R.id.ll);

                tv_photo.setOnClickListener(new View.OnClickListener() {// 本地照片

                    @Override
                    public void onClick(View v) {
                        // With backHandled false, dismiss() closes the sheet and sets the flag
                        // back to true.
                        LiuYanFragment.this.dismiss();

                        // With limit at 4 the multi-pick path is taken; picks beyond the free
                        // slots are dropped in takeSuccess.
                        if (limit >= 1) {
                            takePhoto.onPickMultiple(limit);
                        } else {
                            takePhoto.onPickFromGallery();
                        }
                    }
                });

                tv_camera.setOnClickListener(new View.OnClickListener() {// 拍照

                    @Override
                    public void onClick(View v) {
                        LiuYanFragment.this.dismiss();
                        takePhoto.onPickFromCapture(imageUri);  //相机拍摄图片

                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LiuYanFragment.this.dismiss();

                    }
                });

                ll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LiuYanFragment.this.dismiss();
                    }
                });

            }
        };
        mSheet.outSideWindow = true;
        mSheet.showAsDownWindow(mParentView);

    }

    /**
     * Shared by the sheet's buttons and the host: a second call after the sheet is closed finishes
     * the activity.
     */
    @Override
    public void dismiss() {
        //需要保持一个标志，当ActionSheet为显示状态，finish activity还有一层含义，那就是关闭窗口
        if (backHandled == false) {
            dismissActionSheet();
            backHandled = true;
        } else {
            getActivity().finish();
        }
    }

    private void dismissActionSheet() {
        if (mSheet.isShow() && mSheet != null) {
            mSheet.dismissWindow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so TakePhoto can turn gallery and camera results into takeSuccess, takeFail or
        // takeCancel calls.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Removes the placeholder from the list it is given, which is why commitLiuYan passes a copy,
     * then decodes each path, passes the bitmap through ImageFactory.ratio with 480 and 800, and
     * saves it as a new file. A null or empty list gives an empty result.
     */
    public ArrayList<File> getImgParamString(ArrayList<String> imageUris) {
        ArrayList<File> arrayList = new ArrayList<File>();
        if (imageUris != null && imageUris.size() != 0) {
            if (imageUris.contains("hehe")) {
                imageUris.remove("hehe");
            }
            for (int j = 0; j < imageUris.size(); j++) {
                Bitmap bitMap = ImageFactory.ratio(ImageFactory.getBitmap(imageUris.get(j)), 480f, 800f);
                File file = ImageFactory.saveBitmapFile(bitMap);

                arrayList.add(file);
            }


        }

        return arrayList;

    }


    /**
     * Created lazily and bound through TakePhotoInvocationHandler with this fragment, so TakePhoto
     * calls that need permissions go through invoke first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 设置压缩参数
     *
     * @param takePhoto
     */
    private void configCompress(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(null, false);
        int maxSize = Integer.parseInt("102400");
        int width = Integer.parseInt("800");
        int height = Integer.parseInt("800");
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config;

        // Max pixel takes the larger of width and height, 800 here; enableReserveRaw keeps the
        // uncompressed original as well.
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();

        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * 配置拍照参数
     *
     * @param takePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        // Uses TakePhoto's own gallery and turns on orientation correction.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();

        boolean hasOwnGallery = true;

        boolean correctImg = true;  //图片方向纠正
        if (hasOwnGallery) {
            builder.setWithOwnGallery(true);
        }
        if (correctImg) {
            builder.setCorrectImage(true);
        }
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private CropOptions getCropOptions() {
        int height = Integer.parseInt("800");
        int width = Integer.parseInt("800");
        boolean withWonCrop = false;

        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.e(TAG, "takeSuccess：" + result.getImages().size());
        ArrayList<TImage> results = result.getImages();
        // Worked example: [a, hehe] with four picks becomes [a] and then [a, p1, p2, p3]; the size
        // is then 4, so no add cell is put back. Each entry is the compressed path.
        if (imageUris.contains("hehe")) {
            imageUris.remove("hehe");
        }
        // Caps the list at four real images: only as many results as there is room for are added.
        for (int i = 0; i < results.size() && imageUris.size() < 4; i++) {
            imageUris.add(results.get(i).getCompressPath());
        }

        // The add cell comes back whenever a slot is still free.
        if (imageUris.size() != 4) {
            imageUris.add("hehe");
        }
        passengerAdapter.notifyDataSetChanged();

    }

    @Override
    public void takeFail(TResult result, String msg) {

        Log.e(TAG, "takeFail:" + msg);
        ToastUtil.show("图片压缩失败");
    }

    @Override
    public void takeCancel() {
        Log.e(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the system permission dialog is pending; the stored param lets
        // onRequestPermissionsResult resume the call.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam saved in invoke to resume or report the pending TakePhoto call.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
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
    public void requestFail(Throwable errorMsg) {
        hideWaitDialog();
        ToastUtil.show("请求服务器失败");

    }

    /**
     * Hides the dialog only; no message is shown.
     */
    @Override
    public void requestFailMsg(String errorMsg) {
        hideWaitDialog();

    }

    @Override
    public void convertToLiuYan(ToCollectEntity data) {
        // A status code of "200" means success. Clearing the fields fires their watchers, so the
        // flags, button style and counter ("0/500") reset too, and the list goes back to the add
        // cell alone.
        if (data != null && data.getStatuscode().equals("200")) {
            ToastUtil.show("留言成功");
            etName.setText("");
            etPhone.setText("");
            etJianyi.setText("");
            imageUris.clear();
            imageUris.add("hehe");
            passengerAdapter.notifyDataSetChanged();
        } else if (data == null || !data.getStatuscode().equals("200")) {
            ToastUtil.show("留言失败");
        }
    }
}
