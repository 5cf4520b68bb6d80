/* Stand-in for the CMB one-net pay SDK (cmbapi), a payment service that can't be had here: the bank's pay screen, left without paying (respCode 8, cancelled). */
package cmbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CMBPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent()
                .putExtra(CMBApi.EXTRA_RESP_CODE, 8)
                .putExtra(CMBApi.EXTRA_RESP_MSG, "用户取消支付"));
        finish();
    }
}
