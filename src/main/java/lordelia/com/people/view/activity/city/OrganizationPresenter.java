/*
 * Sends the two network calls declared by OrganizationContract through NetWorkManager's API and
 * routes their outcomes to the view. Each call is registered through addSubscription together with
 * the activity. Its subscriber hides the loading indicator on completion or error, passes any
 * error to requestFail, and hands each emitted entity to the matching convert method.
 */
package lordelia.com.people.view.activity.city;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.ModifyEditEntity;
import lordelia.com.people.entity.OrganizationEntity;
import lordelia.com.people.model.NetWorkManager;

public class OrganizationPresenter extends CommonPresenter implements OrganizationContract.Presenter {

    private OrganizationContract.View view;
    private BaseActivity activity;

    /**
     * baseView must also implement OrganizationContract.View, because it is cast here; otherwise
     * the constructor throws ClassCastException.
     */
    public OrganizationPresenter(BaseView baseView, BaseActivity baseActivity) {
        super(baseView);
        activity = baseActivity;
        view = (OrganizationContract.View) baseView;
    }

    @Override
    public void requestOrganization(String cityName) {
        addSubscription(NetWorkManager.getApi().chooseOrganization(cityName), activity, new Subscriber<OrganizationEntity>() {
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
            public void onNext(OrganizationEntity bean) {
                view.convertOrganization(bean);
            }
        });
    }


    @Override
    public void updateOrganization(int id,String company) {
        // Sends the user id and company name; the reply reaches the view through convertWorkUnit.
        addSubscription(NetWorkManager.getApi().company(id,company), activity, new Subscriber<ModifyEditEntity>() {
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
            public void onNext(ModifyEditEntity bean) {
                view.convertWorkUnit(bean);
            }
        });
    }
}
