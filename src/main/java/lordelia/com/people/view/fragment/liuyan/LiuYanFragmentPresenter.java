/*
 * Sends one message upload and routes its outcome to the view. Each picture file becomes an
 * image/jpg part in a map keyed by file name. The API call runs on the IO scheduler. The
 * subscriber shows loading on start and passes the reply to convertToLiuYan. It hides loading on
 * either completion or error, and also hands errors to requestFail.
 */
package lordelia.com.people.view.fragment.liuyan;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.ToCollectEntity;
import lordelia.com.people.model.NetWorkManager;

public class LiuYanFragmentPresenter extends CommonPresenter implements LiuYanFragmentContract.Presenter {
    private LiuYanFragmentContract.View view;
    private BaseFragment fragment;

    public LiuYanFragmentPresenter(BaseView view, BaseFragment fragment) {
        super(view);
        this.fragment = fragment;
        // The cast throws ClassCastException unless the given view also implements the contract's
        // View.
        this.view = (LiuYanFragmentContract.View) view;
    }

    @Override
    public void requestToLiuYan(String content, int customerId, int isAnonymous, String messageBy, String phone, List<File> list) {
        Map<String, RequestBody> fileMaps = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // Each key closes the part name and adds a filename attribute. Files sharing a name
            // collapse to one entry, and the last one is kept. An empty list sends no picture
            // parts.
            fileMaps.put("pictures\";filename=\"" + list.get(i).getName(), RequestBody.create(MediaType.parse("image/jpg"), list.get(i)));
        }
        NetWorkManager.getApi().toLiuYan(content, customerId, isAnonymous, messageBy, phone, fileMaps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ToCollectEntity>() {
                    @Override
                    public void onCompleted() {
                    view.toHiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                    // getMessage() can be null, and Log.e does not accept a null message, so the
                    // error's text is logged.
                    Log.e("upload",e.toString());
                    // onCompleted is not called after onError, so loading is hidden here too.
                    view.toHiddenLoading();
                    view.requestFail(e);
                    }

                    @Override
                    public void onNext(ToCollectEntity bean) {
                        view.convertToLiuYan(bean);
                    }

                    @Override
                    public void onStart() {
                        view.toShowLoading();
                    }
                });
    }
}
