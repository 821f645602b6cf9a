package lordelia.com.people.entity;

/**
 * @Description: 工作单位
 */
public class UserCompanyBean {
}
