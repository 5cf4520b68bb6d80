/*
 * Lets the user add a card by its printed number. The number must be exactly 14 characters. It is
 * posted with the stored phone and a signature built over the request parameters. The server's
 * info text is always shown as a toast. Status 0 closes the screen, and statuses 3 and 4 send the
 * user to log in again. The click handler only checks for empty input, and requestAdd reads the
 * field again and does the full validation.
 */
package com.dalvino.activity.loss;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.TCSUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_loss_AddCard extends BaseActivity {
    private ActionBar bar;
    private EditText cardNo;
    private Button btn;

    @Override
    protected void initView() {
        setContView(R.layout.activity_loss_add_card);
        bar = findViewById(R.id.bar);
        cardNo = findViewById(R.id.cardNo);
        btn = findViewById(R.id.btn);
    }

    @Override
    protected void initDate() {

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
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so text made only of spaces counts as empty.
                String cardnostr = cardNo.getText().toString().trim();
                if (StrUtil.isEmpty(cardnostr)) {
                    ToastTool.showShortToast(Activity_loss_AddCard.this, "输入卡号不能为空");
                    return;
                }
                requestAdd();
            }
        });
    }

    private void requestAdd() {
        // If no phone is stored, "" is sent as userMobile.
        String phone = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");
        String cardno = cardNo.getText().toString().trim();
        if (StrUtil.isEmpty(cardno)) {
            ToastTool.showShortToast(this, "输入不能为空");
            return;
        }
        // The exact length is measured after trimming: 13 or 15 characters are rejected and
        // nothing is sent.
        if (cardno.length() != 14) {
            ToastTool.showShortToast(this, "输入卡号长度不对");
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> paramsmap = new HashMap<>();
        paramsmap.put("userMobile", phone);
        paramsmap.put("printNo", cardno);
        // addParams runs before signing, so anything it puts into paramsmap is covered by the
        // signature.
        httpUtils.addParams(this, paramsmap);
        String sig = "";
        try {
            // The signature is computed over the map before the "sign" key is added. If signing
            // throws, sig stays "" and the request is still posted.
            sig = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, paramsmap, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        paramsmap.put("sign", sig);
        httpUtils.post(TCSUrl.addCard, paramsmap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without an integer "status" or a string "info" throws JSONException,
                    // which ends in the "服务错误" toast.
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    ToastTool.showShortToast(Activity_loss_AddCard.this, info);
                    // Statuses other than 0, 3 and 4 only show the server's info and leave the
                    // screen open.
                    if (status == 0) {
                        finish();
                    } else if (status == 3) {
                        LoginUtil.goLoginAgain(Activity_loss_AddCard.this, status);
                    } else if (status == 4) {
                        LoginUtil.goLoginAgain(Activity_loss_AddCard.this, status);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_loss_AddCard.this, "服务错误");
                }

            }

            @Override
            public void onError(String err) {
                super.onError(err);
                // Concatenating with "" turns a null err into the text "null" instead of failing.
                ToastTool.showShortToast(Activity_loss_AddCard.this, "" + err);
            }
        });
    }
}
