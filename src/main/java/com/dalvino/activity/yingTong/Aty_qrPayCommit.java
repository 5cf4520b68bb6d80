/*
 * Shows a QR payment order read from the JSON "data" extra, lets the user switch payment method,
 * and, when authFlag is not "0", takes a password through an encrypting keyboard. It then sends a
 * signed request through the CA HTTP wrapper. Response "030204" starts polling a trade-result
 * endpoint once a second through opeHandler until another status arrives. Response "000000", or
 * poll status 0, opens Aty_qrPaySuccess with the resultPageParam JSON. The fields tradeBaseNo,
 * orderID, totalAmount, authFlag and pay are set in initDate and read by the click handlers and
 * both requests. onActivityResult passes the success page's result 1 back to this screen's caller.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.sysatia.jni.JNIUtil;
import com.obrinor.weconexcarequestlibrary.CA.CaConnectCallBack;
import com.obrinor.weconexcarequestlibrary.ObrinorCaHttpWrapper;
import com.obrinor.weconexcarequestlibrary.ObrinorCaSDKInitializer;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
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
import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.AcUtil;
import com.dalvino.lctUtil.url.PointsURL;
import com.dalvino.lctUtil.url.YTCODEURL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Aty_qrPayCommit extends BaseActivity {


    private ActionBar bar;
    private TextView name;
    private TextView money;
    private TextView order;
    private TextView orderNum;
    private LinearLayout payLayout;
    private LinearLayout payWayLayout;
    private EditText payPw;
    private ImageView payImg;
    private TextView payWay;
    private PayWay pay;
    private Button btnCommit;
    /**
     * tradeBaseNo starts as the value in the data extra and is replaced by the one in the "030204"
     * response, so polling queries that trade. authFlag "0" means no password row, no password
     * check and no password parameter.
     */
    String tradeBaseNo, orderID, totalAmount, payURL, authFlag;

    private EventBus eventBus;
    private List<PayWay> payWays;
    /**
     * Holds the payment names in the same order as payWays, so an index found by name in this
     * array selects the matching PayWay object.
     */
    private String[] selectArr;
    /**
     * Index of the method last picked in the dialog. It keeps its previous value when the picked
     * name matches no entry.
     */
    private int selectIndex = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_qrpay_commit);
        bar = findViewById(R.id.bar);
        name = findViewById(R.id.name);
        money = findViewById(R.id.money);
        order = findViewById(R.id.order);
        orderNum = findViewById(R.id.orderNum);
        payLayout = findViewById(R.id.payLayout);
        payWayLayout = findViewById(R.id.payWayLayout);
        payPw = findViewById(R.id.payPw);
        payImg = findViewById(R.id.payImg);
        payWay = findViewById(R.id.payWay);
        btnCommit = findViewById(R.id.btnCommit);
        initKeyboard();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    /**
     * Bound to payPw in initKeyboard. The submit request sends its getCipher() output, not payPw's
     * text, as the password.
     */
    private UnionSecurityKeyboard pwKeyboard;

    @Override
    protected void initDate() {
        String data = getIntent().getStringExtra("data");
        // The initially selected method comes from its own "pay" extra, separate from paymentList.
        // The dialog later replaces it with an entry from payWays.
        pay = (PayWay) getIntent().getSerializableExtra("pay");
        try {
            JSONObject object = new JSONObject(data);
            tradeBaseNo = object.getString("tradeBaseNo");
            String merchantName = object.getString("merchantName");
            totalAmount = object.getString("totalAmount");
            orderID = object.getString("orderID");
            authFlag = object.getString("authFlag");
            payURL = object.getString("payURL");
            // paymentList is a JSON string nested inside data. Gson turns it into PayWay objects,
            // and selectArr copies their names for the list dialog.
            payWays = GsonUtil.jsonToList(object.getString("paymentList"), PayWay.class);
            selectArr = new String[payWays.size()];
            for (int i = 0; i < payWays.size(); i++) {
                selectArr[i] = payWays.get(i).getPaymentName();
            }

            name.setText("" + merchantName);
            money.setText("" + StrUtil.getMoneyString(totalAmount));
            order.setText("" + orderID);
            orderNum.setText("" + tradeBaseNo);
            payWay.setText("" + pay.getPaymentName());
            // The asset name is built from picCode; for example, picCode "03" loads
            // bank/icon_bank_03.png.
            payImg.setImageBitmap(LctUtil.getImageFromAssetsFile(this, "bank/icon_bank_" + pay.getPicCode() + ".png"));
            // The same "0" test is repeated in the commit click handler and in requestSubmitPay,
            // so all three must agree on the flag's meaning.
            if (authFlag.equals("0")) {
                payLayout.setVisibility(View.GONE);
            } else {
                payLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The screen closes only when parsing failed before authFlag was read. A later
            // failure, such as a missing payURL or paymentList, keeps the screen open with
            // whatever was already shown.
            if (authFlag == null) {
                showToast("解析失败");
                finish();
            }
        }
    }

    private void initKeyboard() {
        // Every callback is empty. The keyboard is used only to take input into payPw and to
        // produce the cipher read at submit time.
        UnionKeyboardListener pwListener = new UnionKeyboardListener() {
            @Override
            public void onClear(String editTag) {
            }

            @Override
            public void onDismiss(String editTag) {
            }

            @Override
            public void onDelete(String editTag) {
            }

            @Override
            public void onInput(String editTag) {
            }

            @Override
            public void onShow(String editTag) {
            }

            @Override
            public void onConfirm(String editTag) {
            }

            @Override
            public void onInputFull(String editTag) {
            }
        };

        // The keyboard uses a PIN crypto configured from KeyUtil's SM2 settings, is bound to
        // payPw, shuffles its number keys and has vibration off.
        pwKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, pwListener);
        UnionCommonPINCrypto pinCrypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2,
                KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);

        pwKeyboard.setCrypto(pinCrypto);
        pwKeyboard.bindEditView(payPw);
        pwKeyboard.setRandomRankNumberButtons(true);
        pwKeyboard.setVibrator(false);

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
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!authFlag.equals("0")) {
                    // The empty-password check runs only when a password is required. Otherwise
                    // the click goes straight to submission.
                    if (StrUtil.isEmpty(payPw.getText().toString().trim())) {
                        showToast("请输入支付密码");
                        return;
                    }
                }
                requestSubmitPay();
            }
        });


        payWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectArr is still null if initDate failed before building it; in that case no
                // dialog is shown.
                if (selectArr == null) {
                    return;
                }
                Dialog.showListDialog(Aty_qrPayCommit.this, "选择支付方式", selectArr, new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String content) {
                        // The dialog reports its cancel entry as this text. Any other text is
                        // looked up by name.
                        if (content.equals("取消"))
                            return;
                        // Because the lookup is by name and keeps the last match, two methods with
                        // the same name both resolve to the later one.
                        getSelectIndex(content);
                        pay = payWays.get(selectIndex);
                        payWay.setText("" + pay.getPaymentName());
                        payImg.setImageBitmap(LctUtil.getImageFromAssetsFile(Aty_qrPayCommit.this, "bank/icon_bank_" + pay.getPicCode() + ".png"));
                    }
                });
            }
        });
    }


    /*提交支付*/
    private void requestSubmitPay() {
        // The token comes from stored user preferences and defaults to an empty string. The same
        // token is sent in the map and passed to the CA wrapper.
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        String md5Sign = "";
        Map<String, String> map = new HashMap<>();
        try {
            map.put("version", "1.0");
            map.put("encoding", "1");
            map.put("memberNO", AcUtil.memberNO);
            // The serial ID joins the prefix, the epoch milliseconds and a random 0–9999 with no
            // separator. For example, 123456 ms and a random of 0.5 give lxtx_1234565000.
            map.put("serialID", "lxtx_" + System.currentTimeMillis() + (int) (Math.random() * 10000));
            map.put("appID", com.dalvino.config.ZzTConfig.AppID);
            map.put("token", token);
            map.put("tradeBaseNo", tradeBaseNo);
            map.put("orderID", orderID);

            map.put("totalAmount", totalAmount);
            map.put("paymentID", pay.getPaymentID());
            map.put("paymentType", pay.getPaymentType());
            if (!authFlag.equals("0"))// 需要输入支付密码
                map.put("password", pwKeyboard.getCipher() + "");

            // The signature covers every entry put so far, including password, and is added as
            // "sign". If signing throws, the catch skips adding sign and the request is still
            // sent.
            md5Sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
            map.put("sign", md5Sign);
            L.v("demo", "pw:" + map.keySet().toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The progress dialog stays up through submission and any polling. Each branch that ends
        // the flow dismisses it.
        showProgressDialog("加载中...", true);

        // The CA verify URL is set on the shared initializer before connecting. The stored login
        // name is passed as the phone argument.
        ObrinorCaSDKInitializer.DEFAULT.setVerifyCaUrl(AcUtil.sdkpay);
        String phone = (String) UserSPUtils.get(this, UserSPUtils.loginName, "");
        ObrinorCaHttpWrapper httpWrapper = new ObrinorCaHttpWrapper();
        L.e("haha", phone + "-------");
        httpWrapper.connectByCa(this, com.dalvino.config.ZzTConfig.AppID, phone, token, map,
                new CaConnectCallBack() {

                    @Override
                    public void onSuccess(String s) {
                        L.e("demo", s + "");
                        try {
                            JSONObject object = new JSONObject(s);
                            String code = object.getString("responseCode");
                            String msg = object.getString("responseMsg");
                            // The new tradeBaseNo comes from the resultPageParam string parsed as
                            // a map. Polling then starts with the progress dialog still showing.
                            if (code.equals("030204")) {//请求拉取交易结果
                                Map<String, String> map0 = GsonUtil.stringToMap(object.getString("resultPageParam"));
                                tradeBaseNo = map0.get("tradeBaseNo");
                                requesttRadeResultListen();

                            } else if (code.equals("000000")) {
                                // Posts PointsURL.point_qr_06 under the tag "Point_pointsAdd" to
                                // the default EventBus for a points subscriber.
                                eventBus.post(PointsURL.point_qr_06, "Point_pointsAdd");
                                dissmissProgressDialog();
                                Intent intent = new Intent(Aty_qrPayCommit.this, Aty_qrPaySuccess.class);
                                intent.putExtra("data", object.getString("resultPageParam"));
                                intent.putExtra("type", "1");
                                // When Aty_QrWeb.STATUS is 0, this screen returns result 1 at once
                                // and closes. Otherwise it waits in onActivityResult, so the
                                // success page's "money" extra can be forwarded.
                                if (Aty_QrWeb.STATUS == 0) {
                                    startActivity(intent);
                                    setResult(1);
                                    finish();
                                } else {
                                    startActivityForResult(intent, Aty_QrWeb.REQUEST_CODE);
                                }
                            } else if (code.equals("999998")) {
                                dissmissProgressDialog();
                                showToast("登陆失效，请重新登录");
                                // Stored preferences are cleared and the login screen opens; this
                                // activity itself is not finished here.
                                LctUtil.clearSpDate(Aty_qrPayCommit.this);
                                ActivityUtil.jumpActivity(Aty_qrPayCommit.this, Aty_login.class);
                            } else {
                                dissmissProgressDialog();
                                showToast("支付失败" + msg);
                            }
                        } catch (JSONException e) {
                            showToast("解析失败");
                            dissmissProgressDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTokenInvalid() {
                        L.e("haha", "onTokenInvalid: ");
                        dissmissProgressDialog();
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(Aty_qrPayCommit.this);
                        ActivityUtil.jumpActivity(Aty_qrPayCommit.this, Aty_login.class);
                    }

                    @Override
                    public void onFailed(String s) {
                        L.e("haha", "onFailed: ");
                        showToast("CA验证失败，请稍后再试");
                        dissmissProgressDialog();
                    }
                });
    }


    /*查询交易结果监听*/
    private void requesttRadeResultListen() {
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        String md5Sign = "";
        Map<String, String> map = new HashMap<>();
        map.put("appID", com.dalvino.config.ZzTConfig.AppID);
        map.put("token", token);
        map.put("tradeBaseNo", tradeBaseNo);
        try {
            md5Sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", md5Sign);
        // The poll uses HttpUtils rather than the CA wrapper. Its signature covers only appID,
        // token and tradeBaseNo.
        new HttpUtils().post(YTCODEURL.tradeResultListen, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                L.e("demo", s + "");
                try {
                    JSONObject object = new JSONObject(s);
                    int tag = object.getInt("status");
                    String info = object.getString("info");
                    if (tag == 0) {//交易成功
                        dissmissProgressDialog();
                        JSONObject object1 = object.getJSONObject("data");
                        Intent intent = new Intent(Aty_qrPayCommit.this, Aty_qrPaySuccess.class);
                        intent.putExtra("data", object1.getString("resultPageParam"));
                        intent.putExtra("type", "1");
                        if (Aty_QrWeb.STATUS == 0) {
                            startActivity(intent);
                            setResult(1);
                            finish();
                        } else {
                            startActivityForResult(intent, Aty_QrWeb.REQUEST_CODE);
                        }
                    } else if (tag == 6) {//等待支付结果
                        // Nothing is queued once the activity is destroyed, because onDestroy has
                        // already emptied the handler.
                        if (!isDestroyed())
                            opeHandler.sendEmptyMessageDelayed(1, 1000);
                    } else if (tag == 2) {//登录失效
                        dissmissProgressDialog();
                        LctUtil.clearSpDate(Aty_qrPayCommit.this);
                        showToast("登陆失效，请重新登录");
                        ActivityUtil.jumpActivity(Aty_qrPayCommit.this, Aty_login.class);
                    } else {//失败
                        dissmissProgressDialog();
                        ToastTool.showShortToast(Aty_qrPayCommit.this, info + "");
                    }
                } catch (JSONException e) {
                    dissmissProgressDialog();
                    showToast("解析失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_qrPayCommit.this, getString(R.string.network_error));
            }
        });

    }

    // 延时后再次查询交易结果
    private Handler opeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                requesttRadeResultListen();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops a scheduled poll from running after the screen is
        // gone.
        if (opeHandler != null)
            opeHandler.removeCallbacksAndMessages(null);
        if (eventBus != null)
            eventBus.unregister(this);
    }

    /**
     * Does a linear scan with no break, so the last matching name wins. If no name matches,
     * selectIndex stays as it was.
     */
    private void getSelectIndex(String typeName) {
        for (int i = 0; i < selectArr.length; i++) {
            if (typeName.equals(selectArr[i])) {
                selectIndex = i;
            }
        }
    }


    //支付结果页返回监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1 from the success page is forwarded, together with its data intent, which
        // may carry "money" or be null.
        if (requestCode == Aty_QrWeb.REQUEST_CODE && resultCode == 1) {
            setResult(1, data);
            finish();
        }
    }
}
