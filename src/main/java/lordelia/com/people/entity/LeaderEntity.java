/*
 * Mutable local model for choosing a leader: name, job, id and a selection flag, all set through
 * setters.
 */
package lordelia.com.people.entity;

/**
 * @Description: 领导(本地)
 */
public class LeaderEntity {

    private String leaderName;//姓名
    private String leaderWork;//职务
    /**
     * Stored as a String, unlike the int ids in the response models.
     */
    private String leaderId;//ID
    /**
     * Defaults to false.
     */
    private boolean selected;//是否选中

    public String getLeaderName() {
        return leaderName;
    }
    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderWork() {
        return leaderWork;
    }
    public void setLeaderWork(String leaderWork) {
        this.leaderWork = leaderWork;
    }

    public String getLeaderId() {
        return leaderId;
    }
    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
