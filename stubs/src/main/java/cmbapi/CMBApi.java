/*
 * Stand-in for the CMB one-net pay SDK (cmbapi), a payment service that can't be had here. A request
 * opens the bank's pay screen, which the user always leaves without paying; its answer comes back in
 * the result intent, which handleIntent reads.
 */
package cmbapi;

import android.app.Activity;
import android.content.Intent;

public class CMBApi {

    static final String EXTRA_RESP_CODE = "cmb_resp_code";
    static final String EXTRA_RESP_MSG = "cmb_resp_msg";
    private static final int REQUEST_CODE = 0xC3B;

    private final Activity activity;

    CMBApi(Activity activity) {
        this.activity = activity;
    }

    public void sendReq(CMBRequest request) {
        activity.startActivityForResult(new Intent(activity, CMBPayActivity.class).putExtra("requestData", request.requestData), REQUEST_CODE);
    }

    public void handleIntent(Intent intent, CMBEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_RESP_CODE)) {
            return;
        }
        CMBResponse response = new CMBResponse();
        response.respCode = intent.getIntExtra(EXTRA_RESP_CODE, -1);
        response.respMsg = intent.getStringExtra(EXTRA_RESP_MSG);
        handler.onResp(response);
    }
}
