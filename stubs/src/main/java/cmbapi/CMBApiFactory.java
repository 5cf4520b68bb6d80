/* Stand-in for the CMB one-net pay SDK (cmbapi), a payment service that can't be had here: holds the one CMBApi of the app. */
package cmbapi;

import android.app.Activity;

public class CMBApiFactory {

    private static CMBApi api;

    public static CMBApi createCMBAPI(Activity activity, String appId) {
        api = new CMBApi(activity);
        return api;
    }

    public static CMBApi getCMBApi() {
        return api;
    }

    public static void destroyCMBAPI() {
        api = null;
    }
}
