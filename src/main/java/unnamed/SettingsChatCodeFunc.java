/*
 * Exposes the static ChatSettingsActivity.toChatCode as a raw RxJava Func1, mapping each emitted
 * Integer code to that method's result.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

import rx.functions.Func1;

/**
 * Holds no state, so one shared mapping function is used everywhere.
 */
public final class SettingsChatCodeFunc implements Func1 {
    /**
     * Created once when the class loads. getInstance always returns this same object, so identity
     * checks on the function hold.
     */
    private static final SettingsChatCodeFunc instance = new SettingsChatCodeFunc();

    private SettingsChatCodeFunc() {
    }

    /**
     * Factory method to create a {@link Func1}.
     */
    public static Func1 getInstance() {
        return instance;
    }

    @Override public Object call(final Object code) {

        // The value is cast to Integer; another type throws ClassCastException, and null gets
        // through the cast.
        return ChatSettingsActivity.toChatCode((Integer) code);
    }
}
