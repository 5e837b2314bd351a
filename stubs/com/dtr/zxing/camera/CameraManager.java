// Stand-in for the scanner library's CameraManager: there is no camera on this machine.
package com.dtr.zxing.camera;

import android.hardware.Camera;

public class CameraManager {
    /**
     * Always null in this stub, unlike the library's camera manager, which gives the camera it has
     * opened.
     */
    public Camera getCamera() {
        return null;
    }
}
