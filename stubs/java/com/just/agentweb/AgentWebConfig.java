// Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb.AgentWebConfig): clears the WebView disk cache.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), "WebView"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
