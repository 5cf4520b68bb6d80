/*
 * Lists the source transactions behind one invoice. It reads an InvoiceVo from the "data" extra,
 * posts that invoice's number with a signature, and shows the returned rows together with the card
 * number of the first row.
 */
package com.dalvino.activity.invoice;

import android.widget.ListView;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.adapter.invoice.InvoiceSourceAdapter;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.invoice.InvoiceSourceVo;
import com.dalvino.entiy.invoice.InvoiceVo;
import com.dalvino.lctUtil.url.InvoiceUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_Invoice_Source extends BaseActivity {

    ActionBar bar;
    ListView listView;
    /**
     * Shared with the adapter and refreshed in place, so the adapter always sees the same list
     * object.
     */
    List<InvoiceSourceVo> datas = new ArrayList<>();
    InvoiceSourceAdapter adapter;
    private TextView cardNo;
    InvoiceVo vo;

    @Override
    protected void initView() {
        setContentView(R.layout.invoice_aty_source);
        bar = findViewById(R.id.bar);
        listView = findViewById(R.id.listView);
        cardNo = findViewById(R.id.cardNo);
    }

    @Override
    protected void initDate() {
        // vo must be set before requestDatas runs, since the request reads its invoice number; a
        // missing extra leaves vo null.
        vo = (InvoiceVo) getIntent().getSerializableExtra("data");
        adapter = new InvoiceSourceAdapter(this, datas);
        listView.setAdapter(adapter);
        requestDatas();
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
    }

    private void requestDatas() {
        HttpUtils utils = new HttpUtils();
        Map<String, String> params = new HashMap<>();
        utils.addParams(this, params);
        // String concatenation turns a null invoice number into the text "null" instead of
        // throwing.
        params.put("invoiceNum", vo.getInvoiceNum() + "");
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        showProgressDialog("正在加载", true);
        utils.post(InvoiceUrl.invoiceSource, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                L.e("invoice", "获取到source:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String flag = object.getString("flag");
                    if (flag.equals("0")) {
                        String data = object.getString("data");
                        List<InvoiceSourceVo> list = GsonUtil.jsonToList(data, InvoiceSourceVo.class);
                        // An empty result leaves the screen as it was, with no empty view and no
                        // message.
                        if (list.size() > 0) {
                            // Only the first row's card number is shown in the header.
                            cardNo.setText("卡号: " + list.get(0).getCardNo());
                            datas.clear();
                            datas.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("数据异常");
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; the dialog was dismissed at the top of
                    // onSuccess.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                super.onError(ex);
                L.e("invoice", "失败:" + ex);
                showToast("网络异常");
                dissmissProgressDialog();
            }
        });
    }
}
