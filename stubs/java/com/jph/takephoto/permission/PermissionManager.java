// Stand-in for TakePhoto's PermissionManager: asks for camera/storage permission before a pick or capture.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /**
     * TakePhoto's own enum also has ONLY_CAMERA_DENIED and ONLY_STORAGE_DENIED; this stub has only
     * these four, so a partial grant comes back as DENIED.
     */
    public enum TPermissionType {GRANTED, DENIED, WAIT, NOT_NEED}

    private static final int REQUEST_CODE = 2000;

    /** 拍照要相机和存储权限，选图要存储权限，其它调用不要；缺的权限由 Fragment 去申请并返回 WAIT。 */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String[] needed;
        switch (method.getName()) {
            case "onPickFromCapture":
                needed = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            case "onPickMultiple":
            case "onPickFromGallery":
                needed = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            // Every other name gets NOT_NEED here, including the WithCrop variants,
            // onPickFromDocuments and onCrop, which TakePhoto also checks.
            default:
                return TPermissionType.NOT_NEED;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(contextWrap.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        contextWrap.getFragment().requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return TPermissionType.NOT_NEED;
        if (grantResults.length == 0) return TPermissionType.DENIED; // 申请被打断
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /** 允许了就重做等待中的调用；拒绝了就提示并报取消。 */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else if (type == TPermissionType.DENIED) {
            Toast.makeText(activity, "没有相机或存储权限，无法选取图片", Toast.LENGTH_SHORT).show();
            listener.takeCancel();
        }
    }
}
