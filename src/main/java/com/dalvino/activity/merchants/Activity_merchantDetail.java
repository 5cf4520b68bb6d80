/*
 * Displays one merchant handed over by the list screen. initView binds the layout's views to
 * fields. initDate reads the MerchantBean from the intent and fills the image, name, title, intro
 * and phone views, so it relies on initView having run first. initListener makes the action bar's
 * left button close the screen.
 */
package com.dalvino.activity.merchants;

import android.widget.ImageView;
import android.widget.TextView;

import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.GlideUtil;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.MerchantBean;

public class Activity_merchantDetail extends BaseActivity {
    private ActionBar bar;
    private TextView mTitle;
    private TextView personConsumption;
    private TextView openTime;
    private TextView mAdress;
    private TextView mPhone;
    private ImageView mImg;
    private TextView mName;
    private TextView mInstro;

    @Override
    protected void initView() {
        setContView(R.layout.activity_merchant_mdetail);
        bar = (ActionBar) findViewById(R.id.bar);
        mImg = (ImageView) findViewById(R.id.mImg);
        mName = (TextView) findViewById(R.id.mName);
        mInstro = (TextView) findViewById(R.id.mInstro);
        mTitle = (TextView) findViewById(R.id.mTitle);
        personConsumption = (TextView) findViewById(R.id.personConsumption);
        openTime = (TextView) findViewById(R.id.openTime);
        mAdress = (TextView) findViewById(R.id.mAdress);
        mPhone = (TextView) findViewById(R.id.mPhone);
    }

    @Override
    protected void initDate() {
        // The list screen stores the tapped MerchantBean as a Serializable under the key "data";
        // this cast depends on that key and type matching.
        MerchantBean merchant = (MerchantBean) getIntent().getSerializableExtra("data");
        L.e("test","merchant->"+merchant.toString());
        GlideUtil.loadImage(this,merchant.getMercImg(),mImg);
        // Appending an empty string turns the getter's value into text, so a null name would show
        // as the word null.
        mName.setText(merchant.getMercName()+"");


        // An empty intro is replaced on the bean itself with the placeholder 未设置, so the intro
        // view below shows that placeholder instead of blank text.
        if (StrUtil.isEmpty(merchant.getMercIntro())){
            merchant.setMercIntro("未设置");
        }

        mInstro.setText(merchant.getMercIntro()+"");
        mTitle.setText(merchant.getMercName()+"");
        // The phone view is filled from the merchant's place number.
        mPhone.setText(merchant.getPlaceNo()+"");
    }

    @Override
    protected void initListener() {
        // Only the left action-bar button does anything, closing this screen; the right callback
        // is empty.
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }
}
