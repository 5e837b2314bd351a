/*
 * Makes every ActivityManager in the tests report a memory class of 64, which is set once when
 * Robolectric creates the shadow.
 */
package com.quanofen.main;

import android.app.ActivityManager;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The host's ActivityManager, as on a phone: Robolectric's own reports a memory class of 16 MB,
 * below any phone's (at least 32), and the crop with watermark (CropGridyImageView) sizes its
 * output from the memory class less 25 MB. This one reports 64 MB (robolectric.properties names
 * it, for the start and the tests).
 */
@Implements(ActivityManager.class)
public class PhoneActivityManager extends ShadowActivityManager {

    public PhoneActivityManager() {
        // Sets the value before any app code asks for it, because the shadow is created along with
        // the ActivityManager it serves.
        setMemoryClass(64);
    }
}
