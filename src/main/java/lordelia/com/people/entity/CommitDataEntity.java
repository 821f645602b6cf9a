package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

/**
 * @Description: 提交问政返回
 */
public class CommitDataEntity extends BaseResult {

}
