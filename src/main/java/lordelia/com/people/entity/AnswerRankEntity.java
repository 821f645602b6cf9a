/*
 * Response model listing leaders with name, position and count of answered questions, in the order
 * the server sends.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * 领导排行:按已回复问题数从多到少
 */
public class AnswerRankEntity extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;//领导姓名
        private String position;//职务
        /**
         * Primitive int, so a missing value reads as 0.
         */
        private int cnt;//已回复数

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public int getCnt() {
            return cnt;
        }
    }
}
