/*
 * Shows the amount to pay or recharge above a PasswordView and, once six digits are entered,
 * submits a signed request. The constructor parses the JSON into payload, fills the amount and
 * caption by type, and registers the completion handler. On completion the handler builds a sorted
 * field map from payload and signs it with SignUtil. It adds the hash and signature to payload and
 * calls CertPayment.startCertRequest. Any exception sends a fixed error JSON to the callback
 * method that matches the type.
 */
package dalvino.com.ixvenex.Entity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvenex.util.AmountUtils;
import com.ixvenex.util.CertPayment;
import com.ixvenex.util.SignUtil;
import dalvino.com.ixvenex.Interf.CsyktPayment;
import dalvino.com.ixvenex.Interf.ResultCallback;
import dalvino.com.ixvenex.R;

/**
 * 支付密码键盘
 */
public class PayPasswordPopup extends PopupWindow {

    private PasswordView passwordView; // 密码键盘视图
    private View contentView; // 包含密码键盘页面视图
    private CsyktPayment callback; // 支付结果返回
    /**
     * Parsed in the constructor and read again on completion. It stays null if parsing fails and
     * is set back to null after a request is sent.
     */
    private JSONObject payload = null;
    private TextView descText;  //提示文本
    private TextView amountText; //支付或者充值金额
    /**
     * Expected to be "pay" or "recharge". Other values show no amount and send nothing on
     * completion.
     */
    private String type; //支付还是充值
    public Activity activity; //当前添加密码键盘的 页面
    private String jsonData; // 参数JSON


    /**
     * @param type     支付还是充值
     * @param activity 当前添加密码键盘的 页面
     * @param jsonData 参数JSON
     * @param callback 支付结果返回
     */
    public PayPasswordPopup(String type, Activity activity, String jsonData, CsyktPayment callback) {
        super(activity);
        this.type = type;
        this.activity = activity;
        this.jsonData = jsonData;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_enter_password, null);

        passwordView = contentView.findViewById(R.id.pwd_view);
        amountText = contentView.findViewById(R.id.textAmount);
        // The caption belongs to PasswordView's layout, so it is looked up there and not in
        // contentView.
        descText = passwordView.findViewById(R.id.tv_amount_text);

        // 解析参数并显示金额
        try {
            payload = new JSONObject(jsonData);
            switch (type) {
                case "pay":
                    // A missing AMOUNT throws here and leaves both texts unset.
                    amountText.setText("￥" + AmountUtils.formatCentsToYuan(payload.getString("AMOUNT").trim()));
                    descText.setText("支付金额");
                    break;
                case "recharge":
                    amountText.setText("￥" + AmountUtils.formatCentsToYuan(payload.getString("AMOUNT").trim()));
                    descText.setText("充值金额");
                    break;
                default:
                    Log.i("KeyboardStyle", "请设置键盘样式");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_add_ainm);
        // 0x66000000 is black at alpha 0x66, about 40 percent opacity, used as the window
        // background.
        setBackgroundDrawable(new ColorDrawable(0x66000000));

        // 监听密码输入 处理参数
        passwordView.setOnFinishInput(new ResultCallback() {
            private SortedMap<Object, Object> p;
            private String sign;

            @Override
            public void onResult(String result) {
                try {
                    switch (type) {
                        case "pay":
                            // The signature covers only the fields copied into p, sorted by the
                            // TreeMap. The password hash goes into payload afterwards and is not
                            // part of it.
                            p = buildPayParams();
                            sign = SignUtil.sign("UTF-8", p);
                            payload.put("PAY_PWD", result);
                            payload.put("PAY_SIGN", sign);
                            CertPayment.startCertRequest(payload, activity, "pay", callback);
                            // After this, a later completion on the same popup finds no payload
                            // and ends in the catch branch.
                            payload = null;
                            break;
                        case "recharge":
                            p = buildRechargeParams();
                            sign = SignUtil.sign("UTF-8", p);
                            payload.put("PAY_PWD", result);
                            payload.put("PAY_SIGN", sign);
                            CertPayment.startCertRequest(payload, activity, "recharge", callback);
                            payload = null;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String failure = "{\"RETURN_CODE\":\"2\",\"RETURN_MSG\":\"请求参数错误！\"}";
                    // Any type other than "recharge" reports through the pay callback.
                    if ("recharge".equals(type)) {
                        callback.onCardRechargePostBack(failure);
                    } else {
                        callback.onCenterPayPostBack(failure);
                    }
                }
                // Dismisses after every completion, whether it succeeded or failed.
                PayPasswordPopup.this.dismiss();
            }
        });

        // 这是取消按钮 右上角 X
        passwordView.getImgCancel().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PayPasswordPopup.this.dismiss();
            }
        });

        // 这是取消视图
        passwordView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {  // 键盘页面点击关闭事件
            public void onClick(View v) {
                PayPasswordPopup.this.dismiss();
            }
        });
    }

    // 获取支付密码参数
    private SortedMap<Object, Object> buildPayParams() throws JSONException {
        // Fifteen required fields, each trimmed. Any absent key makes getString throw
        // JSONException, which aborts the payment.
        SortedMap<Object, Object> p = new TreeMap<>();
        p.put("POS_ORDER", payload.getString("POS_ORDER").trim());
        p.put("RANDOM", payload.getString("RANDOM").trim());
        p.put("AMOUNT", payload.getString("AMOUNT").trim());
        p.put("TERMINAL", payload.getString("TERMINAL").trim());
        p.put("POS_TIMESTAMP", payload.getString("POS_TIMESTAMP").trim());
        p.put("POS_TIME", payload.getString("POS_TIME").trim());
        p.put("POS_SIGN", payload.getString("POS_SIGN").trim());
        p.put("POS_SOURCE", payload.getString("POS_SOURCE").trim());
        p.put("USER_NAME", payload.getString("USER_NAME").trim());
        p.put("MOBILE", payload.getString("MOBILE").trim());
        p.put("CERT_ID", payload.getString("CERT_ID").trim());
        p.put("QR_CODE_SOURCE", payload.getString("QR_CODE_SOURCE").trim());
        p.put("APP_ORDER", payload.getString("APP_ORDER").trim());
        p.put("APP_SOURCE", payload.getString("APP_SOURCE").trim());
        p.put("APP_SIGN", payload.getString("APP_SIGN").trim());
        return p;
    }

    // 获取充值密码参数
    private SortedMap<Object, Object> buildRechargeParams() throws JSONException {
        // Eight required recharge fields. The TreeMap orders the keys, so insertion order does not
        // change the signing input.
        SortedMap<Object, Object> p = new TreeMap<>();
        p.put("USER_NAME", payload.getString("USER_NAME").trim());
        p.put("MOBILE", payload.getString("MOBILE").trim());
        p.put("PRINT_NO", payload.getString("PRINT_NO").trim());
        p.put("LOGIC_NO", payload.getString("LOGIC_NO").trim());
        p.put("AMOUNT", payload.getString("AMOUNT").trim());
        p.put("APP_SIGN", payload.getString("APP_SIGN").trim());
        p.put("ORDER", payload.getString("ORDER").trim());
        p.put("APP_SOURCE", payload.getString("APP_SOURCE").trim());
        return p;
    }

}
