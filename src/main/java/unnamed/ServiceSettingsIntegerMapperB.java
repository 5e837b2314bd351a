package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func1;

/**
 * Maps an Integer button id to a Boolean test result. It holds no state, so it is shared.
 */
public final class ServiceSettingsIntegerMapperB implements Func1 {

    private static final ServiceSettingsIntegerMapperB INSTANCE = new ServiceSettingsIntegerMapperB();

    private ServiceSettingsIntegerMapperB() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ServiceSettingsFragment.isButtonThree((Integer) obj);
    }
}
