/*
 * Like reply, returning the points earned as a string alongside the base result.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

/**
 * @Description: 点赞返回
 */
public class Zan2TalkEntity extends BaseResult {

    private String signScore;//积分

    public String getSignScore() {
        return signScore;
    }
}
