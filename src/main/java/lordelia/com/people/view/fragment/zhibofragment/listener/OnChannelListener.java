/*
 * Callback contract that, on a channel move, passes both channel lists together with a position.
 */
package lordelia.com.people.view.fragment.zhibofragment.listener;

import java.util.List;

import lordelia.com.people.entity.ClassifyNewsBean;

public interface OnChannelListener {

    /**
     * 频道被移动到我的频道
     */
    void onMoveToMyChannel(List<ClassifyNewsBean.DataBean> unSelectedDatas, List<ClassifyNewsBean.DataBean> selectedDatas, int position);




}
