/*
 * Shows the user's points total, member grade, a paged history of point entries, and a daily
 * sign-in button. initDate first paints the cached total and sign-in state from UserSPUtils, then
 * binds the list and fetches page 1. requestData fetches pages, appends them to datas, refreshes
 * the cached total, and advances pageIndex. requestSignIn posts a sign-in and stores today's date,
 * so reopening the screen the same day shows it as signed. The click handlers, pull-to-refresh,
 * requestData and requestSignIn all share state: datas, pageIndex, totalPage and btnSign.
 */
package com.dalvino.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;
import com.dalvino.adapter.IntegralDetailAdpater;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.PointsDetail;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.PointsURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_Points extends BaseActivity {
    private ActionBar bar;
    private ImageView ivQuestion;
    private TextView tvQuestion;
    private PullListView listview;
    /**
     * This same list instance is handed to the adapter. It is only changed in place (addAll or
     * clear) and then notifyDataSetChanged is called, never reassigned after initDate.
     */
    private List<PointsDetail> datas;
    private IntegralDetailAdpater adapter;
    private TextView integral, tvGrade;
    private RelativeLayout signIn;
    private TextView tvSignIn;
    private ImageView ivSignIn;
    /**
     * Gates the sign-in click. It starts true and becomes false once today's sign-in is known,
     * whether from the cache or from a status 0 or 3 reply.
     */
    private boolean btnSign = true;
    /**
     * Page count from the last successful reply. It is compared with pageIndex to decide when
     * load-more stops.
     */
    private int totalPage;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me_integral);
        bar = (ActionBar) findViewById(R.id.bar);
        ivQuestion = (ImageView) findViewById(R.id.iv_question);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        listview = (PullListView) findViewById(R.id.listview);
        integral = (TextView) findViewById(R.id.integral);
        signIn = (RelativeLayout) findViewById(R.id.signin);
        tvSignIn = (TextView) findViewById(R.id.tv_signin);
        ivSignIn = (ImageView) findViewById(R.id.iv_signin);
        tvGrade = (TextView) findViewById(R.id.grade);
    }

    @Override
    protected void initDate() {
        // The cached total is shown straight away, before any network reply, and is blank when
        // nothing is stored.
        String point = (String) UserSPUtils.get(Aty_Points.this, UserSPUtils.Point_all, "");
        if (!StrUtil.isEmpty(point)) {
            integral.setText("" + point);
        } else {
            integral.setText("");
        }

        // Point_signin holds the date string of the last sign-in. If it equals
        // StrUtil.getDateNum(), the button is greyed and btnSign becomes false. An empty or
        // different value shows the active button.
        String pointSignin = (String) UserSPUtils.get(Aty_Points.this, UserSPUtils.Point_signin, "");
        String today = StrUtil.getDateNum();
        L.v("points", "today:" + today);
        L.v("points", "Point_signin:" + pointSignin);
        if (!StrUtil.isEmpty(pointSignin)) {
            if (today.equals(pointSignin)) {
                tvSignIn.setText("已签到");
                tvSignIn.setTextColor(getResources().getColor(R.color.wtsd_divider));
                ivSignIn.setBackgroundResource(R.mipmap.integral_sign_off);
                btnSign = false;
            } else {
                tvSignIn.setText("签到");
                tvSignIn.setTextColor(getResources().getColor(R.color.red_nav));
                ivSignIn.setBackgroundResource(R.mipmap.integral_sign_on);
                btnSign = true;
            }
        } else {
            tvSignIn.setText("签到");
            tvSignIn.setTextColor(getResources().getColor(R.color.red_nav));
            ivSignIn.setBackgroundResource(R.mipmap.integral_sign_on);
            btnSign = true;
        }
        datas = new ArrayList<>();
        // The adapter holds the datas reference, so later addAll and clear calls show up after
        // notifyDataSetChanged.
        adapter = new IntegralDetailAdpater(Aty_Points.this, datas);
        listview.setChoiceMode(PullListView.CHOICE_MODE_SINGLE);
        listview.setAdapter(adapter);
        requestData();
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
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_Points.this, Aty_Points_Question.class);
            }
        });
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_Points.this, Aty_Points_Question.class);
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When btnSign is false, the click only logs and sends no request. When true, the
                // dialog shown here is dismissed in requestSignIn's callbacks.
                if (btnSign) {
                    showProgressDialog(getString(R.string.logining), true);
                    requestSignIn();
                } else {
                    L.v("points", "已经签到");
                }
            }
        });

        listview.setOnPullListViewListener(new PullListView.OnPullListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list, resets the page to 1, and re-enables load-more before
                // fetching. Without the reset, a refresh would continue from the last page
                // reached.
                datas.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                listview.setPullLoadEnable(true);
                requestData();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the current pageIndex, which onSuccess has already advanced
                // after the previous full page.
                requestData();
            }
        });
    }

    /**
     * The page number to request next. It starts at 1, goes back to 1 on refresh, and is
     * incremented only in onSuccess.
     */
    int pageIndex = 1;

    /**
     * Sends the login name, the page number, a fixed page size of 10, a message id and source 01,
     * signs them, and posts to the detail endpoint. Results are appended to datas rather than
     * replacing it.
     */
    private void requestData() {
        HttpUtils httpUtils = new HttpUtils();
        String mobile = (String) UserSPUtils.get(Aty_Points.this, UserSPUtils.loginName, "");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("pageNum", "" + pageIndex);
        params.put("pageSize", "10");
        params.put("msgId", StrUtil.getAPPMsgId());
        params.put("source", "01");
        httpUtils.addParams(Aty_Points.this, params);
        L.v("points", "请求参数：" + params.toString());
        // If signing throws, the request still goes out with an empty sign.
        String sign = "";
        try {
            sign = SignUtil.md5Sign(Aty_Points.this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        // The loading dialog is shown for every page, including refreshes and load-more.
        showProgressDialog("加载中", true);
        String lctPointsQueryDetail = PointsURL.lctPointsQueryDetail;
        httpUtils.post(lctPointsQueryDetail, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                dissmissProgressDialog();
                // Both the refresh and load-more indicators are stopped, whichever gesture started
                // the request.
                listview.stopRefresh();
                listview.stopLoadMore();
                L.v("points", s);
                try {
                    JSONObject mJsonObject = new JSONObject(s);
                    String info = mJsonObject.getString("info");
                    // A missing key makes these getters throw. The catch below only prints the
                    // trace, and the list and labels are left as they were.
                    int status = mJsonObject.getInt("status");
                    if (status == 0) {
                        JSONObject dataObject = mJsonObject.getJSONObject("data");
                        String pointDetailList = dataObject.getString("pointDetailList");
                        String totalPoints = dataObject.getString("totalPoints");
                        String grade = dataObject.getString("grade");
                        totalPage = dataObject.getInt("totalPage");
                        // The fresh total is cached under Point_all, so initDate can show it on
                        // the next visit before the network answers.
                        UserSPUtils.put(Aty_Points.this, UserSPUtils.Point_all, "" + totalPoints);
                        integral.setText("" + totalPoints);
                        // Grade codes 01 to 04 map to four member labels. Any other code leaves
                        // the grade text unchanged.
                        if (grade != null) {
                            if ("01".equals(grade)) {
                                tvGrade.setText("青铜会员");
                            } else if ("02".equals(grade)) {
                                tvGrade.setText("白银会员");
                            } else if ("03".equals(grade)) {
                                tvGrade.setText("黄金会员");
                            } else if ("04".equals(grade)) {
                                tvGrade.setText("钻石会员");
                            }
                        }
                        List<PointsDetail> pointsDetails = GsonUtil.jsonToList(pointDetailList, PointsDetail.class);
                        if (pointsDetails != null && pointsDetails.size() > 0) {
                            // New rows are appended. Only onRefresh clears the list beforehand.
                            datas.addAll(pointsDetails);
                            adapter.notifyDataSetChanged();
                            // A page with fewer than 10 rows ends paging at once. Example with
                            // totalPage 3: page 1 with 10 rows moves pageIndex to 2, and page 2
                            // with 10 rows moves it to 3. Page 3 with 10 rows fails the 3 < 3
                            // check, so load-more is disabled.
                            if (pointsDetails.size() < 10) {
                                listview.setPullLoadEnable(false);
                            } else {
                                if (pageIndex < totalPage) {
                                    pageIndex++;
                                } else {
                                    listview.setPullLoadEnable(false);
                                }
                            }
                        }
                        if (datas != null) {
                            // The empty view is attached only when the list still has no rows
                            // after a successful reply.
                            if (datas.size() == 0) {
                                datas.clear();
                                adapter.notifyDataSetChanged();
                                listview.setEmptyView(findViewById(R.id.emptyView));
                            }
                        }
                    } else if (status == 2) {
                        // Status 2 returns silently, with no toast.
                        return;
                    } else {
                        // Any other non-zero status shows the server's info text.
                        ToastTool.showLongToast(Aty_Points.this, "" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // On a network error, the dialog and both list indicators are stopped, and datas
                // and pageIndex are left unchanged.
                dissmissProgressDialog();
                listview.stopLoadMore();
                listview.stopRefresh();
                ToastTool.showShortToast(Aty_Points.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * Posts a sign-in with the login name, source and message id, and no paging fields. Statuses 0
     * and 3 both switch the button to signed and store today's date. Status 3 also shows the
     * server's info. Any other status, or a parse error, leaves btnSign true so the user can tap
     * again.
     */
    private void requestSignIn() {
        HttpUtils httpUtils = new HttpUtils();
        String mobile = (String) UserSPUtils.get(Aty_Points.this, UserSPUtils.loginName, "");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("source", "01");
        params.put("msgId", StrUtil.getAPPMsgId());
        httpUtils.addParams(Aty_Points.this, params);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(Aty_Points.this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        String lctPointsSignIn = PointsURL.lctPointsSignIn;
        httpUtils.post(lctPointsSignIn, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                dissmissProgressDialog();
                L.v("points", s);
                try {
                    JSONObject mJsonObject = new JSONObject(s);
                    int status = mJsonObject.getInt("status");
                    if (status == 0) {
                        tvSignIn.setText("已签到");
                        tvSignIn.setTextColor(getResources().getColor(R.color.wtsd_divider));
                        ivSignIn.setBackgroundResource(R.mipmap.integral_sign_off);
                        btnSign = false;
                        // The stored date is what initDate compares against the current date, so
                        // the signed state lasts for the rest of the day.
                        UserSPUtils.put(Aty_Points.this, UserSPUtils.Point_signin, "" + StrUtil.getDateNum());
                    } else if (status == 3) {
                        String info = mJsonObject.getString("info");
                        tvSignIn.setText("已签到");
                        tvSignIn.setTextColor(getResources().getColor(R.color.wtsd_divider));
                        ivSignIn.setBackgroundResource(R.mipmap.integral_sign_off);
                        btnSign = false;
                        ToastTool.showShortToast(Aty_Points.this, "" + info);
                        UserSPUtils.put(Aty_Points.this, UserSPUtils.Point_signin, "" + StrUtil.getDateNum());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // On a network error, only the dialog is dismissed. The button stays active for a
                // retry.
                dissmissProgressDialog();
            }
        });
    }
}
