/*
 * Confirms the user by having them retype their ID number before applying to report the chosen
 * card lost. The card arrives as the "data" extra. The submit button checks, in order, that the
 * protocol box is ticked, that the input is not empty, its format, and that it equals the stored
 * number; the first failure stops with a toast. When every check passes, request() sends a signed
 * POST to applyReportLoss. On flag "00" it opens Activity_loss_Success with the card number and
 * the returned data, then finishes. The screen registers in Activity_loss_Main.activities while it
 * is alive.
 */
package com.dalvino.activity.loss;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.LossCard;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YFEURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户验证页面  通过身份证号码验证实名卡账号
 */
public class Activity_loss_validationIdcard extends BaseActivity {
    private ActionBar bar;
    private TextView cardInstro;
    private EditText idCard;
    private CheckBox check;
    private Button btn;
    private TextView lostCardProtocol;
    /**
     * This field is set from the intent in initDate. request() calls getCardNo on it, so the
     * screen needs the "data" extra to submit.
     */
    private LossCard lossCard;

    @Override
    protected void initView() {
        setContView(R.layout.activity_loss_validation_identity);
        bar = (ActionBar) findViewById(R.id.bar);
        cardInstro = (TextView) findViewById(R.id.cardInstro);
        idCard = (EditText) findViewById(R.id.idCard);
        check = (CheckBox) findViewById(R.id.check);
        btn = (Button) findViewById(R.id.btn);
        lostCardProtocol = (TextView) findViewById(R.id.lostcardprotocol);
        Activity_loss_Main.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        Activity_loss_Main.activities.remove(this);
        super.onDestroy();
    }

    @Override
    protected void initDate() {
        // If the extra is missing, lossCard becomes null.
        lossCard = (LossCard) getIntent().getSerializableExtra("data");

    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                Activity_loss_Main.activities.remove(Activity_loss_validationIdcard.this);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        //提交验证信息
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否同意实名制挂失协议
                if (!check.isChecked()) {
                    // The agreement check runs first, so an unticked box with an empty field shows
                    // this toast, not the empty-input one.
                    ToastTool.showShortToast(Activity_loss_validationIdcard.this, "未同意实名制卡挂失协议");
                    return;
                }

                // The input is trimmed before every check, so surrounding spaces do not count
                // against the user.
                String s = idCard.getText().toString().trim();
                if (StrUtil.isEmpty(s)) {
                    ToastTool.showShortToast(Activity_loss_validationIdcard.this, "请输入身份证号码");
                    return;
                }
                //用工具类判断身份证号合法性
                if (!StrUtil.matchCheck(s, 8)) {
                    ToastTool.showShortToast(Activity_loss_validationIdcard.this, "请输入正确身份证号码");
                    return;
                }

                // paperNo is the preference key; the stored ID number is its value, or "" if none
                // is saved.
                String paperNo= UserSPUtils.paperNo;
                String idcardNo = (String) UserSPUtils.get(Activity_loss_validationIdcard.this,paperNo, "");
                // Case-insensitive comparison with the stored number; the input is trimmed
                // but the stored value is not, so "...123x" matches a stored "...123X".
                if ( idcardNo.equalsIgnoreCase(s)) {//身份证一致，挂失

                    request();
                } else {//身份证与挂失账号不符，清除重填
                    ToastTool.showShortToast(Activity_loss_validationIdcard.this, "输入身份证号码与该账号不定不一致，请重新输入");
                    // On a mismatch the field is cleared, so the user retypes from scratch.
                    idCard.setText("");
                    return;
                }
            }
        });

        //查看实名制卡挂失协议
        lostCardProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Activity_loss_validationIdcard.this,Activity_lostCardProtocol.class);
            }
        });
    }

    /**
     * 根据卡号和身份证号与手机号进行申请实名卡挂失
     */
    private void request() {
        Map<String, Object> maps = new HashMap<>();
        String uPhone = UserSPUtils.uPhone;
        String uPhone1 = (String) UserSPUtils.get(this, uPhone, "");
        String paperNo = UserSPUtils.paperNo;
        // The stored number is sent, which matches the typed one, ignoring case, once the check above has passed.
        String idcardNo = (String) UserSPUtils.get(this,paperNo, "");
        // The body carries the card number, the stored ID number and the stored mobile number. The
        // sign over these three is added last.
        maps.put("cardNo", lossCard.getCardNo());
        maps.put("idcardNo",idcardNo);
        maps.put("mobile",uPhone1);
        String Secret_Key = "";
        try {
            Secret_Key = SignUtil. md5Sign(this, JNIUtil.encrypt_type0,maps, "UTF-8",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("sign",Secret_Key);

        //异步方式请求
        HttpUtils httpUtils = new HttpUtils();
        showProgressDialog("加载中...", true);
        httpUtils.post(YFEURL.applyReportLoss, maps, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                dissmissProgressDialog();
                L.e("demo","实名登记数据返回："+t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String flag = jsonObject.getString("flag");
                    // Any flag other than "00" gets the same generic toast; the server's message
                    // is not shown.
                    if (flag.equals("00")) {
                        ToastTool.showShortToast(Activity_loss_validationIdcard.this, "挂失成功");
                        String data = jsonObject.getString("data");

                        Intent intent = new Intent(Activity_loss_validationIdcard.this, Activity_loss_Success.class);
                        intent.putExtra("cardNo",lossCard.getCardNo());
                        // The returned data is passed on as its raw JSON string, without parsing
                        // here.
                        intent.putExtra("data",data);
                        startActivity(intent);

                        // This screen finishes once the success page opens, so going back from
                        // that page does not return to this form; onDestroy then removes it from
                        // the shared list.
                        finish();
                    } else {
                        ToastTool.showShortToast(Activity_loss_validationIdcard.this, "挂失请求失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_loss_validationIdcard.this, "数据异常，实名失败");
                }
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_loss_validationIdcard.this, "网络异常");
            }
        });
    }
}
