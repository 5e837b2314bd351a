/*
 * Plain invite or application record holding logo, name, nickname, reason, state, count and
 * creation time, each with its own unchecked getter and setter.
 */
package unnamed;

public class InviteEntity {

    /**
     * States prefixed BE describe what others did to the current user; the rest describe the
     * user's own actions.
     */
    public enum InviteState {
        BEINVITEED,//我被邀请
        BEREFUSED,//我被拒绝
        BEAGREED,//我被同意
        BEAPPLYED,//被申请
        AGREED,//同意
        REFUSED//拒绝
    }

    private String logo;//头像
    private String name;//名称
    private String nickname;
    private String reason;//原因
    /**
     * Stays null until setState runs, as the string fields do until set, so the getters may return
     * null.
     */
    private InviteState state;//邀请状态（申请、同意、拒绝、已被同意已被拒绝）
    private int count;
    /**
     * Stored and returned unchanged; count and createTime both read 0 before being set.
     */
    private long createTime;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setState(InviteState state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public InviteState getState() {
        return state;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getCount() {
        return count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }
}
