package unnamed;

import com.quanofen.lib.entity.UICityEntity;

/**
 * List item that carries a city entity.
 */
public class CityItem extends Item<UICityEntity> {
    public CityItem(int id, String label, UICityEntity entity) {
        super(id, label, entity);
    }
}
