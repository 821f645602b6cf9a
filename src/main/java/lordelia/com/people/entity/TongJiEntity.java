/*
 * Personal statistics reply: an activity score, today's sign-in flag and a list of counts.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 我的统计
 */
public class TongJiEntity extends BaseResult {

    private int hyd;//活跃度
    private boolean sign;//今日是否签到
    /**
     * Items carry no label, so each count is identified only by its position in the list.
     */
    private List<DataBean> data;//0:历史 1:收藏 2:评论 3:问政

    public int getHyd() {
        return hyd;
    }

    public boolean isSign() {
        return sign;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 数量
     */
    public static class DataBean {

        private int cnt;//数量

        public int getCnt() {
            return cnt;
        }
    }
}
