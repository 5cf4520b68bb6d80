/*
 * Lists eight bill-payment categories as menu items. Tapping any one writes its Chinese category
 * name into the static field LivingPaymentString.livingPaymentName and then opens
 * PleaseLookForwardTo. No intent extras are passed, so that static field is the only value this
 * screen hands to the next, and it has to be written before the jump. The field keeps the last
 * tapped name until something else overwrites it.
 */
package com.dalvino.activity.home;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.activity.livingPayment.LivingPaymentString;
import com.dalvino.activity.livingPayment.PleaseLookForwardTo;
import com.dalvino.base.BaseActivity;

public class Activity_Living_Payment extends BaseActivity {
    private ActionBar bar;
    /**
     * Each item is bound in initView and given its listener in initListener, so initView has to
     * run first or these are still null when listeners are attached.
     */
    private MenuItemMy heating, waterFee, electricityFee, gas, broadband, callCharge, cableTV, propertyCosts;
    @Override
    protected void initView() {
        setContView(R.layout.activity_living_payment);
        bar = (ActionBar) findViewById(R.id.bar);
        heating = (MenuItemMy) findViewById(R.id.heating);
        waterFee = (MenuItemMy) findViewById(R.id.water_fee);
        electricityFee = (MenuItemMy) findViewById(R.id.electricity_fee);
        gas = (MenuItemMy) findViewById(R.id.gas);
        broadband = (MenuItemMy) findViewById(R.id.broadband);
        callCharge = (MenuItemMy) findViewById(R.id.call_charge);
        cableTV = (MenuItemMy) findViewById(R.id.cable_tv);
        propertyCosts = (MenuItemMy) findViewById(R.id.property_costs);
    }

    /**
     * Nothing to load; the menu is fixed by the layout.
     */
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
        // "暖气" is heating; the seven listeners below follow the same two steps, each with its own
        // name.
        heating.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                // Written before the jump so the opened screen can see the category just tapped
                // rather than one left over from an earlier tap.
                LivingPaymentString.livingPaymentName = "暖气";
                ActivityUtil.jumpActivity(Activity_Living_Payment.this, PleaseLookForwardTo.class);
            }
        });
        waterFee.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                // Water fee.
                LivingPaymentString.livingPaymentName = "水费";
                ActivityUtil.jumpActivity(Activity_Living_Payment.this, PleaseLookForwardTo.class);
            }
        });
        electricityFee.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {

                // Electricity fee.
                LivingPaymentString.livingPaymentName = "电费";
                ActivityUtil.jumpActivity(Activity_Living_Payment.this, PleaseLookForwardTo.class);
            }
        });
        gas.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {

                // Gas.
                LivingPaymentString.livingPaymentName = "燃气";
                ActivityUtil.jumpActivity(Activity_Living_Payment.this, PleaseLookForwardTo.class);
            }
        });
        broadband.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {

                // Broadband.
                LivingPaymentString.livingPaymentName = "宽带";
                ActivityUtil.jumpActivity(Activity_Living_Payment.this, PleaseLookForwardTo.class);
            }
        });
        callCharge.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                // Phone charges.
                LivingPaymentString.livingPaymentName = "话费";

                ActivityUtil.jumpActivity(Activity_Living_Payment.this, PleaseLookForwardTo.class);
            }
        });
        cableTV.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                // Cable TV.
                LivingPaymentString.livingPaymentName = "有线电视";
                ActivityUtil.jumpActivity(Activity_Living_Payment.this, PleaseLookForwardTo.class);
            }
        });
        propertyCosts.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                // Property management fee, the last of the eight, with the same flow as the
                // others.
                LivingPaymentString.livingPaymentName = "物业费";
                ActivityUtil.jumpActivity(Activity_Living_Payment.this, PleaseLookForwardTo.class);
            }
        });
    }
}
