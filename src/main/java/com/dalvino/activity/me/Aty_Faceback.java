/*
 * Builds a feedback form from three emoji-aware text fields, checks them, and posts the subject
 * and body as a signed request. On click, the inputs are trimmed and validated, then the parameter
 * map is filled, signed, and sent. The JSON reply is handled by its numeric status: success closes
 * the screen, statuses 3 and 4 may send the user to log in again, and anything else shows the
 * server's message. A progress dialog covers the request and is dismissed in both callbacks.
 */
package com.dalvino.activity.me;

import android.view.View;
import android.widget.Button;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.ContainsEmojiEditText;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.TCSUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_Faceback extends BaseActivity {
    private ActionBar bar;
    private ContainsEmojiEditText theame, contact_information, faceback_context;
    private Button but;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me_feedback);
        bar = (ActionBar) findViewById(R.id.bar);
        theame = (ContainsEmojiEditText) findViewById(R.id.theame);
        contact_information = (ContainsEmojiEditText) findViewById(R.id.contact_information);
        faceback_context = (ContainsEmojiEditText) findViewById(R.id.faceback_context);

        but = (Button) findViewById(R.id.but);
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


        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are trimmed, so input made only of spaces counts as empty.
                final String contact_informations = contact_information.getText().toString().trim();
                final String theames = theame.getText().toString().trim();
                final String context = faceback_context.getText().toString().trim();


                // Contact info is checked first. A form with every field blank shows only the
                // contact prompt, and the request is never built.
                if (StrUtil.isEmpty(contact_informations)) {
                    ToastTool.showShortToast(Aty_Faceback.this,getString(R.string.please_input_link_way));
                    return;
                }
                // Either an empty subject or an empty body stops the submit with the same message.
                if (StrUtil.isEmpty(theames) || StrUtil.isEmpty(context)) {
                    ToastTool.showShortToast(Aty_Faceback.this,getString(R.string.content_can_not_be_empty));
                    return;
                }

                final HttpUtils httpUtils = new HttpUtils();
                final Map<String, String> params = new HashMap<>();
                params.put("cityCode", ZzTConfig.cityCode );
                params.put("appNo", ZzTConfig.cityCode );
                params.put("title", theames);
                params.put("content", context);
                // addParams is given the map before the signature is computed, so the signature
                // covers the map as it stands after this call.
                httpUtils.addParams(Aty_Faceback.this, params);


                // If signing throws, sign stays an empty string and the request is still posted
                // with that value.
                String sign = "";
                try {
                    sign = SignUtil. md5Sign(Aty_Faceback.this, JNIUtil.encrypt_type0, params,"UTF-8",false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sign entry is added only after signing, so it is not part of its own input.
                params.put("sign", sign);


                showProgressDialog(getString(R.string.submiting), true);
                httpUtils.post(TCSUrl.feedback, params, new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The progress dialog is dismissed before parsing, so it closes even when
                        // the reply is malformed.
                        L.e("demo", "" + s);
                        dissmissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt and getString throw JSONException when a key is missing. That
                            // lands in the catch below, which only prints the trace and shows the
                            // user nothing.
                            int status = jsonObject.getInt("status");
                            String info = jsonObject.getString("info");
                            // Status 0 is success: a toast is shown and the screen closes.
                            if (status == 0) {
                                ToastTool.showShortToast(Aty_Faceback.this,getString(R.string.submit_success));
                                finish();
                                return;
                            }
                            // Statuses 3 and 4 are handled the same way. The login screen is
                            // opened only if a session id is stored; otherwise the reply is
                            // dropped silently.
                            if (status == 3) {
                                if (!StrUtil.isEmpty((String) UserSPUtils.get(Aty_Faceback.this, UserSPUtils.sessionId, ""))) {
                                    LoginUtil.goLoginAgain(Aty_Faceback.this, status);
                                }
                                return;
                            }
                            if (status == 4) {
                                if (!StrUtil.isEmpty((String) UserSPUtils.get(Aty_Faceback.this, UserSPUtils.sessionId, ""))) {
                                    LoginUtil.goLoginAgain(Aty_Faceback.this, status);
                                }
                                return;
                            }
                            // Any other status shows the server's info text as a toast.
                            ToastTool.showShortToast(Aty_Faceback.this,info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On a network error, the dialog is dismissed and a generic network-error
                        // toast is shown.
                        super.onError(error);
                        dissmissProgressDialog();
                        ToastTool.showShortToast(Aty_Faceback.this,getString(R.string.network_error));
                    }
                });


            }
        });
    }


}
