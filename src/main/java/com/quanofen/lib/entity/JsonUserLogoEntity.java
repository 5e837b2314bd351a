/*
 * Bean holding a user's id, nickname, logo and gender code, with a converter that copies those
 * four values into an ActivityMyFriendEntity.
 */
package com.quanofen.lib.entity;

public class JsonUserLogoEntity {

    private long id;
    private String nickname;
    private String logo;
    private byte gender;
    public byte getGender() {
        return gender;
    }
    public long getId() {
        return id;
    }
    public String getLogo() {
        return logo;
    }
    public String getNickname() {
        return nickname;
    }
    public void setGender(byte gender) {
        this.gender = gender;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    /**
     * Builds a new ActivityMyFriendEntity on each call. The id goes into its userId, the other
     * three values copy across by name, and nothing else on the target is set.
     */
    public ActivityMyFriendEntity toActivityMyFriendEntity(){
        ActivityMyFriendEntity entity=new ActivityMyFriendEntity();

        entity.setUserId(getId());
        entity.setLogo(getLogo());
        entity.setNickname(getNickname());
        entity.setGender(getGender());

        return entity;
    }
}
