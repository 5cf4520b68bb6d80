/*
 * Shows a lost card's state and its transaction history, and moves on to ID validation only when
 * the card state allows it. The LossCard arrives as the serializable "data" extra. Without it, the
 * state text is left unset and no request is made. request sends the stored ID number, the phone
 * number and the card number to the detail endpoint, appends the parsed rows to the adapter's list
 * and asks opeHandler to refresh. The screen joins the shared activities list on creation and
 * leaves it on back or on destroy.
 */
package com.dalvino.activity.loss;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.dalvino.entiy.LossCard;
import com.dalvino.entiy.LossDetail;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YFEURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_loss_cardDetail extends BaseActivity {

    /**
     * 顶部titl
     */
    private ActionBar bar;

    private TextView state;

    private Button btn;

    private LossCard lossCard;

    private List<LossDetail> datas;

    private ListView listView;

    private CommonAdapter<LossDetail> adapter;

    @Override
    protected void initView() {
        setContView(R.layout.activity_loss_card_detail);
        bar = findViewById(R.id.bar);
        state = findViewById(R.id.state);
        listView = findViewById(R.id.listView);
        btn = findViewById(R.id.btn);

        // Joins the shared list so the success screen's close can finish it.
        Activity_loss_Main.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before the superclass call so the shared list holds no destroyed instance.
        Activity_loss_Main.activities.remove(this);
        super.onDestroy();
    }

    @Override
    protected void initDate() {
        datas = new ArrayList<>();
        // Same row layout and formatting as the balance screen: formatted time plus the amount
        // with the yuan suffix.
        adapter = new CommonAdapter<LossDetail>(this,datas,R.layout.item_loss_detail) {
            @Override
            public void convert(ViewHolder holder, LossDetail loss) {
                holder.setText(R.id.time, StrUtil.getTimeF(loss.getTradeTime()));
                String str = StrUtil.getMoneyString(loss.getTradeBalance());
                holder.setText(R.id.money,str+"元");
            }
        };
        listView.setAdapter(adapter);

        lossCard = (LossCard) getIntent().getSerializableExtra("data");
        // request dereferences lossCard, so it is called only when the extra was present.
        if(lossCard != null){
            // LossUtil maps the card state code to display text.
            state.setText(LossUtil.getStateByCode(lossCard.getCardState()));

            request();
        }
    }

    /**
     * 监听事件
     */
    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                // Removed before finish; onDestroy also calls remove for this instance.
                Activity_loss_Main.activities.remove(Activity_loss_cardDetail.this);
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on lossCard having been set from the intent extra.
                String cardState = lossCard.getCardState();
                // Only state "00" opens ID validation and passes the same LossCard on as "data";
                // any other state shows its text in a toast and stays here.
                if(cardState.equals("00")){
                    Intent intent = new Intent(Activity_loss_cardDetail.this, Activity_loss_validationIdcard.class);
                    intent.putExtra("data",lossCard);
                    startActivity(intent);
                }else{
                    ToastTool.showShortToast(Activity_loss_cardDetail.this,"当前卡状态："+LossUtil.getStateByCode(cardState)+" 不可做挂失操作！");
                }

            }
        });
    }

    /**
     * 查询卡交易明细
     */
    private void request() {
        String uPaperNo = UserSPUtils.paperNo;
        String idcardNo = (String) UserSPUtils.get(this,uPaperNo,"");
        String mobile = (String) UserSPUtils.get(this,UserSPUtils.uPhone,"");

        Map<String, Object> params = new HashMap<>();//构造一些参数  没有签名的
        params.put("idcardNo",idcardNo);
        params.put("mobile",mobile);
        // Card number comes from the passed LossCard rather than a separate extra.
        params.put("cardNo",lossCard.getCardNo());//添加卡号

        // If signing throws, the request still goes out with an empty sign.
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        showProgressDialog("加载中...",true);
        // Unlike the balance screen's detail call, this one also sends the ID number and phone
        // number.
        httpUtils.post(YFEURL.queryDetailInfo, params, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                L.e("demo","查询卡详情："+result);
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if(flag.equals("00")){
                        //00	处理成功
                        ToastTool.showShortToast(Activity_loss_cardDetail.this,"查询成功");

                        String data = json.getString("data");
                        List<LossDetail> list = GsonUtil.jsonToList(data,LossDetail.class);
                        // Appends to the adapter's list; each completed request adds its rows
                        // after the existing ones.
                        datas.addAll(list);
                        opeHandler.sendEmptyMessage(1);
                    }else if(flag.equals("02")){
                        //02	没有该记录
                        ToastTool.showShortToast(  Activity_loss_cardDetail.this, "没有该身份证挂失记录");
                        opeHandler.sendEmptyMessage(2);
                    }else if(flag.equals("03")){
                        ToastTool.showShortToast(Activity_loss_cardDetail.this,"未查询到交易记录");
                        opeHandler.sendEmptyMessage(3);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_loss_cardDetail.this,"数据异常");
                }

            }

            @Override
            public void onError(String errormessage) {
                super.onError(errormessage);
                L.e("demo","根据身份证号查询错误信息："+errormessage);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_loss_cardDetail.this,"网络异常");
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
            }
        }
    };
}
