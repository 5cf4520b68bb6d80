/*
 * Shows the recharge success screen: card number, recharged amount, new balance (previous balance
 * plus amount) and a payment-method label, all taken from the fragment arguments. It also fetches
 * an advert with a signed POST, stores the first advert in SPUtils, and hands it through handler
 * message 3 so Glide loads its image. The image is sized to the screen width with a height of two
 * thirds of that width. Tapping the image opens a web activity only when an advert has arrived and
 * its status is "1".
 */
package com.dalvino.activity.home.nfcnew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.pelberel.lct.bean.Advert;
import com.dalvino.R;
import com.dalvino.activity.home.Activity_Ads_Web;
import com.dalvino.base.BaseFragment;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.LctConstants;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.TCSUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Fm_nfc_recharge_success extends BaseFragment {
    private View rootView;
    private EventBus eventBus;
    private ActionBar bar;
    private ImageView mADImg;
    private ProgressDialog pBar;


    TextView mCardNum, mMoney, mBalance, mPayType;
    /**
     * Advert stays null until the network callback fills it, so taps before then do nothing.
     */
    Advert advert = null;

    public static Fm_nfc_recharge_success newInstance(Bundle bundle) {
        Fm_nfc_recharge_success fm_nfc_recharge_success = new Fm_nfc_recharge_success();
        fm_nfc_recharge_success.setArguments(bundle);
        return fm_nfc_recharge_success;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_nfc_recharge_success_fm, container, false);
            initView(rootView);
            initDate();
            initListener();
        }
        return rootView;
    }

    @Override
    protected void initView(View view) {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        bar = (ActionBar) view.findViewById(R.id.bar);
        mADImg = view.findViewById(R.id.img);
        // The value comes from getScreenWidth despite the variable's name. requireNonNull throws
        // if the fragment has no context.
        float densityDpi = Utils.getScreenWidth(Objects.requireNonNull(this.getContext()));
        ViewGroup.LayoutParams layoutParams = mADImg.getLayoutParams();
        // Width-to-height ratio is 3:2, e.g. a width of 1080 gives a height of 720.
        int height = (int) (densityDpi / 3 * 2);
        layoutParams.height = height;
        layoutParams.width = (int) (densityDpi);
        mADImg.setLayoutParams(layoutParams);

        mCardNum = view.findViewById(R.id.cardNum);//卡号
        mMoney = view.findViewById(R.id.money);//钱包充值金额
        mBalance = view.findViewById(R.id.balance);//钱包余额，钱包原来余额加充值金额展示
        mPayType = view.findViewById(R.id.paytype);//支付方式
        Bundle bundle = getArguments();
        String balance = bundle.getString("balance");
        String cardNo = bundle.getString("cardNo");
        String money = bundle.getString("money");
        String payType = bundle.getString("payType");

        // balance and money must be integer strings, because parseInt throws NumberFormatException
        // on null or non-numeric text. The sum stays in the same unit as both before
        // getMoneyString formats it, e.g. "500" and "1000" give 1500.
        int old = Integer.parseInt(balance);
        int money1 = Integer.parseInt(money);
        int newMoney = old + money1;

        mCardNum.setText("" + cardNo);
        mMoney.setText(StrUtil.getMoneyString("" + (money)) + "元");
        mBalance.setText(StrUtil.getMoneyString("" + (newMoney)) + "元");
        // Known payType codes map to fixed labels, and payType_yingtong shows the same label as
        // payType_centerAcccount. A non-null code matching none of them leaves the text as laid
        // out, and null shows "未知".
        if (payType != null) {
            if (payType.equals(LctConstants.payType_wx)) {
                mPayType.setText("微信");
            } else if (payType.equals(LctConstants.payType_alipay)) {
                mPayType.setText("支付宝");
            } else if (payType.equals(LctConstants.payType_centerAcccount)) {
                mPayType.setText("中心账户");
            } else if (payType.equals(LctConstants.payType_subsidyConfirm)) {
                mPayType.setText("文化补贴");
            } else if (payType.equals(LctConstants.payType_nopay)) {
                mPayType.setText("优惠券");
            }else if (payType.equals(LctConstants.payType_yingtong)) {
                mPayType.setText("中心账户");
            }
        } else {
            mPayType.setText("未知");
        }
    }

    @Override
    protected void initDate() {
        requestADV();
    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                eventBus.post("post发送请求", "nfc_backtoMain");
            }
        });
        mADImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.v("advert", "OnClick");
                // Pending handler messages are removed when the web page opens, so a queued image
                // load does not run after leaving.
                if (advert != null) {
                    if (advert.getAdvertStatus().equals("1")) {
                        Intent intent = new Intent(getActivity(), Activity_Ads_Web.class);
                        intent.putExtra("url", advert.getImageLink() + "");
                        intent.putExtra("type", "home");
                        startActivity(intent);
                        handler.removeCallbacksAndMessages(null);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * Requests advert type "2" for this city and user, signed over the four plain parameters.
     */
    private void requestADV() {
        HttpUtils httpUtils = new HttpUtils();
        String mCityNo = ZzTConfig.cityCode;
        String mAppNo = ZzTConfig.cityCode;
        String userId = (String) UserSPUtils.get(getActivity(), UserSPUtils.uId, "");
        String sign = "";
        Map<String, String> map = new HashMap<>();
        map.put("cityNo", mCityNo);
        map.put("appNo", mAppNo);
        map.put("userId", userId);
        map.put("advertType", "2");

        try {
            // md5Sign runs before "sign" is put into the map, so the signature covers only cityNo,
            // appNo, userId and advertType.
            sign = SignUtil.md5Sign(getActivity(), JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        httpUtils.post(TCSUrl.advGet, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.v("advert", response);
                try {
                    JSONObject jb = new JSONObject(response);
                    String status = jb.getString("status");
                    // Only status "0" with non-empty data is used, and only the first advert in
                    // the list. The getActivity check keeps the SPUtils write and the image load
                    // from running on a detached fragment.
                    if (status.equals("0")) {
                        String dataStr = jb.getString("data");
                        if (!StrUtil.isEmpty(dataStr)) {
                            List<Advert> advertList = GsonUtil.jsonToList(dataStr, Advert.class);
                            if (advertList.size() > 0 && getActivity() != null) {
                                advert = advertList.get(0);
                                SPUtils.put(getActivity(), "ADV_INFO_RECHARGE_SUCCESS", "" + GsonUtil.objectToString(advert));//存储广告信息
                                L.v("advert", "存储广告信息");
                                // The image load happens in handleMessage, with the advert passed
                                // in msg.obj.
                                Message msg = handler.obtainMessage();
                                msg.what = 3;
                                msg.obj = advert;
                                handler.sendMessage(msg);
                            }
                        }
                    } else if (status.equals("1")) {

                    } else {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ERRMSG) {
                super.onError(ERRMSG);
                L.v("advert", "请求失败:" + ERRMSG);
            }
        });
    }

    /**
     * Case 3 checks getActivity again, since the fragment may detach between sending and handling.
     * DiskCacheStrategy.ALL lets Glide cache the image on disk.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    if (getActivity() == null) {
                        break;
                    }
                    Advert advert1 = (Advert) msg.obj;
                    Glide.with(getActivity()).load(advert1.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mADImg);
                    break;
            }
        }
    };
}
