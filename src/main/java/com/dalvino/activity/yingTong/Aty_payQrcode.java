/*
 * Shows a payment QR code and polls the server until the payment resolves. request() loads the
 * code and the list of payment ways, draws the code and fills the picker; when isRun allows, it
 * starts requestWakeUpPayB2C. Each poll reply picks the next step: status 0 opens the success
 * screen, 3 schedules another poll through opeHandler after 1.5 s, 4 opens the confirm screen with
 * the chosen payment way, and 2 sends the user to log in. Returning from any screen started here
 * drops pending polls, resets to the first payment way and calls request() again, which restarts
 * polling.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.yingTong.PayWay;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.PointsURL;
import com.dalvino.lctUtil.url.YTCODEURL;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Aty_payQrcode extends BaseActivity {

    private ActionBar bar;
    private LinearLayout ly_middle;
    private TextView collect_payment;
    private ImageView qrCode,qrLogo,payImg;
    private TextView bill;
    private TextView change,payName;
    private LinearLayout selectPay;
    private EventBus eventBus;
    /**
     * The way at selectIndex after the last successful load; passed to the confirm screen on
     * status 4.
     */
    private PayWay selectPayWay;
    /**
     * Replaced on every successful load; selectIndex indexes into it.
     */
    private List<PayWay> payWays;
    /**
     * Payment names in the same order as payWays; null until the first load, which keeps the
     * picker closed.
     */
    private String[] selectArr;
    /**
     * Position of the chosen way in payWays and selectArr; 0 until the user picks another name.
     */
    private int selectIndex = 0;
    /**
     * Whether a fresh code load may start a poll chain. It is cleared once a poll is pending
     * (status 3 or a network error), so reloading after a payment-way change does not start a
     * second chain next to the one already scheduled.
     */
    private boolean isRun = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_qrpay);
        bar = (ActionBar) findViewById(R.id.bar);
        ly_middle = (LinearLayout) findViewById(R.id.ly_middle);
        collect_payment = (TextView) findViewById(R.id.collect_payment);
        qrCode = (ImageView) findViewById(R.id.qrCode);
        bill = (TextView) findViewById(R.id.bill);
        payImg = (ImageView) findViewById(R.id.payImg);
        qrLogo = (ImageView) findViewById(R.id.qrLogo);
        payName = (TextView) findViewById(R.id.payName);
        selectPay = (LinearLayout) findViewById(R.id.selectPay);

        // Registered here and unregistered in onDestroy.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

    }

    @Override
    protected void initDate() {
        request();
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
        selectPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectArr == null){
                    return;
                }
               Dialog.showListDialog(Aty_payQrcode.this, "选择支付方式", selectArr, new Dialog.DialogItemClickListener() {
                   @Override
                   public void confirm(String value) {
                       // The cancel entry leaves the selection and the current code as they are.
                       if (value.equals("取消")){
                           return;
                       }
                       // Maps the chosen name to an index, then reloads so the new paymentType and
                       // paymentID go into the request.
                       getSelectIndex(value);
                       request();
                   }
               });
            }
        });
        bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops any pending poll before opening the order list; onActivityResult starts
                // polling again when that screen returns.
                opeHandler.removeCallbacksAndMessages(null);
                ActivityUtil.jumpActivityForResult(Aty_payQrcode.this, Aty_OrderList.class,3);
            }
        });
    }

    // Polls the payment status again when a delayed message arrives
    private Handler opeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2 is the delayed poll scheduled by requestWakeUpPayB2C.
            if (msg.what == 2){
                requestWakeUpPayB2C();
            }
        }
    };

    private void request(){
        HashMap<String, String> map = new HashMap<>();
        String token = (String) UserSPUtils.get(Aty_payQrcode.this, UserSPUtils.token, "");
        map.put("appID", ZzTConfig.AppID);
        map.put("token", token);
        // On the first load payWays is still null, so both payment fields are left out of the
        // request.
        if (payWays != null &&payWays.size() >0) {
            map.put("paymentType", payWays.get(selectIndex).getPaymentType());
            map.put("paymentID", payWays.get(selectIndex).getPaymentID());
        }
        String sign = "";
        try {
            sign = SignUtil.md5Sign(Aty_payQrcode.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature is computed over the other entries first and only then added to the map.
        map.put("sign", sign);
        showProgressDialog("加载中...", true);
        L.e("demo","----------"+map.toString());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.getDefrayalCode, map, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String s) {
                dissmissProgressDialog();
                L.e("demo","----------"+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    if (status == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String qrcode = data.getString("defrayalCode");
                        setQrImg(qrcode);
                        String paymentList = data.getString("paymentList");
                        payWays = GsonUtil.jsonToList(paymentList, PayWay.class);
                        // The way at selectIndex supplies the bank icon, built from its picture
                        // code as an asset path, and the name shown on screen.
                        if (payWays.size() > 0){
                            selectPayWay = payWays.get(selectIndex);
                            payImg.setImageBitmap(LctUtil.getImageFromAssetsFile(Aty_payQrcode.this, "bank/icon_bank_" + selectPayWay.getPicCode() + ".png"));
                            payName.setText(selectPayWay.getPaymentName()+"");
                        }
                        // Rebuilt on each load so picker positions match the new payWays list.
                        selectArr = new String[payWays.size()];
                        for (int i = 0; i < payWays.size(); i++) {
                            selectArr[i] = payWays.get(i).getPaymentName();
                        }
                        // Starts a poll chain only when none is pending; see isRun.
                        if (isRun) {
                            requestWakeUpPayB2C();
                        }
                    } else if (status == 2) {
                        // Status 2 clears the stored session data and opens the login screen.
                        LctUtil.clearSpDate(Aty_payQrcode.this);
                        showToast("登陆失效，请重新登录");
                        ActivityUtil.jumpActivity(Aty_payQrcode.this, Aty_login.class);
                    } else {
                        ToastTool.showShortToast(Aty_payQrcode.this,info+"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_payQrcode.this,getString(R.string.network_error));


            }
        });
    }
    private void requestWakeUpPayB2C(){
        HashMap<String, String> map = new HashMap<>();
        // Each poll sends only appID, token and sign; the payment way chosen here does not go into
        // it.
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        map.put("appID", ZzTConfig.AppID);
        map.put("token", token);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTCODEURL.wakeUpPayB2C, map, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String s) {
                L.e("demo",s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    if (status == 0) {
                        // Notifies subscribers of the points tag that a payment went through, then
                        // opens the success screen with request code 1.
                        eventBus.post(PointsURL.point_qr_06,"Point_pointsAdd");
                        JSONObject data = jsonObject.getJSONObject("data");
                        Intent intent = new Intent(Aty_payQrcode.this, Aty_qrPaySuccess.class);
                        intent.putExtra("data",data.getString("resultPageParam"));
                        intent.putExtra("type","1");
                        startActivityForResult(intent,1);
                    } else if (status == 3) {
                        isRun = false;
                        // Each pending reply schedules the next poll. Status 0, 4 and 2 schedule
                        // nothing, which ends the chain, as does a reply after onDestroy.
                        if (!isDestroyed())
                            opeHandler.sendEmptyMessageDelayed(2,1500);

                    } else if (status == 4) {
                        // Status 4 drops pending polls and opens the confirm screen with request
                        // code 2; the chain resumes once that screen returns.
                        if (opeHandler != null){
                            opeHandler.removeCallbacksAndMessages(null);
                        }
                        String data = jsonObject.getString("data");

                        Intent intent = new Intent(Aty_payQrcode.this, Aty_qrPayCommit.class);
                        intent.putExtra("data",data);
                        intent.putExtra("type","1");
                        intent.putExtra("pay",selectPayWay);

                        startActivityForResult(intent,2);

                    }else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(Aty_payQrcode.this);
                        ActivityUtil.jumpActivity(Aty_payQrcode.this, Aty_login.class);
                    } else {
                        // Any other status shows the server message and schedules no further poll.
                        ToastTool.showShortToast(Aty_payQrcode.this,info+"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                ToastTool.showShortToast(Aty_payQrcode.this,getString(R.string.network_error));
                // A network error also retries after 1.5 s, so polling outlives a brief loss of
                // connection; the retry is pending, so a reload starts no second chain.
                isRun = false;
                if (!isDestroyed())
                    opeHandler.sendEmptyMessageDelayed(2,1500);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen, whatever its request code, resets to the first payment way and
        // reloads the code. isRun is set so the reload starts a new poll chain, and a poll that a
        // reply scheduled while the other screen was open is dropped, so that chain is the only one.
        opeHandler.removeCallbacksAndMessages(null);
        isRun = true;
        selectIndex = 0;
        request();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending polls so no message 2 fires after the screen is destroyed.
        if (opeHandler != null){
            opeHandler.removeCallbacksAndMessages(null);
        }
        if (eventBus != null){
            eventBus.unregister(this);
        }

    }
    private void setQrImg(String result){
        // Encodes the server's code string as a black QR bitmap, stretches it over the image view
        // and shows the logo above it.
        Bitmap qrImage = QREncode.encodeQR(new QREncode.Builder(Aty_payQrcode.this)
                .setColor(getResources().getColor(R.color.black)).setContents(result).build());
        BitmapDrawable bd = new BitmapDrawable(qrImage);
        qrCode.setBackground(bd);
        qrCode.setScaleType(ImageView.ScaleType.FIT_XY);
        qrLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Scans every name, so with duplicate names the last match wins; with no match selectIndex
     * keeps its old value. For example, with names A, B, A and the value A, selectIndex ends at 2.
     */
    private void getSelectIndex(String value){
        for (int i = 0; i < selectArr.length; i++) {
            if (value.equals(selectArr[i])){
                selectIndex = i;
            }
        }
    }
}
