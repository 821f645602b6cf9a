/*
 * Paged response of the user's own questions, each with id, leader name, content and reply status.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 我的提问
 */
public class MyTiWenEntity extends BaseResult {

    private PageBean page;//分页
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 提问
     */
    public static class DataBean {

        private int id;//问政ID
        private String cpwname;//领导
        private String content;//内容
        /**
         * A String status, so "1".equals(getProblem_status()) detects an answered question.
         */
        private String problem_status;//0:未回复 1:已回复

        public int getId() {
            return id;
        }

        public String getCpwname() {
            return cpwname;
        }

        public String getContent() {
            return content;
        }

        public String getProblem_status() {
            return problem_status;
        }
    }
}
