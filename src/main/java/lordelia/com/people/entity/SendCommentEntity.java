package lordelia.com.people.entity;

import lordelia.com.people.base.BaseResult;

/**
 * @Description: 发表评论返回
 */
public class SendCommentEntity extends BaseResult {

}
