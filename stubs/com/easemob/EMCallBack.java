// Stand-in for the Easemob chat SDK's EMCallBack: the result of a send, login or download.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
