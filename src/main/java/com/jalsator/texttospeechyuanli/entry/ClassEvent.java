/*
 * Event object pairing a class name with an optional Activity.
 */
package com.jalsator.texttospeechyuanli.entry;

import android.app.Activity;

public class ClassEvent {
    private String className;
    private Activity activity;

    public ClassEvent(String className, Activity activity) {
        this.className = className;
        this.activity = activity;
    }

    /**
     * Leaves activity null, so getActivity returns null for events built this way.
     */
    public ClassEvent(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public Activity getActivity() {
        return activity;
    }
}
