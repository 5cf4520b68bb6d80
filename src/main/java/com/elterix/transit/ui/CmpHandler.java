/*
 * Bridges the cmbapi SDK to a callback. The constructor wraps the callback in an event handler,
 * and init creates the API for an activity and processes its launch intent. handlerIntent passes
 * later intents to the same handler, and destroy releases the factory's instance. init must run
 * before handlerIntent, because cmbApi is null until then.
 */
package com.elterix.transit.ui;

import android.app.Activity;
import android.content.Intent;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

public class CmpHandler {
    private CMBApi cmbApi;
    private final CMBEventHandler cmbEventHandler;

    public CmpHandler(CallBack callBack) {
        cmbEventHandler = new CMBEventHandler() {
            @Override
            public void onResp(CMBResponse cmbResponse) {
                // With a null callback, responses are silently dropped.
                if (callBack != null) {
                    callBack.callBack(cmbResponse);
                }
            }
        };

    }

    public CMBApi getCmbApi() {
        return cmbApi;
    }

    public CMBEventHandler getCmbEventHandler() {
        return cmbEventHandler;
    }

    public CmpHandler init(Activity activity) {
        cmbApi = CMBApiFactory.createCMBAPI(activity, BuildConfig.CMB_APP_ID);
        if (activity.getIntent() != null) {
            cmbApi.handleIntent(activity.getIntent(), cmbEventHandler);
        }
        return this;
    }

    public void handlerIntent(Intent intent) {
        cmbApi.handleIntent(intent, cmbEventHandler);
    }

    public void destroy() {
        CMBApiFactory.destroyCMBAPI();
    }

    interface CallBack {
        void callBack(CMBResponse cmbResponse);
    }
}
