/*
 * Model for one province read from the bundled JSON asset: a name and its cities, each city
 * holding its district names and a mutable selection flag.
 */
package lordelia.com.people.entity;

import java.util.List;

/**
 * @Description: 省市区(assets/province_data.json)
 */
public class JsonEntity {

    private String name;//省名
    private List<CityBean> city;//市

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * 市
     */
    public static class CityBean {

        private String name;//市名
        private List<String> area;//区县
        /**
         * Defaults to false when the JSON omits it and is changed through setSelected.
         */
        private boolean selected;//是否选中

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }

        public boolean isSelected() {
            return selected;
        }
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
