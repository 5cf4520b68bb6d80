/*
 * Confirms a QR payment. initView slices the 140-character "QRPAY" string to show the amount and
 * description, and initDate uses the same slices, plus the mobile and certId from the stored login
 * data, to build a GS30000 request JSON; initDate therefore depends on qrpay being set first.
 * Pressing confirm hands that JSON to MhKeyboardHelper, which shows a password keyboard and
 * reports back through csyktPayment. On RETURN_CODE "0" the success screen opens with the returned
 * AMOUNT; otherwise the failure screen opens, and either way this screen finishes.
 */
package com.dalvino.activity.home.qr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.SerializableMap;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import dalvino.com.ixvenex.Entity.MhKeyboardHelper;
import dalvino.com.ixvenex.Interf.CsyktPayment;

/***
 掌城通二维码扫码支付 界面
 */
public class Activity_center_QRPay extends BaseActivity{

    private ActionBar bar;
    private TextView mTvDescribe;
    private TextView mTvMoney;
    private Button mBtnConfirm;
    /**
     * The raw code from the scanner, kept so initDate can slice the request fields from it.
     */
    private String qrpay;

    private MhKeyboardHelper mhKeyboardHelper;
    /**
     * Filled in initDate and sent on confirm; it stays empty until initDate runs.
     */
    private String jsonStr = "";
    private String jsonPay = "{\"INTERFACE_CODE\":\"GS30000\",\"POS_ORDER\":\"POS10000001\",\"RANDOM\":\"1a2b3d4e11665545\",\"AMOUNT\":\"500000\",\"TERMINAL\":\"542000000123\",\"POS_TIMESTAMP\":\"1111095030\",\"POS_TIME\":\"20161111095030\",\"POS_SIGN\":\"11223344112233441122334411223344\",\"POS_SOURCE\":\"02\",\"DESCRIBE\":\"测试二维码支付视商品\",\"USER_NAME\":\"13800000000\",\"MOBILE\":\"13800000000\",\"CERT_ID\":\"\",\"QR_CODE_SOURCE\":\"01\",\"APP_ORDER\":\"APP40000001234\",\"APP_SOURCE\":\"01\",\"APP_SIGN\":\"44332211443322114433221144332211\"}";


    private String jsonCard = "{\"INTERFACE_CODE\":\"GS30006\",\"USER_NAME\":\"app10000001\",\"MOBILE\":\"13800000001\",\"PRINT_NO\":\"10000000400001\",\"LOGIC_NO\":\"2000000000000011\",\"AMOUNT\":\"10000\",\"APP_SIGN\":\"44332211443322114433221144332211\",\"ORDER\":\"11111111111111111111\",\"APP_SOURCE\":\"01\"}";
    /**
     * Serves both as the factory for the keyboard helper and as the listener that receives its
     * results.
     */
    CsyktPayment csyktPayment= new CsyktPayment() {
        @Override
        public MhKeyboardHelper onKeyboardShow(String json) {
            return MhKeyboardHelper.getInstance(json);
        }

        @Override
        public void onCenterPayPostBack(String json) {
            L.v("demo","onCenterPayPostBack"+json);
            JsonParser jsonParser = new JsonParser();
            // The response must contain RETURN_CODE, and also AMOUNT when that code is "0".
            JsonObject payReturn = jsonParser.parse(json).getAsJsonObject();
            String RETURN_CODE = payReturn.get("RETURN_CODE").getAsString();
            if(RETURN_CODE.equals("0")){
                // The success screen shows the amount from the response, not the one parsed from
                // the QR code.
                String AMOUNT = payReturn.get("AMOUNT").getAsString();
                L.v("demo","AMOUNT:"+AMOUNT);
                Map<String,String> qrPayMap = new HashMap<>();
                qrPayMap.put("AMOUNT",""+AMOUNT);
                // The map is wrapped in SerializableMap so it can travel in a Bundle under
                // "NFCMAP", the key the success screen reads.
                SerializableMap nfcSerializableMap = new SerializableMap();
                nfcSerializableMap.setMap(qrPayMap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NFCMAP",nfcSerializableMap);
                Intent intent = new Intent(Activity_center_QRPay.this,Activity_center_QRPay_success.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(Activity_center_QRPay.this,Activity_center_QRPay_failure.class);
                startActivity(intent);
                // Finishing here means the back button on the result screen does not return to
                // this confirmation page.
                finish();
                L.v("demo","支付失败");
            }
        }


        @Override
        public void onCardRechargePostBack(String json) {
            // Only logged; this screen only starts "pay" keyboards.
            L.v("onCardRechargePostBack", json);
        }

        /**
         * 这是修改交易密码的 返回值
         * @param json
         */
        @Override
        public void onPwdModifyPostBack(String json) {
            // Only logged, for the same reason.
            L.v("onPwdModifyPostBack", json);
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_center_qrpay);
        bar = (ActionBar) findViewById(R.id.bar);
        mTvDescribe = (TextView) findViewById(R.id.tv_qrpay_describe);
        mTvMoney = (TextView) findViewById(R.id.tv_qrpay_money);
        mBtnConfirm = (Button) findViewById(R.id.btn_qrpay_confirm);

        // "QRPAY" is the extra set by Activity_Center_QRScan.
        qrpay = getIntent().getExtras().getString("QRPAY");
        DecimalFormat decimalFormat=new DecimalFormat("#0.00");
        try {
            // Characters 36 to 45 hold the amount in cents, with spaces removed; for example, "
            // 500000" gives 500000 × 0.01, shown as "5000.00元". Blank text or a value above
            // Integer.MAX_VALUE throws NumberFormatException and closes the screen.
            mTvMoney.setText(decimalFormat.format(Integer.parseInt(qrpay.substring(36,46).replace(" ",""))*0.01)+"元");
        } catch (NumberFormatException e) {
            L.v("demo","amount not numeric："+qrpay);
            finish();
            return;
        }
        // Spaces are stripped only for display; the request built in initDate keeps the
        // description as scanned.
        mTvDescribe.setText(""+qrpay.substring(120,qrpay.length()).replace(" ",""));
    }

    @Override
    protected void initDate() {
        // The login data is a JSON string in shared preferences and must contain "mobile" and
        // "certId".
        String str = (String) UserSPUtils.get(Activity_center_QRPay.this, UserSPUtils.loginData, "");//获取登录用户数据
        L.v("demo","loginData："+str);
        JsonParser jsonParser = new JsonParser();
        JsonObject nfcLoginUser = jsonParser.parse(str).getAsJsonObject();
        String mobile = nfcLoginUser.get("mobile").getAsString();
        String certId = nfcLoginUser.get("certId").getAsString();
        L.v("demo","mobile："+mobile);
        L.v("demo","certId："+certId);
        Map<String,String> jsonMap = new HashMap<>();
        jsonMap.put("INTERFACE_CODE","GS30000");
        // Fixed layout: POS order 0–19, random 20–35, amount 36–45, terminal 46–61, timestamp
        // 62–71, time 72–85, sign 86–117, source 118–119, and description from 120;
        // 20+16+10+16+10+14+32+2 = 120.
        jsonMap.put("POS_ORDER",qrpay.substring(0,20));
        jsonMap.put("RANDOM",qrpay.substring(20,36));
        jsonMap.put("AMOUNT",qrpay.substring(36,46).replace(" ",""));
        jsonMap.put("TERMINAL",qrpay.substring(46,62));
        jsonMap.put("POS_TIMESTAMP",qrpay.substring(62,72));
        jsonMap.put("POS_TIME",qrpay.substring(72,86));
        jsonMap.put("POS_SIGN",qrpay.substring(86,118));
        jsonMap.put("POS_SOURCE",qrpay.substring(118,120));
        jsonMap.put("DESCRIBE",qrpay.substring(120,qrpay.length()));
        jsonMap.put("USER_NAME",mobile);
        jsonMap.put("MOBILE",mobile);
        jsonMap.put("CERT_ID",certId);
        // The same two source characters fill both POS_SOURCE and QR_CODE_SOURCE.
        jsonMap.put("QR_CODE_SOURCE",qrpay.substring(118,120));
        jsonMap.put("APP_ORDER",StrUtil.getTestOuttranseq());
        jsonMap.put("APP_SOURCE","01");
        jsonMap.put("APP_SIGN","01234567890123456789012345678912");
        // The map is serialized to the JSON string that the confirm button sends.
        jsonStr = GsonUtil.mapToJson(jsonMap);
        L.v("demo","jsonStr："+jsonStr);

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
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.v("demo","点击提交二维码数据："+jsonStr);
                // jsonStr is the request assembled in initDate.
                QrRecharge(v,jsonStr);
            }
        });
    }
    /**
     * Builds a helper for the request JSON and opens the "pay" keyboard; the result arrives later
     * and asynchronously in onCenterPayPostBack.
     */
    public void QrRecharge(View v,String json){
        mhKeyboardHelper = csyktPayment.onKeyboardShow(json);
        // 弹出密码键盘，结果通过 csyktPayment 回调
        mhKeyboardHelper.showMhkeyboard("pay", this, csyktPayment);
    }
}
