/*
 * A filter option with a display string and, as its request value, either a name or an integer id;
 * the factory used decides which of the two is set.
 */
package com.quanofen.model.entity;

/**
 * 附近筛选条件（分类、距离、商圈、排序、价格、服务标记）
 */
public class FilterEntity extends BaseEntity {
    public int id;
    public String name;         //名称（请求参数）
    public String value;        //显示的文字

    public static FilterEntity newNameEntity(String name, String value) {
        FilterEntity entity = new FilterEntity();
        entity.name = name;
        entity.value = value;
        return entity;
    }

    public static FilterEntity newIdEntity(Integer id, String value) {
        FilterEntity entity = new FilterEntity();
        // Unboxes id, so passing a null Integer here throws NullPointerException.
        entity.id = id;
        entity.value = value;
        return entity;
    }

    @Override
    public String toString() {
        // Returns the display text, so anything that shows an entry through toString shows value.
        return value;
    }
}
