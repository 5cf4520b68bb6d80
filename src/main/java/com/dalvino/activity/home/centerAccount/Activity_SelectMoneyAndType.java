/*
 * Lets the logged-in user pick one of four recharge amounts, asks the server for a recharge order,
 * and on success hands a query string to Activity_Center_Account_Recharge. initView checks the 50
 * button, and the radio listener set in initListener keeps selectedAmount and the button label in
 * step with the choice. A click on the button runs requestRechargeOrder, and its success callback
 * is the only caller of startRecharge. startRecharge builds the intent extra from stored login
 * data plus the server's URL_QUERY_STRING, then closes this screen. The static interfaceCode is
 * shared by the order request and that extra.
 */
package com.dalvino.activity.home.centerAccount;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldetor.util.LogUtil;
import com.aldetor.util.StringUtil;
import com.aldetor.util.ToastUtil;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.listener.OnActionBarClickListener;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.Constants;
import com.dalvino.data.api.ApiUrls;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_SelectMoneyAndType extends BaseActivity {

    private ActionBar actionBar;

    private TextView cardNoText;
    private RadioGroup radioGroup;
    private RadioButton money50Button;
    private RadioButton money100Button;
    private RadioButton money150Button;
    private RadioButton money200Button;
    private Button rechargeButton;
    /**
     * Starts at 50 to match the money_50 button that initView checks; each radio change overwrites
     * it.
     */
    int selectedAmount = 50;

    @Override
    protected void initView() {
        setContentView(R.layout.center_account_activity_select);
        actionBar = (ActionBar) findViewById(R.id.bar);
        cardNoText = (TextView) findViewById(R.id.cardNoText);
        radioGroup = (RadioGroup) findViewById(R.id.group);
        money50Button = (RadioButton) findViewById(R.id.money_50);
        money100Button = (RadioButton) findViewById(R.id.money_100);
        money150Button = (RadioButton) findViewById(R.id.money_150);
        money200Button = (RadioButton) findViewById(R.id.money_200);
        rechargeButton = (Button) findViewById(R.id.but);
        //默认选中50元
        money50Button.setChecked(true);
    }

    @Override
    protected void initData() {
        // The stored login name is displayed as the card number; requestRechargeOrder reads the
        // same key and sends it as USER_NAME.
        String cardNo = (String) UserSPUtils.get(this, UserSPUtils.loginName,"");
        cardNoText.setText(""+cardNo);
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                // Each radio id sets the label and the amount together. An id with no case, such
                // as the -1 a cleared group reports, changes nothing, so the previous choice
                // stands.
                switch (id) {
                    case R.id.money_50:
                        rechargeButton.setText("充值50元");
                        selectedAmount = 50;
                        break;
                    case R.id.money_100:
                        rechargeButton.setText("充值100元");
                        selectedAmount = 100;
                        break;
                    case R.id.money_200:
                        rechargeButton.setText("充值200元");
                        selectedAmount = 200;
                        break;
                    case R.id.money_150:
                        rechargeButton.setText("充值150元");
                        selectedAmount = 150;
                        break;
                }
            }
        });
        actionBar.setLeftClickListener(new OnActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // The click only requests the order; opening the recharge screen waits for the server
        // reply handled in requestRechargeOrder.
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRechargeOrder();
            }
        });
    }


    /**
     * 启动充值
     */
    private void startRecharge(String urlQueryStr) {
        // loginData holds a JSON object that must carry mobile and userName. A missing key or
        // malformed text throws JSONException, which is only printed, so no recharge screen opens
        // and this activity stays up.
        String userInfo = (String) UserSPUtils.get(this, UserSPUtils.loginData,"");
        try {
            JSONObject userInfoJson = new JSONObject(userInfo);
            String mobile = userInfoJson.getString("mobile");
            String userName = userInfoJson.getString("userName");

            Intent intent = new Intent(this, Activity_Center_Account_Recharge.class);
            // The extra is one ampersand-joined string: fixed fields first, CERT_ID left empty,
            // then the server's URL_QUERY_STRING appended as the tail.
            intent.putExtra("data", "INTERFACE_CODE=" + interfaceCode + "&AMOUNT=1&USER_NAME=" + userName + "&MOBILE=" + mobile + "&CERT_ID=&DESCRIBE=绿城通 APP 账户充值&" + urlQueryStr);
            startActivity(intent);
            // Finishing here means that going back from the recharge screen skips this picker.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求充值订单
     */
    private void requestRechargeOrder() {
        // The stored phone serves as EQUIPNO and also supplies the last four characters of
        // OUTTRANSEQ, so it must be at least four characters long or substring throws.
        final String equipNo = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");
        String userName = (String) UserSPUtils.get(this, UserSPUtils.loginName,"");
        String userCardId = (String) UserSPUtils.get(this, UserSPUtils.paperNo,"");
        final String testCardNo = Constants.CARD_NO;
        Map<String, String> params = new HashMap<String, String>();
        params.put("AMOUNT", "1");
        params.put("CITYNO", Constants.CITY_NO);
        params.put("SOURCE", Constants.SOURCE);
        // 4位随机数，拼在流水号末尾
        int r = (int)(Math.random()*9000.0)+1000;
        // Math.random() lies in [0,1), so r runs from 1000 to 9999 and always adds exactly four
        // digits. Example: equipNo 13800001234 and r 4821 give the formatted time followed by
        // 12344821.
        params.put("OUTTRANSEQ", StringUtil.formatDateTime(new Date()) + equipNo.substring(equipNo.length() - 4, equipNo.length())+r);
        params.put("TYPE", "80");
        params.put("CARDNO", "");
        params.put("EQUIPNO", equipNo);
        params.put("TRANSTYPE", "3");
        params.put("INTERFACE_CODE", interfaceCode);
        params.put("USER_NAME", userName);
        params.put("CERT_ID", userCardId);
        params.put("DESCRIBE", "绿城通 APP 账户充值");
        // Both callbacks dismiss the loading view before anything else, so it closes on success,
        // on a server error and on a JSON failure.
        showLoading("加载中", true);
        HttpUtils httpUtlis = new HttpUtils();
        httpUtlis.request(ApiUrls.RECHARGE_ORDER, params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                LogUtil.debug("test", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Only FLAG 00 counts as success, and any other flag shows a generic toast. A
                    // reply without FLAG or URL_QUERY_STRING throws, is printed, and shows the
                    // user nothing.
                    if (json.getString("FLAG").equals("00")) {
                        String urlQueryStr = json.getString("URL_QUERY_STRING");
                        startRecharge(urlQueryStr);
                    } else {
                        ToastUtil.show(Activity_SelectMoneyAndType.this,"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                // The failure text from HttpUtils is shown to the user as it arrives.
                super.onFailure(result);
                dismissLoading();
                ToastUtil.show(Activity_SelectMoneyAndType.this, result);
            }
        });
    }
    /**
     * Static and set when the class loads, so its place at the end of the class has no effect on
     * the methods above that read it.
     */
    private static String interfaceCode = "GS30001"; //绿城通充值接口编码
}
