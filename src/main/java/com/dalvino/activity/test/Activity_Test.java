/*
 * A test screen with two buttons. Each button builds the same two-entry parameter map, signs it
 * with SignUtil.md5Sign, adds the signature under "sign" and posts the map to its own fixed
 * endpoint. The request, the reply and any error are logged under the tag "BBBB". A short toast
 * naming the pressed button follows each request.
 */
package com.dalvino.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.dalvino.R;

import java.util.HashMap;
import java.util.Map;

public class Activity_Test extends Activity {

    private Button mBtnTCS;
    private Button mBtnYFEBFS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        mBtnTCS = (Button) findViewById(R.id.button);
        mBtnYFEBFS = (Button) findViewById(R.id.button2);
        // initListener needs both buttons already looked up, so it must run after the findViewById
        // calls.
        initListener();
    }

    private void initListener() {
        mBtnTCS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testTCS();
                // The toast only names the button; it says nothing about whether the request
                // succeeded.
                ToastTool.showShortToast(Activity_Test.this, "mBtnTCS");
            }
        });

        mBtnYFEBFS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testYFBFS();
                ToastTool.showShortToast(Activity_Test.this, "mBtnYFEBFS");
            }
        });
    }

    private void testTCS() {
        Map<String, String> params = new HashMap<>();
        params.put("cityNo", "1");
        params.put("data", "1");
        // sign starts empty, so if signing throws, the request is still sent with an empty "sign"
        // value instead of being dropped.
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false); //签名
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added after signing, so the signature covers only cityNo and data, not the sign entry
        // itself.
        params.put("sign", sign);
        L.v("BBBB", params.toString());
        new HttpUtils().post("http://203.0.113.1:8081/app/centeraccount/testsign.do", params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                L.v("BBBB", data);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // Concatenating with "" makes a null error log as the text "null" instead of
                // passing null to the logger.
                L.v("BBBB", "" + error);
            }
        });
    }

    /**
     * Same flow as testTCS, with the same parameters and signing; only the endpoint it posts to
     * differs.
     */
    private void testYFBFS() {
        Map<String, String> params = new HashMap<>();
        params.put("cityNo", "1");
        params.put("data", "1");
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false); //签名
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        L.v("BBBB", params.toString());
        new HttpUtils().post("http://203.0.113.2:8088/YFE/recharge/request.do", params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                L.v("BBBB", data);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                L.v("BBBB", "" + error);
            }
        });
    }
}
