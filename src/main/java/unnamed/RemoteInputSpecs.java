/*
 * Describes a remote text input abstractly through five read-only getters that mirror the platform
 * RemoteInput fields. A nested factory creates instances and arrays, so RemoteInputCompat can
 * convert without knowing a concrete class.
 */
package unnamed;

import android.os.Bundle;

public class RemoteInputSpecs {

    RemoteInputSpecs() {
    }

    public abstract static class RemoteInputSpec {

        public abstract boolean getAllowFreeFormInput();

        public abstract CharSequence[] getChoices();

        public abstract Bundle getExtras();

        public abstract CharSequence getLabel();

        public abstract String getResultKey();

        public interface RemoteInputSpecFactory {

            RemoteInputSpec build(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeFormInput, Bundle extras);

            RemoteInputSpec[] newArray(int size);
        }
    }
}
