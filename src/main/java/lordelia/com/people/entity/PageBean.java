/*
 * Paging info for list replies, exposing just the total record count.
 */
package lordelia.com.people.entity;

/**
 * @Description: 列表接口的分页信息
 */
public class PageBean {

    private int total;//总条数

    public int getTotal() {
        return total;
    }
}
