/*
 * Callback that receives payment outcomes as a flag and a message.
 */
package com.tsy.sdk.pay.utils;

public interface PayListener {
    void onSuccess(boolean isW, String msg);

    void onError(boolean isW, String msg);


}
