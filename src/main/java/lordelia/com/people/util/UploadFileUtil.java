package lordelia.com.people.util;

import android.util.Log;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lordelia.com.people.entity.CommitDataEntity;
import lordelia.com.people.model.NetWorkManager;

public class UploadFileUtil {


    public static void commitUpload(String classification, String content, int customerId, int domainId, String isAnonymous, String phone, Map<String, RequestBody> map, String position, int questioner_id, String questioner_position, String realName, String title) {
        // Runs the request on the IO scheduler and delivers results on the main thread; the
        // response is discarded, so callers get no success or failure signal.
        NetWorkManager.getApi().uploadFile(classification,content, customerId, domainId, isAnonymous, phone, map, position, questioner_id, questioner_position, realName, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommitDataEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Log.e rejects a null message, so an error without a message throws here.
                        Log.e("upload",e.getMessage());
                    }

                    @Override
                    public void onNext(CommitDataEntity dataEntity) {
                    }
                });
    }
}
