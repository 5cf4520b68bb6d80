/*
 * Lets the user pick NFC recharge transactions from a single card and hand them on to the
 * invoice-opening screen. requestOrder fetches every transaction for the stored phone number, and
 * parseDatas groups them by card number into the index-aligned lists group and iData that back an
 * expandable list, one group per card. The public methods addInvoice, moveInvoice and
 * getSelectNumber maintain the selectInvoice list. The group click handler keeps selections
 * limited to the card in selectCardNo. Next sends the selection with transType "02" and closes
 * this screen.
 */
package com.dalvino.activity.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.adapter.invoice.InvoiceRechargeAdapter;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.invoice.RechargeInvoiceVo;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.InvoiceUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_Invoice_Recharge extends BaseActivity {

    private ActionBar bar;
    private ExpandableListView listView;
    /**
     * Replaced with a new list on each successful response; stays null until the first response
     * arrives.
     */
    private List<RechargeInvoiceVo> datas;
    private InvoiceRechargeAdapter adpater;
    /**
     * Transactions chosen for invoicing; addInvoice keeps out duplicates as judged by
     * RechargeInvoiceVo.equals.
     */
    ArrayList<RechargeInvoiceVo> selectInvoice = new ArrayList<>();

    /**
     * group.get(i) is a card number, and iData.get(i) holds that card's transactions; parseDatas
     * fills both lists together so their indexes stay aligned.
     */
    private ArrayList<String> group = new ArrayList<>();
    ArrayList<ArrayList<RechargeInvoiceVo>> iData = new ArrayList<>();
    private Button btnNext;
    /**
     * The card whose group the user may currently select from; parseDatas sets it to the first
     * group.
     */
    private String selectCardNo = "";

    @Override
    protected void initView() {
        setContentView(R.layout.invoice_aty_recharge_invoice);
        bar = findViewById(R.id.bar);
        listView = findViewById(R.id.listView);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    protected void initDate() {
        requestOrder();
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
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectInvoice.size() == 0) {
                    showToast("您还未选择开票交易");
                } else {
                    Intent intent = new Intent(Aty_Invoice_Recharge.this, Aty_invoice_openInvoice.class);
                    // The selection is sent as a Serializable extra, so its elements must be
                    // serializable too.
                    intent.putExtra("list", selectInvoice);
                    intent.putExtra("transType", "02");
                    startActivity(intent);
                    finish();
                }
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                String group_item = group.get(groupPosition);
                // Clicking the current card's group does nothing. A different card is accepted
                // only when nothing is selected, which keeps every selected transaction on one
                // card.
                if (!group_item.equals(selectCardNo)) {
                    if (selectInvoice.size() > 0) {
                        showToast("请先取消其他卡号已选充值订单");
                    } else {
                        selectCardNo = group_item;
                        boolean groupExpanded = listView.isGroupExpanded(groupPosition);
                        // If the clicked group is already expanded, only selectCardNo changes;
                        // otherwise it is expanded and every other group is collapsed.
                        if (!groupExpanded) {
                            for (int i = 0; i < group.size(); i++) {
                                if (i == groupPosition) {
                                    listView.expandGroup(groupPosition);
                                } else {
                                    listView.collapseGroup(i);
                                }
                            }
                        }
                    }
                }
                // Returning true consumes the click, so the list's own expand/collapse toggle
                // never runs and the group of the current card cannot be collapsed by tapping it.
                return true;
            }
        });
    }

    /**
     * The entry is added only if no equal entry is already present, so calling this twice for the
     * same transaction leaves a single copy.
     */
    public void addInvoice(RechargeInvoiceVo vo) {
        if (!selectInvoice.contains(vo)) {
            selectInvoice.add(vo);
        }
    }

    /**
     * Removes the first entry equal to vo; if none is present, nothing changes.
     */
    public void moveInvoice(RechargeInvoiceVo vo) {
        if (selectInvoice.contains(vo)) {
            selectInvoice.remove(vo);
        }
    }

    public int getSelectNumber() {
        return selectInvoice.size();
    }

    private void requestOrder() {
        String uPhone = UserSPUtils.uPhone;
        String phone = (String) UserSPUtils.get(this, uPhone, "");
        HttpUtils utils = new HttpUtils();
        Map<String, String> params = new HashMap<>();
        utils.addParams(this, params);
        params.put("mobile", phone);
        String sign = "";
        try {
            // The signature is computed over the base parameters plus "mobile" and must come
            // before "sign" is put.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        L.e("demo", "传入参数：" + params.toString());
        showProgressDialog("加载中...", true);
        utils.post(InvoiceUrl.queryNFCTrans, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                L.e("demo", result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("0")) {
                        String data = jsonObject.getString("data");
                        datas = GsonUtil.jsonToList(data, RechargeInvoiceVo.class);
                        // An empty list and flag "17" are handled the same way: the empty view is
                        // shown and the Next button is hidden.
                        if (datas.size() > 0) {
                            parseDatas(datas);
                        } else {
                            listView.setEmptyView(findViewById(R.id.emptyView));
                            btnNext.setVisibility(View.GONE);
                        }
                    } else if (flag.equals("17")) {
                        listView.setEmptyView(findViewById(R.id.emptyView));
                        btnNext.setVisibility(View.GONE);
                    } else {
                        showToast("查询失败");
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; the dialog was already dismissed at the top
                    // of onSuccess.
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String ex) {
                super.onError(ex);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_Invoice_Recharge.this, getString(R.string.network_error));
            }
        });
    }

    //解析数据
    private void parseDatas(List<RechargeInvoiceVo> list) {
        L.e("invoice", "拿到需要解析的数据:" + list.size());
        // Both lists are cleared first so that a second response cannot leave groups from the
        // previous one.
        group.clear();
        iData.clear();
        // Example: transactions on cards A, B, A become {A: [first, third], B: [second]}. Groups
        // then follow HashMap iteration order rather than response order, so which card ends up as
        // group 0 is not fixed.
        Map<String, ArrayList<RechargeInvoiceVo>> tmp = new HashMap<>();
        for (RechargeInvoiceVo vo : list) {
            String cardNo = vo.getCardno();
            if (tmp.containsKey(cardNo)) {
                ArrayList<RechargeInvoiceVo> child = tmp.get(cardNo);
                child.add(vo);
                tmp.put(cardNo, child);
            } else {
                ArrayList<RechargeInvoiceVo> child = new ArrayList<>();
                child.add(vo);
                tmp.put(cardNo, child);
            }
        }
        Set<String> keys = tmp.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ArrayList<RechargeInvoiceVo> children = tmp.get(key);
            group.add(key);
            iData.add(children);
        }

        // A new adapter is built on every parse; it receives this activity.
        adpater = new InvoiceRechargeAdapter(group, iData, this);
        L.e("invoice", "设置适配器group:" + group.size());
        L.e("invoice", "设置适配器iData:" + iData.size());
        listView.setAdapter(adpater);
        // parseDatas is only called with a non-empty list, so there is at least one group here;
        // the first group opens and becomes the selectable card.
        if (group.size() > 0) {
            listView.expandGroup(0);
            selectCardNo = group.get(0);
        }
    }
}
