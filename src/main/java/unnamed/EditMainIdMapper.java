/*
 * A stateless Func1 shared as one instance: it casts each input to Integer and returns whatever
 * ActivityEditMainFragment.mapId gives for it. It can be reused across streams.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

import rx.functions.Func1;

public final class EditMainIdMapper implements Func1 {
    private static final EditMainIdMapper instance = new EditMainIdMapper();

    private EditMainIdMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return ActivityEditMainFragment.mapId((Integer) value);
    }
}
