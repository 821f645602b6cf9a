/*
 * Mutable local model for a city choice list: a name plus a selection flag, both set through
 * setters.
 */
package lordelia.com.people.entity;

/**
 * @Description: 城市选择(本地)
 */
public class CityBean {

    private String cityName;//城市名
    /**
     * Defaults to false.
     */
    private boolean selected;//是否选中

    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
