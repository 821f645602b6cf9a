package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

/**
 * @Description: 发送验证码返回
 */
public class SendCodeEntity extends BaseResult {

}
