/*
 * Collects a real name and an ID number, pre-filling both from values saved by an earlier
 * successful registration. Both fields must be non-empty, and the ID must pass StrUtil.matchCheck.
 * Then request builds a signed map with the stored phone and posts it while a progress dialog is
 * shown. Both callbacks close the dialog. The saved ID number is the value Activity_loss_Main
 * checks to decide whether to prompt for registration again.
 */
package com.dalvino.activity.loss;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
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

/**
 * Real-name registration. It sends the name, the ID number and the stored phone, and saves the
 * name and the ID number locally on status 0.
 */
public class Activity_loss_AddIdCard extends BaseActivity {
    private ActionBar bar;
    private EditText name;
    private EditText idcard;
    private Button btn;

    @Override
    protected void initView() {
        setContView(R.layout.activity_loss_addidcerd);
        bar = findViewById(R.id.bar);
        name = findViewById(R.id.name);
        idcard = findViewById(R.id.idcard);
        btn = findViewById(R.id.btn);
    }

    @Override
    protected void initDate() {
        // This uses the idcard and name views, so initView must have bound them before this runs.
        // Stored values replace the fields only when non-empty.
        String paperNo = (String) UserSPUtils.get(Activity_loss_AddIdCard.this, UserSPUtils.paperNo, "");
        if (!StrUtil.isEmpty(paperNo)) {
            idcard.setText(paperNo);
        }
        String realName = (String) UserSPUtils.get(Activity_loss_AddIdCard.this, UserSPUtils.realName, "");
        if (!StrUtil.isEmpty(realName)) {
            name.setText(realName);
        }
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
                String realName = name.getText().toString().trim();
                String nameId = idcard.getText().toString().trim();
                // Name is checked before ID, so when both are empty only the name message appears.
                if (StrUtil.isEmpty(realName)) {
                    ToastTool.showShortToast(Activity_loss_AddIdCard.this, "名字不能为空");
                    return;
                }if (StrUtil.isEmpty(nameId)) {
                    ToastTool.showShortToast(Activity_loss_AddIdCard.this, "身份证不能为空");
                    return;
                }
                // The ID format rule lives in StrUtil.matchCheck with the argument given here. On
                // failure nothing is sent.
                if (!StrUtil.matchCheck(nameId, 8)) {
                    ToastTool.showShortToast(Activity_loss_AddIdCard.this, "身份证号码不规范");
                    return;
                }
                request(realName, nameId);
            }
        });
    }

    private void request(String realName, String nameId) {
        Map<String, String> paramsmap = new HashMap<>();
        // An empty stored phone is still sent as "" under "mobile".
        String phone = (String) UserSPUtils.get(Activity_loss_AddIdCard.this, UserSPUtils.uPhone, "");
        paramsmap.put("realName", realName);
        paramsmap.put("idCardNo", nameId);
        paramsmap.put("mobile", phone);
        String sig = "";
        try {
            // Only the three fields are signed, because "sign" is added after this. If signing
            // throws, an empty sign is sent.
            sig = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, paramsmap, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        paramsmap.put("sign", sig);
        HttpUtils httpUtils = new HttpUtils();
        // The dialog opens only after validation and signing, so an early return never leaves it
        // showing.
        showProgressDialog("加载中...", true);
        httpUtils.post(TCSUrl.realnameRegist, paramsmap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is closed before parsing, so it also closes when the reply is not
                // valid JSON.
                dissmissProgressDialog();
                L.e("demo", "实名登记数据返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Only status 0 counts as success. Any other value gives the same failure
                    // toast, and the values received are not stored.
                    if (status == 0) {
                        // The name and the ID number are saved on success.
                        UserSPUtils.put(Activity_loss_AddIdCard.this, UserSPUtils.realName, realName);
                        // Storing paperNo here is what stops Activity_loss_Main's onResume from
                        // offering registration again.
                        UserSPUtils.put(Activity_loss_AddIdCard.this, UserSPUtils.paperNo, nameId);
                        ToastTool.showShortToast(Activity_loss_AddIdCard.this, "实名成功");
                        finish();
                    } else {
                        ToastTool.showShortToast(Activity_loss_AddIdCard.this, "实名失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_loss_AddIdCard.this, "数据异常，实名失败");
                }

            }

            @Override
            public void onError(String err) {
                super.onError(err);
                dissmissProgressDialog();
                // The error text from the callback is not shown, and every failure gives the same
                // toast.
                ToastTool.showShortToast(Activity_loss_AddIdCard.this, "网络异常");
            }
        });
    }
}
