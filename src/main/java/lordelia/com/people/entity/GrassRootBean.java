/*
 * Describes one selectable child item with a name, an int id and a selected flag. The flag starts
 * false and changes only through setSelect, and an id that is never set reads 0.
 */
package lordelia.com.people.entity;

/**
 * 实体类
 */

public class GrassRootBean {
    private String grassChildName;//子类Name
    private int grassChildId;//子类ID
    private boolean select;//是否选中

    public String getGrassChildName() {
        return grassChildName;
    }

    public void setGrassChildName(String grassChildName) {
        this.grassChildName = grassChildName;
    }

    public int getGrassChildId() {
        return grassChildId;
    }

    public void setGrassChildId(int grassChildId) {
        this.grassChildId = grassChildId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
