package com.aldetor.util;

import android.app.Application;
import android.content.Context;

/**
 * The running application, for code that has no Context of its own (the NFC reader, the
 * recharge log). Asked of the framework's ActivityThread, so this library needs no link to the
 * app's Application class.
 */
public class getApplication {

    public static Context getInstance() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
