/*
 * Shows the details of one order. The OrdersInfo passed in the intent supplies the trade number
 * and type, which are sent with the app ID and the saved login token in a signed POST. The status
 * in the JSON reply picks the path: 0 fills the text views, 2 treats the login as expired, and any
 * other value toasts the server's info text. getType turns the reply's trade type and trade status
 * codes into a display label.
 */
package com.dalvino.activity.yingTong;

import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.TimeUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.yingTong.OrdersInfo;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_OrderDetail extends BaseActivity {


    private ActionBar bar;
    /**
     * Each view is filled from the matching field of the reply's data object. A local int in
     * onSuccess is also named status, hence Aty_OrderDetail.this.status there.
     */
    private TextView name, money, status, payWay, instro, remark, createTime,orderNum;
    /**
     * Set from the intent in initDate and read by request; it must be non-null by then, or request
     * throws a NullPointerException.
     */
    private OrdersInfo ordersInfo;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_order_detail);
        bar = (ActionBar) findViewById(R.id.bar);
        name= (TextView) findViewById(R.id.name);
        money= (TextView) findViewById(R.id.money);
        status= (TextView) findViewById(R.id.status);
        payWay= (TextView) findViewById(R.id.payWay);
        instro= (TextView) findViewById(R.id.instro);
        remark= (TextView) findViewById(R.id.remark);
        createTime= (TextView) findViewById(R.id.createTime);
        orderNum= (TextView) findViewById(R.id.orderNum);
    }

    @Override
    protected void initDate() {
        // The caller must put a Serializable OrdersInfo under "data". A missing extra leaves
        // ordersInfo null.
        ordersInfo = (OrdersInfo) getIntent().getSerializableExtra("data");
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
    }


    private void request(){
        String tokenKey = UserSPUtils.token;
        // The token is read under the key held in UserSPUtils.token, with "" passed as the
        // fallback value.
        String token = (String) UserSPUtils.get(this, tokenKey, "");
        Map<String, String> params = new HashMap<>();
        params.put("appID", ZzTConfig.AppID);
        params.put("token", token);
        params.put("tradeBaseNo",ordersInfo.getTradeBaseNo());
        params.put("tradeType",ordersInfo.getTradeType());
        // sign stays empty if signing throws, so the request is still sent, just with an empty
        // signature.
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false); //签名
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added after signing, so the signature covers only appID, token, tradeBaseNo and
        // tradeType.
        params.put("sign", sign);
        // This dialog is dismissed in both onSuccess and onError, so every reply or failure closes
        // it.
        showProgressDialog("加载中...", true);
        new HttpUtils().post(YTURL.getOrderDetailInfo, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Dismissed before parsing, so the dialog closes even when the JSON turns out to
                // be bad.
                dissmissProgressDialog();
                L.e("demo",data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt and getString throw JSONException on a missing key. That lands in the
                    // catch below and shows the network-error toast.
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    if (status == 0) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        orderNum.setText("" + jsonObject2.getString("tradeBaseNo"));
                        payWay.setText("" + jsonObject2.getString("payType"));
                        money.setText("" + StrUtil.getMoneyString(jsonObject2.getString("totalAmount")));
                        name.setText("" + jsonObject2.getString("merchantName"));
                        instro.setText("" + jsonObject2.getString("goodsInfo"));
                        createTime.setText("" + TimeUtil.getTimeF(jsonObject2.getString("createDate")));
                       // The label comes from the reply's tradeType and status, not from
                       // ordersInfo. For example, tradeType "1002" with status "1" gives "退款中".
                       String type=jsonObject2.getString("tradeType");
                       String data2=jsonObject2.getString("status");
                        Aty_OrderDetail.this.status.setText("" + getType(type, data2));
                    } else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        // Saved data is cleared through LctUtil before the login screen opens.
                        // This screen is not finished here.
                        LctUtil.clearSpDate(Aty_OrderDetail.this);
                        ActivityUtil.jumpActivity(Aty_OrderDetail.this, Aty_login.class);
                    } else {
                        ToastTool.showShortToast(Aty_OrderDetail.this, "" + info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Aty_OrderDetail.this, getString(R.string.network_error));
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_OrderDetail.this, getString(R.string.network_error));
            }
        });
    }


    /**
     * Matches the trade type first, then a status from "0" to "3", to pick a label. The labels
     * name payment for 1001, refund for 1002, top-up for 1004, and transfer for 100601 and 100602.
     * Any other type, or a status outside 0–3, gives an empty string, so the status view shows
     * nothing.
     */
    private String getType(String type, String status) {
        if (type.equals("1001")) {
            if (status.equals("0")) {
                return "未付款";
            }
            if (status.equals("1")) {
                return "支付中";
            }
            if (status.equals("2")) {
                return "支付成功";
            }
            if (status.equals("3")) {
                return "支付失败";
            }
        }
        if (type.equals("1002")) {  //退款
            if (status.equals("0")) {
                return "退款关闭";
            }
            if (status.equals("1")) {
                return "退款中";
            }
            if (status.equals("2")) {
                return "退款成功";
            }
            if (status.equals("3")) {
                return "退款失败";
            }
        }
        if (type.equals("1004")) {
            if (status.equals("0")) {
                return "未充值";
            }
            if (status.equals("1")) {
                return "充值中";
            }
            if (status.equals("2")) {
                return "充值成功";
            }
            if (status.equals("3")) {
                return "充值失败";
            }
        }
        if (type.equals("100601")) {  //在线转账
            if (status.equals("0")) {
                return "未转账";
            }
            if (status.equals("1")) {
                return "转账中";
            }
            if (status.equals("2")) {
                return "转账成功";
            }
            if (status.equals("3")) {
                return "转账失败";
            }
        }
        // Offline transfers return the same labels as 100601, so the status view cannot tell the
        // two kinds apart.
        if (type.equals("100602")) {  //线下转账
            if (status.equals("0")) {
                return "未转账";
            }
            if (status.equals("1")) {
                return "转账中";
            }
            if (status.equals("2")) {
                return "转账成功";
            }
            if (status.equals("3")) {
                return "转账失败";
            }
        }
        // Reached for any unmatched type, or a matched type whose status is not 0–3. For example,
        // type "1001" with status "4" fails every check and ends here.
        return "";
    }
}
