package lordelia.com.people.util;

import android.util.Log;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lordelia.com.people.entity.CommitDataEntity;
import lordelia.com.people.model.NetWorkManager;

public class UploadFileUtil {


    public static void commitUpload(String classification, String content, int customerId, int domainId, String isAnonymous, String phone, Map<String, RequestBody> map, String position, int questioner_id, String questioner_position, String realName, String title, final Observer<CommitDataEntity> observer) {
        // Runs the request on the IO scheduler and delivers results on the main thread, where the
        // caller's observer gets the reply or the failure.
        NetWorkManager.getApi().uploadFile(classification,content, customerId, domainId, isAnonymous, phone, map, position, questioner_id, questioner_position, realName, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommitDataEntity>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Log.e rejects a null message, so the error's text is logged, never null.
                        Log.e("upload",e.toString());
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(CommitDataEntity dataEntity) {
                        observer.onNext(dataEntity);
                    }
                });
    }
}
