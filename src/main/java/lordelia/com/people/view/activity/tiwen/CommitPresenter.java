/*
 * Presenter for the submission screen that fetches the problem-domain list and hands it to the
 * view. requestProblemDomain registers the API call through CommonPresenter.addSubscription
 * together with the activity. The subscriber forwards the entity to convertProblemDomain and hides
 * the loading dialog on completion or on error.
 */
package lordelia.com.people.view.activity.tiwen;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.ProblemDomainEntity;
import lordelia.com.people.model.NetWorkManager;

public class CommitPresenter extends CommonPresenter implements CommitContract.Presenter {
    private CommitContract.View view;
    private BaseActivity activity;
    public CommitPresenter(BaseView view, BaseActivity activity) {
        super(view);
        this.activity=activity;
        // The view must implement CommitContract.View, or this cast throws ClassCastException.
        this.view= (CommitContract.View) view;
    }
    @Override
    public void requestProblemDomain() {
        addSubscription(NetWorkManager.getApi().getProblemDomain(), activity, new Subscriber<ProblemDomainEntity>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }
            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                view.requestFail(e);
            }
            @Override
            public void onNext(ProblemDomainEntity bean) {
                view.convertProblemDomain(bean);
            }
        });
    }
}
