/*
 * Pairs a presenter that sends message text, customer id, anonymity flag, sender, phone and
 * picture files with a view that receives the server's reply.
 */
package lordelia.com.people.view.fragment.liuyan;

import java.io.File;
import java.util.List;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.ToCollectEntity;

public interface LiuYanFragmentContract {
    interface View extends BaseView {
        void convertToLiuYan(ToCollectEntity bean);
    }

    interface Presenter extends BasePresenter {
        void requestToLiuYan(String content, int customerId, int isAnonymous, String messageBy, String phone, List<File> picture);
    }
}
