/*
 * Registration reply that adds the new user's numeric id to the base result fields.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

/**
 * @Description: 注册返回
 */
public class RegeistorEntity extends BaseResult {

    private int customerId;//用户ID

    public int getCustomerId() {
        return customerId;
    }
}
