/*
 * Requests one page of the video list through the network API and passes each result to the view,
 * hiding the loading indicator on completion and on error.
 */
package lordelia.com.people.view.fragment.zhibofragment;

import rx.Subscriber;

import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.VideoListEntity;
import lordelia.com.people.model.NetWorkManager;

public class VideoFragmentPresenter extends CommonPresenter implements VideoFragmentContract.Presenter{

    private BaseFragment fragment;
    private VideoFragmentContract.View view;

    public VideoFragmentPresenter(BaseView baseView, BaseFragment fragment) {
        super(baseView);
        this.fragment = fragment;
        // The cast throws ClassCastException unless baseView also implements the contract's View.
        this.view = (VideoFragmentContract.View) baseView;
    }

    @Override
    public void requestVideoList(int page) {
        addSubscription(NetWorkManager.getApi().getVideoList(page), fragment, new Subscriber<VideoListEntity>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the indicator is hidden first, and then the Throwable goes to
                // requestFail.
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(VideoListEntity bean) {
                view.convertVideoList(bean);
            }
        });
    }

}
