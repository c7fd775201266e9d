// Stand-in for PictureSelector 2.x's RxBus ThreadMode (com.luck.picture.lib.rxbus2): the thread a subscriber runs on.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    MAIN
}
