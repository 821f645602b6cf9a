/*
 * Contract for the question screens: the presenter requests leader data for an area and city, and
 * the view receives it through convertCityLeader.
 */
package lordelia.com.people.view.activity.tiwen;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.CityLeaderEntity;

/**
 * 提问契约类  主要是获取市委书记等数据,（问政，提问等）
 */

public interface TiWenContract {

     interface View extends BaseView{
          void  convertCityLeader( CityLeaderEntity data);
     }

    interface Presenter extends BasePresenter{
          void requestPolitics(String area,String city);

    }
}
