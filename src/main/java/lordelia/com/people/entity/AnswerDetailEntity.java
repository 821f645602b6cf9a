/*
 * Response model whose data list holds question records with title, content, the addressed
 * position and the answer; fields are private with only getters, so they are filled by
 * reflection-based parsing.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * 问政详情:问题及领导的回复
 */
public class AnswerDetailEntity extends BaseResult {
    /**
     * Null when the response has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;//问题标题
        private String content;//问题内容
        private String position;//被提问的领导
        private String answer;//回复内容,未回复为空

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPosition() {
            return position;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
