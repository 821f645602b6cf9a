/*
 * Shared reply for collect, share and message actions, giving a points value as a string and an
 * untyped data list.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 收藏/分享/留言返回
 */
public class ToCollectEntity extends BaseResult {

    private String signScore;//积分
    private List<Object> data;

    public String getSignScore() {
        return signScore;
    }

    public List<Object> getData() {
        return data;
    }
}
