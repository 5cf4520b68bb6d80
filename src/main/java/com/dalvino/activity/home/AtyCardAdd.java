/*
 * Form screen that adds a card for the logged-in user. The typed card number is checked, then sent
 * with the stored phone to TCSUrl.addCard as a signed POST. Both the back and jump areas just
 * close the screen, and a successful reply closes it as well.
 */
package com.dalvino.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ContainsEmojiEditText;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.TCSUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyCardAdd extends BaseActivity{

    private LinearLayout mJump,mBack;

    private Button mBut;

    private ContainsEmojiEditText mCard,mNickname;

    @Override
    protected void initView() {
        setContentView(R.layout.card_activity_add);

        mJump = (LinearLayout) findViewById(R.id.jump);

        mBack = (LinearLayout) findViewById(R.id.back);

        mCard = (ContainsEmojiEditText) findViewById(R.id.card);

        mNickname = (ContainsEmojiEditText) findViewById(R.id.nickname);

        mBut = (Button) findViewById(R.id.but);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAdd();
            }
        });
    }

    @Override
    protected void initDate() {

    }

    private void requestAdd(){
        // UserSPUtils.uPhone is the preference key; the phone stored under it is read with "" as
        // default, so a missing value sends an empty userMobile.
        String userPhone= UserSPUtils.uPhone;
        String uPhone= (String) UserSPUtils.get(AtyCardAdd.this,userPhone,"");

        String card=mCard.getText().toString().trim();

        // Trimmed input must be non-empty and exactly 14 characters; for example, 13 digits shows
        // the length message and nothing is sent. The characters are not checked to be digits.
        if (StrUtil.isEmpty(card)){
            ToastTool.showShortToast(AtyCardAdd.this,"输入不能为空");
            return;
        }else if (card.length()!=14){
            ToastTool.showShortToast(AtyCardAdd.this,"输入卡号长度不对");
            return;
        }

        HttpUtils utils=new HttpUtils();
        Map<String,String> map=new HashMap<>();
        map.put("userMobile",uPhone);
        map.put("printNo",card);
        //添加公共参数
        utils.addParams(AtyCardAdd.this,map);
        String sign="";
        try {
            sign= SignUtil.md5Sign(AtyCardAdd.this, JNIUtil.encrypt_type0,map,"UTF-8",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //添加签名
        map.put("sign",sign);
        utils.post(TCSUrl.addCard, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The server's info text is shown for every parseable reply. Status 0 then
                    // closes the screen, 3 or 4 pass the code to LoginUtil.goLoginAgain, and other
                    // codes only show the message. A reply missing status or info shows 服务错误
                    // instead.
                    JSONObject obj=new JSONObject(json);
                    int status=obj.getInt("status");
                    String info=obj.getString("info");
                    ToastTool.showShortToast(AtyCardAdd.this,info);
                    if (status==0){
                        finish();
                    }else if (status == 3) {
                        LoginUtil.goLoginAgain(AtyCardAdd.this,status);
                    }else if (status==4){
                        LoginUtil.goLoginAgain(AtyCardAdd.this,status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(AtyCardAdd.this,"服务错误");
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // The error string from HttpUtils is shown as it is.
                ToastTool.showShortToast(AtyCardAdd.this,""+error);
            }
        });
    }
}
