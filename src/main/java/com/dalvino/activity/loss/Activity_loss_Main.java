/*
 * Entry screen for reporting a card lost. It shows the stored phone the code goes to, and on each
 * resume checks whether real-name registration has been saved. If not, a dialog either opens
 * Activity_loss_AddIdCard or closes this screen. The right bar button opens
 * Activity_loss_recard_list. Next accepts a code of at least 4 characters, then resets the code
 * button text and time and shows a progress dialog. Each instance adds itself to a static
 * activities list that is emptied when any instance is destroyed.
 */
package com.dalvino.activity.loss;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import java.util.ArrayList;
import java.util.List;

public class Activity_loss_Main extends BaseActivity {

    private ActionBar bar;
    private EditText code;
    private Button getCode;
    private Button next;
    private TextView valPhone;

    /**
     * The list is static, so it is shared by every instance and keeps references to the activities
     * added to it until onDestroy clears it.
     */
    public static List<Activity> activities= new ArrayList<>();

    private String phone = "";
    /**
     * time starts at 60. Next sets it to 0 and onDestroy puts it back to 60.
     */
    int time = 60;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void initView() {
        setContView(R.layout.activity_loss_main);
        bar = findViewById(R.id.bar);
        code = findViewById(R.id.code);
        getCode = findViewById(R.id.getCode);
        next = findViewById(R.id.next);
        valPhone = findViewById(R.id.valPhone);
        bar.setshowRight("挂失记录");
        activities.add(this);
    }

    @Override
    protected void initDate() {
        // With no stored phone, the label shows only the prompt text with nothing after it.
        phone = (String) UserSPUtils.get(Activity_loss_Main.this, UserSPUtils.uPhone, "");
        valPhone.setText("发送验证码到" + phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so after returning from Activity_loss_AddIdCard without
        // saving, the dialog appears again. Once paperNo is stored, no dialog is shown.
        String paperNo = (String) UserSPUtils.get(Activity_loss_Main.this, UserSPUtils.paperNo, "");
        if (StrUtil.isEmpty(paperNo)) {
            Dialog.showSelectDialog(Activity_loss_Main.this, "您还未实名认证，前去实名认证？", new Dialog.DialogClickListener() {
                @Override
                public void confirm() {
                    ActivityUtil.jumpActivity(Activity_loss_Main.this, Activity_loss_AddIdCard.class);
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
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
                ActivityUtil.jumpActivity(Activity_loss_Main.this, Activity_loss_recard_list.class);
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = getCode.getText().toString().trim();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeStr = code.getText().toString().trim();
                if (StrUtil.isEmpty(codeStr)) {
                    ToastTool.showShortToast(Activity_loss_Main.this, "验证码不能为空");
                    return;
                }
                // The check is a minimum only: "123" is rejected, while 4 or more characters of
                // any length pass.
                if (codeStr.length() < 4) {
                    ToastTool.showShortToast(Activity_loss_Main.this, "验证码长度不对");
                    return;
                }
                getCode.setText("获取验证码");
                time = 0;
                showProgressDialog("加载中...", true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message and callback on this handler.
            handler.removeCallbacksAndMessages(null);
            getCode.setText("获取验证码");
            time = 60;
        }
        if(activities!=null){
            // clear empties the shared list, including entries added by other instances still
            // alive.
            activities.clear();
        }
    }


}
