package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

/**
 * @Description: 修改密码返回
 */
public class ModifyPwdEntity extends BaseResult {

}
