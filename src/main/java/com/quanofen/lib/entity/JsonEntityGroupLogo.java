/*
 * Server data for a group logo, converted into the UI logo entity.
 */
package com.quanofen.lib.entity;

/**
 * 服务器返回的团头像：按环信群ID查得的团ID、名称与头像
 */
public class JsonEntityGroupLogo {
    private long id;
    private String easeGroupId;
    private String name;
    private String logo;

    public String getEaseGroupId() {
        return easeGroupId;
    }

    /**
     * Copies id, name and logo, maps easeGroupId to emid, and tags the result as TYPE_GROUP.
     */
    public UIEMLogoEntity toUIEMLogoEntity() {
        UIEMLogoEntity entity = new UIEMLogoEntity();
        entity.id = id;
        entity.emid = easeGroupId;
        entity.name = name;
        entity.logo = logo;
        entity.type = UIEMLogoEntity.TYPE_GROUP;
        return entity;
    }
}
