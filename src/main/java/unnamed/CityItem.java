package unnamed;

import com.quanofen.lib.entity.UICityEntity;

/**
 * List item that carries a city entity. The city list reads it as type (section header 1, city
 * 0), title and city, and keeps its section index.
 */
public class CityItem extends Item<UICityEntity> {
    public final int type;
    public final String title;
    public final UICityEntity city;
    public int sectionIndex;

    public CityItem(int id, String label, UICityEntity entity) {
        super(id, label, entity);
        this.type = id;
        this.title = label;
        this.city = entity;
    }
}
