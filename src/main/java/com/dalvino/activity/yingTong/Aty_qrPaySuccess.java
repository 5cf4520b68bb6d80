/*
 * Shows the details of a finished payment from the JSON "data" extra. The "type" extra chooses the
 * parse: "1" also fills the goods description, and "2" leaves it as laid out. All three exits
 * (action-bar back, the commit button and the hardware back key) set result 1 and finish. The
 * button and the back key also return totalAmount under "money", which Aty_qrPayCommit forwards to
 * its own caller.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.aldetor.util.TimeUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_qrPaySuccess extends BaseActivity {


    private ActionBar bar;
    private TextView name;
    private TextView money;
    private TextView time;
    private TextView order;
    private TextView status;
    private TextView payWay;
    private TextView orderNum;
    private Button btnCommit;
    /**
     * Stays null when type is neither "1" nor "2", or when parsing fails before this value is
     * read. In that case the "money" extra is null.
     */
    String totalAmount;
    private TextView instro;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_qrpay_success);
        bar = findViewById(R.id.bar);
        name = findViewById(R.id.name);
        money = findViewById(R.id.money);
        status = findViewById(R.id.status);
        payWay = findViewById(R.id.payWay);
        instro = findViewById(R.id.instro);
        time = findViewById(R.id.time);
        order = findViewById(R.id.order);
        orderNum = findViewById(R.id.orderNum);
        btnCommit = findViewById(R.id.btnCommit);
    }

    @Override
    protected void initDate() {

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String data = intent.getStringExtra("data");

        // A type other than "1" or "2" leaves every view with its layout defaults.
        if (type.equals("1"))
            try {
                JSONObject object = new JSONObject(data);
                String tradeBaseNo = object.getString("tradeBaseNo");
                String merchantName = object.getString("merchantName");
                // Types "1" and "2" both set the field totalAmount, which the "money" extra
                // returns later.
                totalAmount = object.getString("totalAmount");
                String processingTime = object.getString("processingTime");
                String orderID = object.getString("orderID");
                String goodsInfo = object.getString("goodsInfo");
                String payTypeRemark = object.getString("payTypeRemark");
                name.setText("" + merchantName);
                money.setText("" + StrUtil.getMoneyString(totalAmount));
                // processingTime is passed to TimeUtil.getTimeF for display.
                time.setText("" + TimeUtil.getTimeF(processingTime));
                order.setText("" + orderID);
                orderNum.setText("" + tradeBaseNo);
                instro.setText("" + goodsInfo);
                payWay.setText("" + payTypeRemark);
                status.setText("支付成功");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        if (type.equals("2"))
            try {
                JSONObject object = new JSONObject(data);
                String tradeBaseNo = object.getString("tradeBaseNo");
                String merchantName = object.getString("merchantName");
                // This sets the field totalAmount.
                totalAmount = object.getString("totalAmount");
                String processingTime = object.getString("processingTime");
                String orderID = object.getString("orderID");
                String payTypeRemark = object.getString("payTypeRemark");
                name.setText("" + merchantName);
                money.setText("" + StrUtil.getMoneyString(totalAmount));
                time.setText("" + TimeUtil.getTimeF(processingTime));
                order.setText("" + orderID);
                orderNum.setText("" + tradeBaseNo);
                payWay.setText("" + payTypeRemark);
                status.setText("支付成功");

            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                // The action-bar back returns result 1 with no intent, so the caller's
                // onActivityResult receives null data.
                setResult(1);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("money", totalAmount);
                setResult(1, intent);
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run. The
        // result set here carries the "money" extra.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.putExtra("money", totalAmount);
            setResult(1, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
