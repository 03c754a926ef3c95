/* Stand-in for the EaseMob chat SDK (the older screens' chat), which can't be had here: the callback its calls answer. */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
