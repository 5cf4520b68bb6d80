/*
 * Shows one card's balance and then its transaction list, using two signed POST requests made one
 * after the other. initDate binds the adapter to the shared datas list, reads the card number from
 * the intent, and calls request for the balance. Both the success and the error callbacks of that
 * call send message 10 to opeHandler, which starts requestList. requestList appends the parsed
 * rows to datas and sends message 1, and the handler then refreshes the adapter. The card number
 * must be set before request runs, because both calls send it.
 */
package com.dalvino.activity.loss;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.CommonAdapter;
import com.aldetor.util.view.listview.ViewHolder;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.AccountBalance;
import com.dalvino.entiy.LossDetail;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YFEURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_loss_MycardDetail extends BaseActivity {

    /**
     * 顶部titl
     */
    private ActionBar bar;

    private TextView money;

    private TextView cardNo;

    /**
     * Backing list handed to the adapter in initDate; requestList appends to this same instance,
     * so replacing the field with a new list would stop the adapter from seeing new rows.
     */
    private List<LossDetail> datas;

    private ListView listView;

    private CommonAdapter<LossDetail> adapter;

    private String cardNoStr;

    /**
     * Parsed from the balance response; only its first element is displayed.
     */
    private List<AccountBalance> accDatas;

    @Override
    protected void initView() {
        setContView(R.layout.activity_loss_mycard_detail);
        bar = findViewById(R.id.bar);
        cardNo = findViewById(R.id.cardNo);
        money = findViewById(R.id.money);
        listView = findViewById(R.id.listView);
    }

    @Override
    protected void initDate() {
        datas = new ArrayList<>();
        // Each row shows the trade time formatted by StrUtil.getTimeF and the trade amount from
        // StrUtil.getMoneyString followed by the yuan suffix.
        adapter = new CommonAdapter<LossDetail>(this,datas,R.layout.item_loss_detail) {
            @Override
            public void convert(ViewHolder holder, LossDetail loss) {
                holder.setText(R.id.time, StrUtil.getTimeF(loss.getTradeTime()));
                String str = StrUtil.getMoneyString(loss.getTradeBalance());
                holder.setText(R.id.money, str+"元");
            }
        };
        listView.setAdapter(adapter);

        // Read once here; both request and requestList send this value as the cardNo parameter.
        cardNoStr = getIntent().getStringExtra("cardNo");
        cardNo.setText("卡号："+cardNoStr);

        // Only the balance request starts here; the detail request is chained through opeHandler
        // once this one completes or fails.
        request();//请求卡余额
    }

    /**
     * 监听事件
     */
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
    }

    /**
     * 查询卡余额，完成后再请求交易明细
     */
    private void request() {
        // paperNo is used as a preference key to look up the stored ID-card number; an empty
        // string is passed as the default for it and for the phone number.
        String uPaperNo = UserSPUtils.paperNo;
        String idcardNo = (String) UserSPUtils.get(this,uPaperNo,"");
        String mobile = (String) UserSPUtils.get(this, UserSPUtils.uPhone,"");

        Map<String, Object> params = new HashMap<>();//构造一些参数  没有签名的
        params.put("idcardNo",idcardNo);
        params.put("mobile",mobile);
        params.put("cardNo",cardNoStr);//添加卡号

        // If md5Sign throws, the exception is only printed and the request still goes out with
        // this empty sign.
        String sign = "";
        try {
            // Signs the three parameters already in the map; sign is put in afterwards, so it is
            // not part of its own input.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        // The progress dialog is shown only for the balance call and is dismissed in both of its
        // callbacks.
        showProgressDialog("加载中...",true);
        httpUtils.post(YFEURL.queryBalance, params, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                // Sent before the body is parsed, so the detail request runs whatever the flag is
                // and even when parsing throws.
                opeHandler.sendEmptyMessage(10);
                L.e("demo","查询卡详情："+result);
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws JSONException when the key is missing, which lands in the
                    // catch below and shows the data-error toast.
                    String flag = json.getString("flag");
                    if(flag.equals("00")){
                        //00	处理成功
                        String data = json.getString("data");
                        accDatas = GsonUtil.jsonToList(data,AccountBalance.class);
                        // A null or empty list both show the unknown-balance text; otherwise the
                        // first account's balance is formatted, for example a list of two accounts
                        // shows only entry 0.
                        if(accDatas != null){
                            if(accDatas.size() > 0){
                                AccountBalance accountBalance = accDatas.get(0);
                                String str = StrUtil.getMoneyString(accountBalance.getAccountBalance());
                                money.setText("余额："+str);
                            }else{
                                money.setText("未知余额");
                            }
                        }else{
                            money.setText("未知余额");
                        }
                    }else if(flag.equals("02")){
                        //02	没有该记录
                    }else if(flag.equals("03")){
                        //03	未查询到交易记录
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_loss_MycardDetail.this,"数据异常");
                }

            }

            @Override
            public void onError(String errormessage) {
                super.onError(errormessage);
                L.e("demo", "根据身份证号查询错误信息：" + errormessage);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_loss_MycardDetail.this,"网络异常");
                // The error path also starts the detail request, so the transaction list is
                // fetched even when the balance lookup fails.
                opeHandler.sendEmptyMessage(10);
            }
        });
    }

    /**
     * 请求 查询卡交易明细
     */
    private void requestList() {
        // Only the card number is signed and sent here, unlike the balance call, which also sends
        // the ID number and phone.
        Map<String, Object> params = new HashMap<>();//构造一些参数  没有签名的
        params.put("cardNo",cardNoStr);//添加卡号

        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YFEURL.queryDetailInfo, params, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                L.e("demo","查询卡详情："+result);
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if(flag.equals("00")){
                        //00	处理成功
                        String data = json.getString("data");
                        List<LossDetail> list = GsonUtil.jsonToList(data,LossDetail.class);
                        // Appends rather than replaces, so each call to requestList adds its rows
                        // after any already in the list.
                        datas.addAll(list);
                        // The adapter refresh goes through opeHandler, so it runs on the thread
                        // that created the handler while the activity was being constructed.
                        opeHandler.sendEmptyMessage(1);
                    }else if(flag.equals("02")){
                        //02	没有该记录
                        ToastTool.showShortToast(Activity_loss_MycardDetail.this, "没有该身份证挂失记录");
                        opeHandler.sendEmptyMessage(2);
                    }else if(flag.equals("03")){
                        ToastTool.showShortToast(Activity_loss_MycardDetail.this,"查询详情失败");
                        opeHandler.sendEmptyMessage(3);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_loss_MycardDetail.this,"数据异常");
                }

            }

            @Override
            public void onError(String errormessage) {
                super.onError(errormessage);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_loss_MycardDetail.this,"网络异常");
            }
        });
    }

    /**
     * 用于刷新数据
     */
    private Handler opeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();//更新数据
                    break;
                case 10:
                    requestList();
                    break;
            }
        }
    };
}
