/*
 * Builds the account tab, where menu items lead to login-gated screens and each resume refreshes
 * the header from values read through UserSPUtils. When logged in, onResume calls request if no
 * paper number is stored (request fetches the real name and paper number, then calls
 * requestMoney); otherwise it calls requestMoney directly, and in both cases it then calls
 * requestBankCard. All three network calls send the same signed map (appID, token, sign), treat
 * status 0 as success, and treat status 2 as an expired login, which clears stored data and opens
 * the login screen. Points text comes from stored preferences and from an EventBus subscriber
 * tagged Point_pointsQuery_Success. Logging out resets the views and clears both preference
 * stores.
 */
package com.dalvino.fragment;

import com.elterix.transit.TransitUI;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.PrivacyPopupWindow;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.Dialog;
import com.aldetor.util.view.MenuItemMy;
import com.aldetor.util.view.MenuItemMy2;
import com.aldetor.util.view.UpdataMenuItem;
import com.dalvino.R;
import com.dalvino.activity.home.message.Activity_MyMessage;
import com.dalvino.activity.me.Aty_CATCommonSense;
import com.dalvino.activity.me.Aty_Faceback;
import com.dalvino.activity.me.Aty_Points;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.activity.me.Aty_myInfo;
import com.dalvino.activity.yingTong.Aty_OrderList;
import com.dalvino.activity.yingTong.Aty_addBankCard;
import com.dalvino.activity.yingTong.Aty_bankCard;
import com.dalvino.activity.yingTong.Aty_payQrcode;
import com.dalvino.base.BaseFragment;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.yingTong.BankCard;
import com.dalvino.lctUtil.APPVersionUtil;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.apputil.AppUtilLCT;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.PointsURL;
import com.dalvino.lctUtil.url.YTURL;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The fields are filled by initView on first creation, and the network callbacks read and update
 * them later, so callbacks check isAdded before touching views.
 */
public class Fm_me extends BaseFragment {

    private View rootView;
    private EventBus eventBus;
    private UpdataMenuItem update;
    private TextView phonenumber, name, money;
    private MenuItemMy myAccount, myMessage, aboutWe, bankCard, payCode, commquestion, faceback;
    private MenuItemMy2 integral;

    private LinearLayout ly_fm_me_user_headandname;
    private Button btn_aty_login_exitlogin;

    /**
     * Read from preferences in onResume or set from the server in request; its emptiness decides
     * both whether onResume fetches real-name data first and whether the bank card item opens the
     * card list or the add-card screen.
     */
    private String paperNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across view re-creation, so layout inflation, listener setup
		// and EventBus registration run only the first time.
		if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_me, container, false);
            this.initView(rootView);
            this.initListener();
            this.initDate();
        }
		return rootView;
	}

    @Override
    protected void initView(View view) {
        myAccount = (MenuItemMy) view.findViewById(R.id.myAccount);
        myMessage = (MenuItemMy) view.findViewById(R.id.myMessage);
        aboutWe = (MenuItemMy) view.findViewById(R.id.aboutWe);
        bankCard = (MenuItemMy) view.findViewById(R.id.bankCard);
        payCode = (MenuItemMy) view.findViewById(R.id.payCode);
        commquestion = (MenuItemMy) view.findViewById(R.id.commquestion);
        faceback = (MenuItemMy) view.findViewById(R.id.faceback);
        update = (UpdataMenuItem) view.findViewById(R.id.update);
        integral = (MenuItemMy2) view.findViewById(R.id.integral);

        ly_fm_me_user_headandname = (LinearLayout) view.findViewById(R.id.ly_fm_me_user_headandname);
        btn_aty_login_exitlogin = (Button) view.findViewById(R.id.btn_aty_login_exitlogin);
        phonenumber = (TextView) view.findViewById(R.id.phonenumber);
        name = (TextView) view.findViewById(R.id.name);
        money = (TextView) view.findViewById(R.id.money);

        // The privacy item passes the money TextView and a no-op listener to
        // PrivacyPopupWindow.showWindow.
        UpdataMenuItem privacy = view.findViewById(R.id.privacy);
        privacy.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                PrivacyPopupWindow.showWindow(money, v -> {
                });
            }
        });

        // Visibility of the ee view follows APPVersionUtil.isLarge(); the same check appears in
        // Fm_nearby.
        if (APPVersionUtil.isLarge()) {
            view.findViewById(R.id.ee).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ee).setVisibility(View.GONE);
        }

        // Registration lets the tagged subscriber method pointsQuery_Success receive events;
        // onDestroyView unregisters it.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login, profile or card screens refreshes the
        // header from stored values.
        if (LoginUtil.isLogin(getActivity())) {
            btn_aty_login_exitlogin.setVisibility(View.VISIBLE);
            // An empty default means a missing login name hides the phone field instead of showing
            // blank text.
            String loginName = (String) UserSPUtils.get(getActivity(), UserSPUtils.loginName, "");
            if (StrUtil.isEmpty(loginName)) {
                phonenumber.setVisibility(View.GONE);
            } else {
                phonenumber.setVisibility(View.VISIBLE);
                phonenumber.setText(loginName);
            }

            String realName = (String) UserSPUtils.get(getActivity(), UserSPUtils.realName, "");
            if (!StrUtil.isEmpty(realName)) {
                name.setText(realName + "");
            } else {
                // Placeholder shown when no real name is stored; request may overwrite it once the
                // server returns one.
                name.setText("未实名");
            }
            paperNo = (String) UserSPUtils.get(getActivity(), UserSPUtils.paperNo, "");
            // With no paper number stored, request runs first and calls requestMoney itself on
            // status 0; otherwise the balance is fetched straight away.
            if (StrUtil.isEmpty(paperNo)) {
                request();
            } else {
                requestMoney();
            }
            requestBankCard();
        } else {
            btn_aty_login_exitlogin.setVisibility(View.GONE);
            name.setText("未登录");
            // When logged out, exitLogin resets the header and also clears both preference stores,
            // so no stale user data survives.
            exitLogin();
        }
        // Toggles the new-version indicator on the update item according to
        // AppUtilLCT.needshowUpdate.
        if (AppUtilLCT.needshowUpdate(getActivity())) {
            update.setUpdataNewViewShow(true);
        } else {
            update.setUpdataNewViewShow(false);
        }
        // Shows the stored total points with a suffix, or blank when nothing is stored;
        // pointsQuery_Success may replace this later.
        String pointsAll = (String) UserSPUtils.get(getActivity(), UserSPUtils.Point_all, "");
        if(!StrUtil.isEmpty(pointsAll)){
            integral.setRightTitleStr(pointsAll + "积分");
        }else {
            integral.setRightTitleStr("");
        }

        // Posts a string with tag Point_pointsQuery on each resume; whichever subscriber handles
        // that tag is outside this class.
        eventBus.post("post请求", "Point_pointsQuery");
    }

    @Override
    protected void initListener() {
        // Every gated listener below navigates only when LoginUtil.isLoginJumpLogin returns true.
        ly_fm_me_user_headandname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.isLoginJumpLogin(getActivity())) {
                    ActivityUtil.jumpActivity(getActivity(), Aty_myInfo.class);
                }
            }
        });

        myAccount.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                if (LoginUtil.isLoginJumpLogin(getActivity())) {
                    ActivityUtil.jumpActivity(getActivity(), Aty_OrderList.class);
                }
            }
        });

        myMessage.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                if (LoginUtil.isLoginJumpLogin(getActivity())) {
                    ActivityUtil.jumpActivity(getActivity(), Activity_MyMessage.class);
                }
            }
        });

        payCode.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                if (LoginUtil.isLoginJumpLogin(getActivity())) {
                    ActivityUtil.jumpActivity(getActivity(), Aty_payQrcode.class);
                }
            }
        });

        bankCard.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                if (LoginUtil.isLoginJumpLogin(getActivity())) {
                    // An empty paperNo sends the user to add a card, with a short toast, instead
                    // of the card list.
                    if (!StrUtil.isEmpty(paperNo)) {
                        ActivityUtil.jumpActivity(getActivity(), Aty_bankCard.class);
                    } else {
                        ToastTool.showShortToast(getActivity(), "未绑定银行卡，请先绑定银行卡");
                        ActivityUtil.jumpActivity(getActivity(), Aty_addBankCard.class);
                    }
                }
            }
        });

        aboutWe.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                // This item does not navigate; it only posts PointsURL.point_share_07 with tag
                // Point_pointsAdd.
                eventBus.post(PointsURL.point_share_07, "Point_pointsAdd");
            }
        });

        commquestion.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                ActivityUtil.jumpActivity(getActivity(), Aty_CATCommonSense.class);
            }
        });

        faceback.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                if (LoginUtil.isLoginJumpLogin(getActivity())) {
                    ActivityUtil.jumpActivity(getActivity(), Aty_Faceback.class);
                }
            }
        });

        update.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                // The check-update event is posted only from doAcp, after AcpUtil handles the two
                // storage permissions.
                AcpUtil.doAcpWithMessage(getActivity(), "存储权限", new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        eventBus.post("post请求", "clickCheckUpdate");
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            }
        });

        btn_aty_login_exitlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in: a confirm dialog guards exitLogin and cancel does nothing; not logged
                // in: only a toast.
                if (LoginUtil.isLogin(getActivity())) {
                    Dialog.showSelectDialog(getActivity(), "确定退出当前登陆？", new Dialog.DialogClickListener() {
                        @Override
                        public void confirm() {
                            exitLogin();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    ToastTool.showShortToast(getActivity(), "您还未登陆");
                }

            }
        });

        integral.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                if (LoginUtil.isLoginJumpLogin(getActivity())) {
                    ActivityUtil.jumpActivity(getActivity(), Aty_Points.class);
                }
            }
        });

    }

    /**
     * Empty because all data loading happens in onResume, which also runs after the first
     * creation.
     */
    @Override
    protected void initDate() {
    }

    /**
     * 退出登录：重置界面并清除本地保存的用户数据
     */
    private void exitLogin() {
        // Views are reset first, then UserSPUtils and SPUtils are cleared, then TransitUI.logout
        // is called.
        name.setText("未登录");
        money.setText("");
        phonenumber.setVisibility(View.GONE);
        btn_aty_login_exitlogin.setVisibility(View.GONE);
        integral.setRightTitleStr("");
        UserSPUtils.clear(getActivity());
        SPUtils.clear(getActivity());
        TransitUI.logout();
    }

    /**
     * Decodes a raw resource with RGB_565, which uses 2 bytes per pixel instead of 4 for
     * ARGB_8888, so a 100×100 image takes 20,000 bytes rather than 40,000.
     */
    public android.graphics.Bitmap readBitmap(Context context, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(id);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against onDestroyView running before initView has set the bus.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    private ProgressDialog pBar;

    /**
     * Fetches the member's real name and paper number, stores non-empty values, and chains to
     * requestMoney on success.
     */
    private void request() {
        Map<String, String> map = new HashMap<>();
        String token = (String) UserSPUtils.get(getActivity(), UserSPUtils.token, "");
        map.put("appID", ZzTConfig.AppID);
        map.put("token", token);
        String sign = "";
        try {
            // The signature covers only appID and token because sign is added afterwards; if
            // signing throws, the request still goes out with an empty sign.
            sign = SignUtil.md5Sign(getActivity(), JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);

        // The progress dialog shown here is dismissed in both onSuccess and onError.
        showProgressDialog("加载中...",true);

        HttpUtils hu = new HttpUtils();
        hu.post(YTURL.appGetMemberRealName, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Dismissed before the isAdded check so the dialog is not left showing when the
                // fragment has detached.
                dissmissProgressDialog();
                L.e("demo", result);
                // The callback can arrive after the fragment is detached, when getActivity() would
                // be null and view updates would fail.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    int status = jo.getInt("status");
                    if (status == 0) {
                        JSONObject data = jo.getJSONObject("data");
                        String realName = data.getString("realName");
                        // The field takes the server value even when it is empty, so the bank card
                        // click reflects the latest answer; only a non-empty value is persisted.
                        paperNo = data.getString("paperNo");
                        if (!StrUtil.isEmpty(realName)) {
                            name.setText(realName + "");
                            UserSPUtils.put(getActivity(), UserSPUtils.realName, realName);
                        }

                        if (!StrUtil.isEmpty(paperNo)) {
                            UserSPUtils.put(getActivity(), UserSPUtils.paperNo, paperNo);
                        }
                        // Balance is fetched only on status 0; statuses other than 0 and 2 end
                        // with no message.
                        requestMoney();
                    } else {
                        // Status 2 means the login has expired: stored data is cleared and the
                        // login screen opens.
                        if (status == 2) {
                            showToast("登陆失效，请重新登录");
                            LctUtil.clearSpDate(getActivity());
                            ActivityUtil.jumpActivity(getActivity(), Aty_login.class);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or missing field is only printed; the header keeps its
                    // previous text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                super.onError(ex);
                dissmissProgressDialog();
            }
        });
    }

    /**
     * Fetches the account balance with the same signed parameters as request and shows it in the
     * money view.
     */
    private void requestMoney() {
        Map<String, String> accountMap = new HashMap<>();
        String accountToken = (String) UserSPUtils.get(getActivity(), UserSPUtils.token, "");
        accountMap.put("appID", ZzTConfig.AppID);
        accountMap.put("token", accountToken);
        String accountSign = "";
        try {
            accountSign = SignUtil.md5Sign(getActivity(), JNIUtil.encrypt_type0, accountMap, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        accountMap.put("sign", accountSign);

        HttpUtils accountHu = new HttpUtils();
        accountHu.post(YTURL.appQueryAccountBalance, accountMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                L.e("demo", result);
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    int status = jo.getInt("status");
                    if (status == 0) {
                        JSONObject data = jo.getJSONObject("data");
                        String moneys = data.getString("balance");
                        money.setVisibility(View.VISIBLE);
                        // The raw balance string is both formatted through StrUtil.getMoneyString
                        // for display and stored unchanged under centerMoney.
                        money.setText("余额：" + StrUtil.getMoneyString(moneys) + "元");
                        UserSPUtils.put(getActivity(), UserSPUtils.centerMoney, moneys);
                    } else {
                        if (status == 2) {
                            showToast("登陆失效，请重新登录");
                            LctUtil.clearSpDate(getActivity());
                            ActivityUtil.jumpActivity(getActivity(), Aty_login.class);
                        } else {
                            // Any status other than 0 and 2 shows a generic failure toast.
                            ToastTool.showShortToast(getActivity(), "查询失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                super.onError(ex);
                // Network errors show a toast only while the fragment is attached.
                if (isAdded()) {
                    ToastTool.showShortToast(getActivity(), getString(R.string.network_error));
                }
            }
        });

    }

    /**
     * The EventBus calls this private method by reflection when an event with this exact tag is
     * posted; the tag must match the poster's.
     */
    @Subscriber(tag = "Point_pointsQuery_Success")
    private void pointsQuery_Success(String retPoints) {
        integral.setRightTitleStr(retPoints + "积分");
    }

    /**
     * Requests the bank card list and prompts once if any card needs rebinding.
     */
    private void requestBankCard() {
        Map<String, String> map = new HashMap<>();
        String token = (String) UserSPUtils.get(getContext(), UserSPUtils.token, "");
        map.put("appID", ZzTConfig.AppID);
        map.put("token", token);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(getContext(), JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);

        HttpUtils hu = new HttpUtils();
        hu.post(YTURL.appGetBankCardList, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                L.e("test", result);
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(result);

                    int status = jo.getInt("status");
                    String info = jo.getString("info");
                    if (status == 0) {
                        JSONObject data = jo.getJSONObject("data");
                        // resultData holds the card list as a JSON string, which GsonUtil converts
                        // into BankCard objects.
                        final List<BankCard> bankCardList = (List<BankCard>) GsonUtil.jsonToList(data.getString("resultData"), BankCard.class);
                        // 只要有一张卡状态为 "0"，就提示用户重新绑定
                        for (int i = 0; i < bankCardList.size(); i++) {
                            if ("0".equals(bankCardList.get(i).getStatus())) {
                                Dialog.showRadioDialog(getContext(),"提示", "查询到有需要重新绑定的银行卡，请前往重新绑定或删除", new Dialog.DialogClickListener() {
                                    @Override
                                    public void confirm() {
                                        ActivityUtil.jumpActivity(getContext(), Aty_bankCard.class);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                                // Stops after the first match, so several status "0" cards still
                                // produce only one dialog.
                                break;
                            }
                        }

                    } else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(getContext());
                        ActivityUtil.jumpActivity(getContext(), Aty_login.class);
                    } else {
                        // Other statuses show the server's info text.
                        showToast("" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                super.onError(ex);
                if (isAdded()) {
                    ToastTool.showShortToast(getContext(), getString(R.string.network_error));
                }
            }
        });
    }
}
