/*
 * Dialog subclass whose only member passes the given Context straight to Dialog's constructor.
 */
package com.jalsator.texttospeechyuanli.component;

import android.app.Dialog;
import android.content.Context;

public class PayWayDialog extends Dialog {


    public PayWayDialog(Context context) {
        super(context);
    }
}
