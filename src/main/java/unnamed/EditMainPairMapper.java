/*
 * A shared stateless Func2, the two-argument function shape that RxJava takes in operators such as
 * zip. It combines two inputs through ActivityEditMainFragment.combine.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

import rx.functions.Func2;

public final class EditMainPairMapper implements Func2 {
    private static final EditMainPairMapper instance = new EditMainPairMapper();

    private EditMainPairMapper() {
    }

    public static Func2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object first, Object second) {
        // Both arguments must be Long; any other type throws ClassCastException.
        return ActivityEditMainFragment.combine((Long) first, (Long) second);
    }
}
