/*
 * Shows the amount of a completed QR payment. It reads the SerializableMap that
 * Activity_center_QRPay puts under "NFCMAP" and formats its AMOUNT into the message view; the back
 * button closes the page.
 */
package com.dalvino.activity.home.qr;

import android.widget.TextView;

import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.SerializableMap;

import java.util.HashMap;
import java.util.Map;

/***
 掌城通二维码支付 成功

 */
public class Activity_center_QRPay_success extends BaseActivity {

    private ActionBar bar;
    private TextView msg;
    /**
     * Starts empty and is replaced by the map from the intent in initDate.
     */
    private Map<String,String> qrPayMap = new HashMap<>();

    @Override
    protected void initView() {
        setContentView(R.layout.center_qrpay_activity_success);
        bar = (ActionBar) findViewById(R.id.bar);
        msg = (TextView) findViewById(R.id.msg);

    }

    @Override
    protected void initDate() {
        // Precondition: the intent extras hold a SerializableMap under "NFCMAP", as
        // Activity_center_QRPay supplies.
        SerializableMap nfcSerializableMap = (SerializableMap) getIntent().getExtras().get("NFCMAP");
        qrPayMap = nfcSerializableMap.getMap();
        L.v("demo","qrPayMap:"+qrPayMap.toString());
        // AMOUNT is the value returned in the payment response, stored as a string.
        String AMOUNT = qrPayMap.get("AMOUNT");

        // msg is looked up in initView, so initView must have run before this line.
        msg.setText("支付金额："+ StrUtil.getMoneyString(AMOUNT)+"元");

    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

    }
}
