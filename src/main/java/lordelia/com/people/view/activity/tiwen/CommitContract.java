/*
 * Contract for the question submission screen: the presenter starts the problem-domain request,
 * and the view receives the result through convertProblemDomain.
 */
package lordelia.com.people.view.activity.tiwen;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.ProblemDomainEntity;

/**
 * 发起提问契约类
 */

public interface CommitContract {
         interface View extends BaseView{
              void convertProblemDomain(ProblemDomainEntity data);
         }
         interface Presenter extends BasePresenter{
              void requestProblemDomain();
         }
}
