/*
 * Local price option for the pay screen: a duration and an amount, both kept as strings, plus a
 * selected flag, all read and written through plain getters and setters.
 */
package lordelia.com.people.entity;

/**
 * @Description: 价格档位(本地)
 */
public class PayFormBean {

    private String duration;//时长
    private String money;//金额
    /**
     * Starts false until setSelected is called.
     */
    private boolean selected;//是否选中

    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
