// Stand-in for the Qiniu cloud storage SDK's UpCancellationSignal: asked whether to stop an upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
