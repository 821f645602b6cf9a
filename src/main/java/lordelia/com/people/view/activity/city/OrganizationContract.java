/*
 * Pairs a view that receives an organization lookup result and a work-unit update result with a
 * presenter that requests organizations by city name and updates a user's company.
 */
package lordelia.com.people.view.activity.city;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.ModifyEditEntity;
import lordelia.com.people.entity.OrganizationEntity;

public interface OrganizationContract {

    interface View extends BaseView {
        void convertOrganization(OrganizationEntity bean);

        void convertWorkUnit(ModifyEditEntity bean);
    }

    interface Presenter extends BasePresenter {

        void requestOrganization(String cityName);

        void updateOrganization(int userId ,String company);

    }
}
