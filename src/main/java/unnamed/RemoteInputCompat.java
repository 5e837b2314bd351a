/*
 * Converts between the platform's RemoteInput objects and the app's abstract RemoteInputSpec
 * descriptions, and wraps the platform calls that read and attach remote input results on an
 * Intent. toRemoteInputs builds platform inputs field by field from specs. fromRemoteInputs goes
 * the other way through a caller-supplied factory, so the concrete spec type stays outside this
 * class. Both map a null array to null and keep array order and length.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

public class RemoteInputCompat {

    RemoteInputCompat() {
    }

    public static Bundle getResults(Intent intent) {
        return RemoteInput.getResultsFromIntent(intent);
    }

    /**
     * Specs are converted first because the platform picks values out of results by the result
     * keys of the RemoteInput objects it is given.
     */
    public static void addResultsToIntent(RemoteInputSpecs.RemoteInputSpec[] specs, Intent intent, Bundle results) {
        RemoteInput[] inputs = toRemoteInputs(specs);
        RemoteInput.addResultsToIntent(inputs, intent, results);
    }

    public static RemoteInput[] toRemoteInputs(RemoteInputSpecs.RemoteInputSpec[] specs) {
        RemoteInput[] inputs;
        if(specs == null) {
            inputs = null;
        } else {
            inputs = new RemoteInput[specs.length];

            for(int i = 0; i < specs.length; ++i) {
                RemoteInputSpecs.RemoteInputSpec spec = specs[i];
                RemoteInput.Builder builder = new RemoteInput.Builder(spec.getResultKey());
                builder = builder.setLabel(spec.getLabel());
                builder = builder.setChoices(spec.getChoices());
                builder = builder.setAllowFreeFormInput(spec.getAllowFreeFormInput());
                builder = builder.addExtras(spec.getExtras());
                inputs[i] = builder.build();
            }
        }

        return inputs;
    }

    /**
     * The factory creates the typed array and every element. For example, two inputs give
     * newArray(2), then one build call each for index 0 and 1 with the five copied fields.
     */
    public static RemoteInputSpecs.RemoteInputSpec[] fromRemoteInputs(RemoteInput[] inputs, RemoteInputSpecs.RemoteInputSpec.RemoteInputSpecFactory factory) {
        RemoteInputSpecs.RemoteInputSpec[] specs;
        if(inputs == null) {
            specs = null;
        } else {
            specs = factory.newArray(inputs.length);

            for(int i = 0; i < inputs.length; ++i) {
                RemoteInput input = inputs[i];
                String resultKey = input.getResultKey();
                CharSequence label = input.getLabel();
                CharSequence[] choices = input.getChoices();
                boolean allowFreeFormInput = input.getAllowFreeFormInput();
                Bundle extras = input.getExtras();
                specs[i] = factory.build(resultKey, label, choices, allowFreeFormInput, extras);
            }
        }

        return specs;
    }
}
