/*
 * Shows the account page: the login name is shown once in initView, and the real-name state is
 * read again on every onResume so it changes after the user returns from verification. The rows
 * open the password, pay-password and verification screens. The verification row only acts while
 * no paperNo is stored. The logout button asks for confirmation and then opens the
 * account-cancellation screen without closing this one.
 */
package com.dalvino.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.activity.yingTong.Aty_addBankCard;
import com.dalvino.activity.yingTong.Aty_resetPaypw;
import com.dalvino.activity.yingTong.Aty_updatePayPW;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.sputil.UserSPUtils;

/**
 * @Description:用户信息中心页面
 */
public class Aty_myInfo extends BaseActivity {


    private ActionBar bar;
    private LinearLayout realNamLayout, updateLyout, updatePayPwLyout, resetPayPwLyout;
    private TextView realName, userName;
    private Button btn_aty_login_logoff;

    /**
     * Set in onResume and read by the real-name click handler, so the click always sees the value
     * from the most recent resume.
     */
    String paperNo;


    @Override
    protected void initView() {

        setContView(R.layout.activity_me_info);
        bar = (ActionBar) findViewById(R.id.bar);
        userName = (TextView) findViewById(R.id.userName);
        realName = (TextView) findViewById(R.id.realName);
        updateLyout = (LinearLayout) findViewById(R.id.updateLyout);
        realNamLayout = findViewById(R.id.realNamLayout);
        updatePayPwLyout = findViewById(R.id.updatePayPwLyout);
        resetPayPwLyout = findViewById(R.id.resetPayPwLyout);
        btn_aty_login_logoff = findViewById(R.id.btn_aty_loginoff);


        String name = (String) UserSPUtils.get(Aty_myInfo.this, UserSPUtils.loginName, "");
        userName.setText("" + name);


    }
    //在此刷新实名状态

    @Override
    protected void onResume() {
        super.onResume();
        paperNo = (String) UserSPUtils.get(Aty_myInfo.this, UserSPUtils.paperNo, "");
        // An empty or missing paperNo counts as not verified; otherwise the stored real name is
        // shown, or an empty text if none is stored.
        if (StrUtil.isEmpty(paperNo)) {
            realName.setText("未实名");
        } else {
            String name = (String) UserSPUtils.get(Aty_myInfo.this, UserSPUtils.realName, "");
            realName.setText("" + name);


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
        realNamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the user is verified, tapping the row does nothing.
                if (StrUtil.isEmpty(paperNo)) {

                    ActivityUtil.jumpActivity(Aty_myInfo.this, Aty_addBankCard.class);
                }
            }
        });

        updateLyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_myInfo.this, Aty_updatePW.class);

            }
        });
        updatePayPwLyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_myInfo.this, Aty_updatePayPW.class);

            }
        });
        resetPayPwLyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_myInfo.this, Aty_resetPaypw.class);
            }
        });


        btn_aty_login_logoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.showSelectDialog(Aty_myInfo.this, "确定注销并且退出当前登陆？", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // Opens the cancellation screen only after the user confirms; cancel does
                        // nothing and this screen stays on the back stack.
                        startActivity(new Intent(Aty_myInfo.this, Aty_userInvalid.class));
                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        });

    }


    @Override
    protected void initDate() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
