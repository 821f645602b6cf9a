package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

/**
 * @Description: 修改个人信息返回
 */
public class ModifyEditEntity extends BaseResult {

}
