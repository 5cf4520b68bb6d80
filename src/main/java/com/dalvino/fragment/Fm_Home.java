/*
 * The home screen fragment builds its layout once and sizes the top area, ad banner and feature
 * grid from the screen size. It fills the banner either from ads cached as JSON under "ADV_INFO"
 * or from one built-in entry. It registers with EventBus so that an "initADV" event can replace
 * the banner list, which is then sorted by weight, highest first, and it unregisters in onDestroy.
 * Grid taps open feature screens, some only after a login check or a location-permission grant.
 * The QR entry either opens the QR screen with a stored card number, or first asks the server for
 * one and stores it.
 */
package com.dalvino.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.sysatia.jni.JNIUtil;
import com.dorlabex.yearaudit.IWXCallBack;
import com.dorlabex.yearaudit.WXCallBackManager;
import com.dorlabex.yearaudit.YearAuditActivity;
import com.sivin.Banner;
import com.sivin.BannerAdapter;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.DensityUtils;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.ScreenUtils;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.http.HttpUtils;
import com.pelberel.lct.bean.Advert;
import com.dalvino.R;
import com.dalvino.activity.WebAct4Charge;
import com.dalvino.activity.home.Activity_Ads_Web;
import com.dalvino.activity.home.Activity_home_instro;
import com.dalvino.activity.home.Activity_more;
import com.dalvino.activity.home.Activity_subway_query;
import com.dalvino.activity.home.centerAccount.Activity_Center_Account_Park;
import com.dalvino.activity.home.map.Activity_BusinessOutlets;
import com.dalvino.activity.home.map.Activity_home_weishang;
import com.dalvino.activity.home.nfc.Activity_home_nfc;
import com.dalvino.activity.invoice.Aty_Invoice_Main;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.activity.qrCode.Aty_QrActive;
import com.dalvino.activity.qrCode.Aty_QrMain;
import com.dalvino.activity.yingTong.Aty_centerAccount;
import com.dalvino.adapter.HomeGridAdapter;
import com.dalvino.base.BaseFragment;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.APPVersionUtil;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.apputil.AppUtilLCT;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.CommUrl;
import com.dalvino.lctUtil.url.TCSUrl;
import com.dalvino.lctUtil.url.YTCODEURL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Fm_Home extends BaseFragment implements View.OnClickListener {

    private LinearLayout nfcLayout;
    private GridView gridview;
    private HomeGridAdapter gridAdapter;
    private EventBus eventBus;
    private LinearLayout qrCode;
    private Banner banner;
    /**
     * Shared by the banner adapter and the banner click listener, which indexes it by banner
     * position; it must stay the same list the current adapter shows, or a tap opens the wrong
     * link.
     */
    List<Advert> advList;
    private LinearLayout top_up;
    /**
     * Kept across calls so that initView and initListener run only once, and a later onCreateView
     * returns the already built view.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_home, container, false);
            initView(rootView);
            initListener();
        }

        return rootView;
    }

    @Override
    protected void initView(View view) {
        // Used as the status bar height when the system dimension cannot be found; getIdentifier
        // returns 0 in that case.
        int height = 100;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }

        eventBus = EventBus.getDefault();
        eventBus.register(this);
        nfcLayout = (LinearLayout) view.findViewById(R.id.nfcLayout);
        qrCode = (LinearLayout) view.findViewById(R.id.qrCode);
        gridview = (GridView) view.findViewById(R.id.gridview);
        banner = (Banner) view.findViewById(R.id.id_banner);
        top_up = (LinearLayout) view.findViewById(R.id.ly_top);
        // As the code stands, heightPixels holds the screen width and ghwidth holds the screen
        // height.
        int heightPixels = ScreenUtils.getScreenWidth(this.getActivity());
        int ghwidth = ScreenUtils.getScreenHeight(this.getActivity());
        int statusH = DensityUtils.dp2px(getActivity(), 80);
        // The banner keeps a 375:120 ratio to the screen width; for example, a width of 1080 gives
        // 1080*120/375 = 345 after integer division.
        int h = heightPixels * 120 / 375;
        // allH is the height left after the banner and 80dp are subtracted; for example, 1920 -
        // 345 - 240 (80dp at density 3) = 1335.
        int allH = ghwidth - h - statusH;
        // The top area gets 30% of allH minus the status bar; with allH 1335 and a 72 px status
        // bar, that is (1335-72)*3/10 = 378.
        int topH = (allH - height) * 3 / 10;
        top_up.setLayoutParams(new LinearLayout.LayoutParams(heightPixels, topH));
        // The banner's existing params are changed in place, so its other layout settings are
        // kept; the cast requires the banner's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParam.width = heightPixels;
        layoutParam.height = h;
        banner.setLayoutParams(layoutParam);

        // A single built-in entry pointing at CommUrl.adsUrl, shown when nothing is cached.
        Advert advert = new Advert("1", "", " ", CommUrl.adsUrl, 1, StrUtil.getStrByDate3(new Date()), "");
        advList = new ArrayList<>();
        advList.add(advert);
        // Cached JSON, when present, replaces the default list entirely rather than being added to
        // it.
        String advInfo = (String) SPUtils.get(getActivity(), "ADV_INFO", "");
        if (!StrUtil.isEmpty(advInfo)) {
            L.e("demo", "获取广告数据");
            System.out.println("获取广告数据->" + advInfo);
            advList = GsonUtil.jsonToList(advInfo, Advert.class);
        }
        BannerAdapter bannerAdapter = new BannerAdapter<Advert>(advList) {
            @Override
            protected void bindTips(TextView tv, Advert obj) {
                tv.setText(obj.getContent());
            }

            @Override
            public void bindImage(ImageView imageView, Advert obj) {
                // Glide shows ads_4 while loading and when loading fails, and caches images on
                // disk.
                Glide.with(Fm_Home.this.getActivity()).load(obj.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ads_4).error(R.mipmap.ads_4).into(imageView);
            }
        };
        banner.setBannerAdapter(bannerAdapter);
        banner.notifiDataHasChanged();

        // The grid tile height is 7/30 of allH; for example, 1335*7/30 = 311.
        int gridH = allH * 7 / 30;
        gridAdapter = new HomeGridAdapter(getActivity(), gridH);
        gridview.setAdapter(gridAdapter);
        // The view with id ee is shown only when APPVersionUtil.isLarge() is true.
        if (APPVersionUtil.isLarge()) {
            view.findViewById(R.id.ee).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ee).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initDate() {
        // Passing null makes initADV rebuild the banner from the cached ads or the default entry.
        initADV(null);
    }

    @Override
    protected void initListener() {
        // The NFC entry opens without any login check.
        nfcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ActivityUtil.jumpActivity(getActivity(), Activity_home_nfc.class);
            }
        });

        /*
         * 掌中二维码
         * */
        qrCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens unless LoginUtil.isLoginJumpLogin returns true.
                if (LoginUtil.isLoginJumpLogin(getActivity())) {
                    String qrCardNumber = (String) UserSPUtils.get(getActivity(), UserSPUtils.qrCardNumber, "");
                    // With no stored card number, the server request stores one and then opens the
                    // QR screen; otherwise the screen opens at once after a toast.
                    if (StrUtil.isEmpty(qrCardNumber)) {
                        requestQrCardNumber();
                    } else {
                        showToast("手机要打开NFC功能才能充值到卡，二维码不能直接乘车");
                        ActivityUtil.jumpActivity(getActivity(), Aty_QrMain.class);
                    }
                }
            }
        });


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cases are tied to grid positions, so reordering the grid items changes which
                // screen each tile opens; any position above 8 falls to the default branch.
                switch (position) {
                    case 0:  //公交卡介绍
                        ActivityUtil.jumpActivity(getActivity(), Activity_home_instro.class);
                        break;
                    case 1:  // 年审
                        if (LoginUtil.isLoginJumpLogin(getActivity())) {
                            Log.e("This is a test", "wxParams");
                            // The callback is registered before YearAuditActivity opens; when
                            // registerWX is called, it forwards the parameters as payData with
                            // channel "01" to UnifyPayPlugin.
                            WXCallBackManager.getInstance().putCallback(new IWXCallBack() {
                                @Override
                                public void registerWX(String wxParams) {
                                    Log.e("This is a test",wxParams);
                                    UnifyPayRequest msg = new UnifyPayRequest();
                                    msg.payChannel = "01";
                                    msg.payData = wxParams;
                                    UnifyPayPlugin.getInstance(getContext()).sendPayRequest(msg);
                                }
                            });
                            ActivityUtil.jumpActivity(getActivity(), YearAuditActivity.class);
                        }
                        break;
                    case 2:  //微商点查询
                        if (LoginUtil.isLoginJumpLogin(getActivity())) {
                            ActivityUtil.jumpActivity(getActivity(), Activity_home_weishang.class);
                        }
                        break;
                    case 3:  //营童
                        if (LoginUtil.isLoginJumpLogin(getActivity())) {
                            // Needs both a login and a true result from AppUtilLCT.isOpenApply.
                            if (AppUtilLCT.isOpenApply(getActivity())) {
                                ActivityUtil.jumpActivity(getActivity(), Aty_centerAccount.class);
                            }
                        }
                        break;
                    case 4:  //地图找网点
                        // The screen opens only from the doAcp callback that AcpUtil invokes, not
                        // directly from this click.
                        AcpUtil.doAcpWithMessage(getActivity(), "定位权限", new AcpCallBack() {
                            @Override
                            public void doAcp() {
                                ActivityUtil.jumpActivity(getActivity(), Activity_BusinessOutlets.class);
                            }
                        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
                        break;
                    case 5:  //电子发票
                        if (LoginUtil.isLoginJumpLogin(getActivity())) {
                            ActivityUtil.jumpActivity(getActivity(), Aty_Invoice_Main.class);
                        }
                        break;
                    case 6:  //实时查询
                        ActivityUtil.jumpActivity(getActivity(), Activity_subway_query.class);
                        break;
                    case 7:  //充值服务
                        ActivityUtil.jumpActivity(getActivity(), Activity_Center_Account_Park.class);
                        break;
                    case 8: //更多
                        ActivityUtil.jumpActivity(getActivity(), Activity_more.class);
                        break;
                    default:
                        AcpUtil.doAcpWithMessage(getActivity(), "定位权限", new AcpCallBack() {
                            @Override
                            public void doAcp() {
                                ActivityUtil.jumpActivity(getActivity(), WebAct4Charge.class);
                            }
                        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
                        break;
                }
            }
        });

        banner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ads with an empty link ignore taps.
                if (!StrUtil.isEmpty(advList.get(position).getImageLink())) {
                    //position为轮播图的坐标，从0开始
                    String session_id = (String) UserSPUtils.get(getActivity(), UserSPUtils.sessionId, "");
                    Intent intent = new Intent(getActivity(), Activity_Ads_Web.class);
                    String url = advList.get(position).getImageLink();
                    if (isOwnLink(url)) {
                        url = url.contains("?") ? url + "&lct_app_sessionId=" + session_id : url + "?lct_app_sessionId=" + session_id;
                    }
                    intent.putExtra("url", url);
                    intent.putExtra("type", "home");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Hosts are compared case-insensitively against the hosts of CommUrl.adsUrl and TCSUrl.IP_TCS;
     * a link with no host, such as a relative path, returns false.
     */
    private static boolean isOwnLink(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(CommUrl.adsUrl).getHost())
                || host.equalsIgnoreCase(Uri.parse(TCSUrl.IP_TCS).getHost()));
    }

    /**
     * EventBus delivers lists posted with the tag "initADV" here even though the method is
     * private; a null list reloads the cached or default ads.
     */
    @Subscriber(tag = "initADV")
    private void initADV(List<Advert> advert) {
        if (advert == null) {
            advert = new ArrayList<>();
            advert.add(new Advert("1", "", "默认", CommUrl.adsUrl, 1, StrUtil.getStrByDate3(new Date()), ""));
            String advInfo = (String) SPUtils.get(getActivity(), "ADV_INFO", "");
            if (!StrUtil.isEmpty(advInfo)) {
                L.e("demo", "获取广告数据" + advInfo);
                advert = GsonUtil.jsonToList(advInfo, Advert.class);
            }
        }
        advList = advert;
        // The list is sorted in place, highest weight first; for example, weights 1, 5, 3 become
        // 5, 3, 1. Because advList and advert are the same object, the click listener and the
        // adapter see the same order. Integer.compare avoids the overflow that subtracting the two
        // weights could cause.
        Collections.sort(advList, new Comparator<Advert>() {
            @Override
            public int compare(Advert t1, Advert t2) {
                return Integer.compare(t2.getWeight(), t1.getWeight());
            }
        });
        BannerAdapter bannerAdapter = new BannerAdapter<Advert>(advert) {
            @Override
            protected void bindTips(TextView tv, Advert obj) {
                tv.setText(obj.getContent());
            }

            @Override
            public void bindImage(ImageView imageView, Advert obj) {
                Glide.with(Fm_Home.this.getActivity()).load(obj.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ads_4).error(R.mipmap.ads_4).into(imageView);
            }
        };
        banner.setBannerAdapter(bannerAdapter);
        banner.notifiDataHasChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; the null check covers the case where initView
        // never ran.
        if (eventBus != null) eventBus.unregister(this);
    }

    @Override
    public void onClick(View view) {
        ActivityUtil.jumpActivity(getActivity(), Activity_Ads_Web.class);
    }

    /**
     * 请求二维码卡号
     */
    private void requestQrCardNumber() {
        String token = (String) UserSPUtils.get(getActivity(), UserSPUtils.token, "");
        String sign = "";
        Map<String, String> params = new HashMap<>();
        params.put("appID", ZzTConfig.AppID);
        params.put("token", token);
        try {
            // If signing throws, the exception is only printed and sign stays empty, yet the
            // request is still sent.
            sign = SignUtil.md5Sign(getActivity(), JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is added after signing, so it is not part of the values it covers.
        params.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        // The dialog is dismissed in both the success and the error callback.
        showProgressDialog("加载中...", true);
        httpUtils.post(YTCODEURL.queryTrafficCard, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                L.e("demo", t);
                dissmissProgressDialog();
                try {
                    JSONObject object = new JSONObject(t);
                    // 0 stores the card number and opens the QR screen, 2 clears stored data and
                    // goes to login, 9 goes to the activation screen, and any other status shows
                    // info. A missing key throws a JSONException, which is only printed after the
                    // dialog is already dismissed.
                    int status = object.getInt("status");
                    String info = object.getString("info");
                    if (status == 0) {// 成功
                        JSONObject data = object.getJSONObject("data");
                        String cardNumber = data.getString("cardNumber");
                        // The card number is stored so that the next QR tap skips this request.
                        UserSPUtils.put(getActivity(), UserSPUtils.qrCardNumber, cardNumber);
                        ActivityUtil.jumpActivity(getActivity(), Aty_QrMain.class);
                    } else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        // Stored data is cleared before the login screen opens.
                        LctUtil.clearSpDate(getActivity());
                        ActivityUtil.jumpActivity(getActivity(), Aty_login.class);
                    } else if (status == 9) {
                        showToast("您还未开通二维码乘车");
                        ActivityUtil.jumpActivity(getActivity(), Aty_QrActive.class);
                    } else {
                        ToastTool.showShortToast(getActivity(), info + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String strMsg) {
                super.onError(strMsg);
                dissmissProgressDialog();
                // Every failure shows the same network_error text, whatever strMsg says.
                ToastTool.showShortToast(getActivity(), getString(R.string.network_error));
            }
        });
    }
}
