/*
 * Confirms a subsidy top-up for one card. It reads the centre subsidy, the card subsidy and the
 * printed card number from the intent extras, then shows them, with their sum on the confirm
 * button. On confirm it builds a request map for Aty_nfc. The map carries the summed amount, the
 * card number, the mobile taken from the stored login JSON, and fixed city, type and source codes,
 * all wrapped in a SerializableMap under the key "NFCMAP". The activity finishes after starting
 * Aty_nfc.
 */
package com.dalvino.activity.home.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.SerializableMap;
import com.dalvino.lctUtil.LctConstants;
import com.dalvino.lctUtil.sputil.SP_CenterAccount;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：补贴充值确认
 */


public class Activity_myCard_SubsidyConfirm extends BaseActivity {


    private ActionBar bar;  // 标题栏
    private Button mBtnConfirm;  //确认
    private TextView msg;  // 提示信息
    private TextView mTVcenterSubsidy;  // 中心补贴金额
    private TextView mTVcardSubsidy;   //卡补贴金额
    private TextView mTVprintNo;       //显示的卡号

    /**
     * When the intent has no extras, both amounts stay 0 and the card number stays empty, so the
     * total shown and sent is 0.
     */
    private int center_subsidy = 0;  //中心补贴金额
    private int card_subsidy = 0;   //卡补贴金额
    private String print_no = "";  //卡号




    @Override
    protected void initView() {
        setContentView(R.layout.activity_home_mycard_subsidyconfirm);
        bar = (ActionBar) findViewById(R.id.bar);
        mBtnConfirm = (Button) findViewById(R.id.but);
        msg = (TextView) findViewById(R.id.msg);
        mTVcenterSubsidy = (TextView) findViewById(R.id.tv_center_subsidy);
        mTVcardSubsidy = (TextView) findViewById(R.id.tv_card_subsidy);
        mTVprintNo = (TextView) findViewById(R.id.tv_card_no);


    }

    @Override
    protected void initDate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Integer.parseInt throws NumberFormatException if either amount extra is missing or
            // is not a whole number, so both must be sent as decimal integer strings.
            center_subsidy = Integer.parseInt(bundle.getString(SP_CenterAccount.center_subsidy_money));
            card_subsidy = Integer.parseInt(bundle.getString(SP_CenterAccount.center_card_subsidy_money));//卡补贴
            print_no = bundle.getString(SP_CenterAccount.center_print_no);
            mTVcenterSubsidy.setText(StrUtil.getMoneyString(""+center_subsidy)+"元");
            mTVcardSubsidy.setText(StrUtil.getMoneyString(""+card_subsidy)+"元");
            mTVprintNo.setText(print_no);
            // The button shows the sum of both amounts; for example, a centre subsidy of 500 and a
            // card subsidy of 300 give 800 before formatting.
            mBtnConfirm.setText("一共充值"+StrUtil.getMoneyString(""+(card_subsidy+center_subsidy))+"元");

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


        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去充值
                Map<String, String> map = new HashMap<>();
                map.put("NFCTYPE", "3");
                map.put("NFCSYSORDER", " ");  //payTranseq
                // The same sum as shown on the button, sent as a plain integer string, for example
                // "800" for 500 plus 300.
                map.put("amount", ""+(card_subsidy+center_subsidy)); //payAmount
                // The stored login data must parse to a JSON object with a "mobile" field;
                // otherwise getAsJsonObject or the get("mobile") lookup throws and no request is
                // sent.
                String JsonData = (String) UserSPUtils.get(Activity_myCard_SubsidyConfirm.this, UserSPUtils.loginData, "");
                JsonParser parser = new JsonParser();
                JsonElement el = parser.parse(JsonData);
                JsonObject userInfoJson = el.getAsJsonObject();
                String mbl = userInfoJson.get("mobile").getAsString();
                map.put("cardNo", print_no);
                map.put("mobile", mbl);
                map.put("cityNo", ZzTConfig.cityCode);
                map.put("appNo", ZzTConfig.cityCode);
                map.put("payType", LctConstants.payType_subsidyConfirm);
                map.put("payTranseq", "000000000000");
                map.put("bizType", "00");  //保留字段
                map.put("source", "04");
                map.put("version", "1.0");

                L.v("BBBB","111:"+map.toString());
                SerializableMap mSerializableNFCMap = new SerializableMap();
                mSerializableNFCMap.setMap(map);
                Bundle bundle = new Bundle();
                // The key "NFCMAP" is how the map travels to Aty_nfc in the intent extras.
                bundle.putSerializable("NFCMAP", mSerializableNFCMap);
                Intent i = new Intent(Activity_myCard_SubsidyConfirm.this,Aty_nfc.class);
                i.putExtras(bundle);
                startActivity(i);
                // Finishing here means going back from Aty_nfc does not return to this
                // confirmation.
                finish();

            }
        });

    }

}
