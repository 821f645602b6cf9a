/*
 * Third-party login reply that reuses the login user item type, delivered as a list rather than as
 * a single object.
 */
package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

import java.util.List;

/**
 * @Description: 第三方登录返回（用户同登录返回）
 */
public class ThirdLoginEntity extends BaseResult {

    private List<LoginEntity.DataBean> data;

    public List<LoginEntity.DataBean> getData() {
        return data;
    }
}
