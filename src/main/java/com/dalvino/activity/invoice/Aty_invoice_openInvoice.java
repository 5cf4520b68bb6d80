/*
 * Android screen that requests an invoice for recharge records picked on an earlier screen.
 * initDate reads the records from the Intent, sums their amounts for display, and asks the server
 * for the last invoice details of the personal type so the form can be prefilled. Tapping the
 * personal or company row switches invoiceType and runs that lookup again. Commit validates the
 * typed fields and then requestCommit posts a signed request; a "0" flag opens the result screen.
 * Both the back key and the left bar button start the recharge list and close this screen.
 */
package com.dalvino.activity.invoice;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.invoice.RechargeInvoiceVo;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.InvoiceUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Aty_invoice_openInvoice extends BaseActivity {
    private ActionBar bar;
    private RadioGroup group;
    private LinearLayout personSelect;
    private RadioButton personInvoice;
    private LinearLayout companySelect;
    private RadioButton companyInvoice;
    private LinearLayout taxLayout;
    private EditText taxpayerNumber;
    private EditText phoneNo;
    private TextView money;
    private Button commit;
    private EditText email;
    private EditText invoiceTitle;

    //读取上个页面传入的数据
    int  slectMoney=0;
    /**
     * Records received under the "list" extra; requestCommit turns each one into an entry of the
     * "record" JSON array.
     */
    private ArrayList<RechargeInvoiceVo> selectInvoice;
    /**
     * invoiceType holds "01" for company or "02" for personal and is sent with both requests;
     * transType comes from the Intent and is passed to the server unchanged.
     */
    private String transType="",invoiceType = "02";//发票类型 默认 个人
    /**
     * The address, phone, bank name and account fields are optional: they are sent only when
     * non-empty and prefilled only when the server returns a value.
     */
    private EditText customerAddress;
    private EditText customerPhone;
    private EditText bankType;
    private EditText bankAccount;

    @Override
    protected void initView() {
        setContentView(R.layout.invoice_aty_open_invoice);
        bar = (ActionBar) findViewById(R.id.bar);
        group = (RadioGroup) findViewById(R.id.group);
        personSelect = (LinearLayout) findViewById(R.id.personSelect);
        personInvoice = (RadioButton) findViewById(R.id.personInvoice);
        companySelect = (LinearLayout) findViewById(R.id.companySelect);
        companyInvoice = (RadioButton) findViewById(R.id.companyInvoice);
        taxLayout = (LinearLayout) findViewById(R.id.taxLayout);
        taxpayerNumber = (EditText) findViewById(R.id.taxpayerNumber);
        phoneNo = (EditText) findViewById(R.id.phoneNo);
        email = (EditText) findViewById(R.id.email);
        invoiceTitle= (EditText) findViewById(R.id.invoiceTitle);
        customerAddress = (EditText) findViewById(R.id.customerAddress);
        customerPhone = (EditText) findViewById(R.id.customerPhone);
        bankType = (EditText)findViewById(R.id.bankType);
        bankAccount = (EditText)findViewById(R.id.bankAccount);
        money = (TextView) findViewById(R.id.money);
        commit = (Button) findViewById(R.id.commit);

    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        // The launching screen must put a list under "list", because the loop below reads it
        // without a null check.
        selectInvoice = (ArrayList<RechargeInvoiceVo>) intent.getSerializableExtra("list");
        transType = intent.getStringExtra("transType");
        // For example, records with amounts 100 and 250 give slectMoney 350, which is shown as
        // StrUtil.getMoneyString("350") followed by 元.
        for (RechargeInvoiceVo rwo : selectInvoice) {
            slectMoney += rwo.getAmount();
        }
        money.setText(StrUtil.getMoneyString(slectMoney + "") + "元");

        L.e("invoice", "选择的数据" + selectInvoice.size());
        // Prefills the form with the personal type, which matches the default value of
        // invoiceType.
        requestDatas(invoiceType);//请求默认个人

    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                // Goes back by starting the recharge list and finishing, the same as the back key
                // handling in onKeyDown.
                ActivityUtil.jumpActivity(Aty_invoice_openInvoice.this, Aty_Invoice_Recharge.class);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        companySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the taxpayer row and reloads the saved details for the company type, which
                // may replace text the user has already typed.
                taxLayout.setVisibility(View.VISIBLE);
                companyInvoice.setChecked(true);
                personInvoice.setChecked(false);

                invoiceType = "01";
                requestDatas(invoiceType);
            }
        });
        personSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personInvoice.setChecked(true);
                companyInvoice.setChecked(false);

                // Hiding the taxpayer row also clears its text; requestCommit sends taxpayersId
                // only for "01" in any case.
                taxLayout.setVisibility(View.GONE);
                taxpayerNumber.setText("");

                invoiceType = "02";
                requestDatas(invoiceType);
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailStr = email.getText().toString().trim();
                String taxPN = taxpayerNumber.getText().toString().trim();
                String phoneStr = phoneNo.getText().toString().trim();
                String titleStr = invoiceTitle.getText().toString().trim();
                //输入校验，包括非空校验
                if (invoiceType.equals("01") && StrUtil.isEmpty(taxPN)) {
                    showToast("纳税人识别号不能为空");
                    return;
                }
                if (StrUtil.isEmpty(phoneStr)) {
                    showToast("开票人手机号不能为空");
                    return;
                } else if (StrUtil.isEmpty(emailStr)) {
                    showToast("邮箱地址不能为空");
                    return;
                } else if (StrUtil.isEmpty(titleStr)) {
                    showToast("发票抬头不能为空");
                    return;
                }else if(!StrUtil.matchCheck(phoneStr,0))
                {
                    showToast("手机号输入有误");
                    return;
                }else if(!StrUtil.matchCheck(emailStr,1)){
                    showToast("邮箱地址输入有误");
                    return;
                }
                // requestCommit reads the fields again itself rather than taking the values
                // checked here.
                requestCommit();//提交

            }
        });
    }

    //提交
    public void requestCommit() {
        HttpUtils utils = new HttpUtils();

        // The account phone stored in preferences, with "" as the default, is sent as "mobile"; it
        // is separate from the invoice phone typed into phoneNo.
        String mobile = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");

        String emailStr = email.getText().toString().trim();
        String taxPN = taxpayerNumber.getText().toString().trim();
        String phoneStr = phoneNo.getText().toString().trim();
        String titleStr = invoiceTitle.getText().toString().trim();
        String customerAddr = customerAddress.getText().toString().trim();
        String addPhone = customerPhone.getText().toString().trim();
        String bankStr = bankType.getText().toString().trim();
        String accountStr = bankAccount.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        // Common parameters are added first so that the signature computed below covers them
        // together with the invoice fields.
        utils.addParams(this, params);
        params.put("mobile", mobile);
        params.put("transType", transType);
        params.put("invoiceType", invoiceType);
        params.put("invoiceEmail", emailStr);
        params.put("invoiceHead", titleStr);
        params.put("invoiceMobile", phoneStr);

        if (invoiceType.equals("01")) {
            params.put("taxpayersId", taxPN);
        }
        // Each record becomes a map of five strings, so an amount of 100 is sent as "100". The
        // list is then serialized to JSON under "record".
        List<Map<String, String>> records = new ArrayList<>();
        for (RechargeInvoiceVo rwo : selectInvoice) {
            Map<String, String> map = new HashMap<>();
            map.put("cardno", rwo.getCardno());
            map.put("transTime", rwo.getTransTime());
            map.put("amount", rwo.getAmount() + "");
            map.put("centerTrans", rwo.getCenterTrans());
            map.put("payTranseq", rwo.getPayTranseq() + "");
            records.add(map);
        }
        params.put("record", GsonUtil.objectToString(records));
        params.put("totalAmount", "" + slectMoney);

        // customerAddress bankAccount customerPhone customerBankName
        if(!StrUtil.isEmpty(customerAddr))
            params.put("customerAddress",customerAddr);

        if(!StrUtil.isEmpty(addPhone))
            params.put("customerPhone", addPhone);

        if(!StrUtil.isEmpty(bankStr))
            params.put("customerBankName", bankStr);

        if(!StrUtil.isEmpty(accountStr))
            params.put("customerBankAccount",accountStr);


        // The signature covers every parameter added so far, so "sign" must be the last one put
        // before posting. If signing throws, the request goes out with an empty sign.
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        // Both callbacks dismiss this dialog, whether the request succeeds or fails.
        showProgressDialog("正在开票中", true);
        utils.post(InvoiceUrl.submit, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                L.e("invoice", "请求开票:" + result);
                dissmissProgressDialog();
                Map<String, String> map = GsonUtil.stringToMap(result);
                // Only a flag of "0" opens the result screen and closes this one. Any other flag
                // dismisses the dialog and shows the returned tips, and the form stays as it was.
                if (map.get("flag").equals("0")) {
                    //开票成功,,,
                    String resultTip = map.get("tips");
                    // The server's tips text is passed to the result screen as the "tip" extra.
                    Intent intent = new Intent(Aty_invoice_openInvoice.this, Aty_Invoice_openResult.class);
                    intent.putExtra("tip", resultTip);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(map.get("tips"));
                }
            }

            @Override
            public void onError(String info) {
                // Network failure: the form is left unchanged so the user can submit again.
                super.onError(info);
                L.v("qr", "失败:" + info);
                showToast("网络异常，请检查手机网络");
                dissmissProgressDialog();
            }
        });
    }

    //发票内容
    private void requestDatas(String type) {
        // Loads the last saved invoice details for the given type; only the common parameters,
        // mobile and type are signed and sent.
        String mobile = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");
        HttpUtils utils = new HttpUtils();
        Map<String, String> params = new HashMap<>();
        utils.addParams(this, params);
        params.put("mobile", "" + mobile);
        params.put("invoiceType", type);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        showProgressDialog("正在加载", true);
        utils.post(InvoiceUrl.queryLastInfo, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                L.e("invoice", "获取到开票数据:" + result);
                dissmissProgressDialog();
                try {
                    Map<String, String> map = GsonUtil.stringToMap(result);
                    // A "0" flag fills the form from the response; any other flag clears every
                    // field, including the taxpayer number.
                    if (map.get("flag").equals("0")) {
                        String invoiceEmail = map.get("invoiceEmail");
                        // This local variable hides the invoiceType field, so the type the server
                        // returns sets only the radio buttons and not the value sent on submit.
                        String invoiceType = map.get("invoiceType");
                        String invoiceMobile = map.get("invoiceMobile");
                        String taxpayersId = map.get("taxpayersId");
                        String invoiceHead = map.get("invoiceHead");

                        String customerAddr = map.get("customerAddress");
                        String customerMobile = map.get("customerPhone");
                        String customerBankName = map.get("customerBankName");
                        String customerBankAccount = map.get("customerBankAccount");

                        phoneNo.setText(invoiceMobile);
                        email.setText("" + invoiceEmail);
                        invoiceTitle.setText("" + invoiceHead);

                        // "02" checks personal; any other value, null included, checks company,
                        // fills the taxpayer number and shows its row.
                        if ("02".equals(invoiceType)) {
                            personInvoice.setChecked(true);
                        } else {
                            companyInvoice.setChecked(true);
                            taxpayerNumber.setText(taxpayersId);
                            taxLayout.setVisibility(View.VISIBLE);
                        }

                        // Each optional field is overwritten only when the server returns a
                        // non-empty value, so otherwise the existing text stays.
                        if(!StrUtil.isEmpty(customerAddr)) //客户地址
                            customerAddress.setText("" + customerAddr);

                        if(!StrUtil.isEmpty(customerBankName)) //客户银行名称
                            bankType.setText("" + customerBankName);

                        if(!StrUtil.isEmpty(customerBankAccount)) //客户银行帐号
                            bankAccount.setText("" + customerBankAccount);

                        if(!StrUtil.isEmpty(customerMobile)) //客户手机号
                            customerPhone.setText("" + customerMobile);

                    } else {
                        // Clears every input when no saved details exist for this type.
                        invoiceTitle.setText("");
                        phoneNo.setText("");
                        email.setText("");
                        invoiceTitle.setText("");
                        taxpayerNumber.setText("");
                        customerAddress.setText("");
                        bankType.setText("");
                        bankAccount.setText("");
                        customerPhone.setText("");
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed, or that has no flag, ends up here with a
                    // toast; the dialog was already dismissed above.
                    showToast("查询失败");
                    dissmissProgressDialog();
                }
            }

            @Override
            public void onError(String info) {
                super.onError(info);
                L.v("qr", "失败:" + info);
                showToast("网络异常");
                dissmissProgressDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the left bar button, and returning true consumes the event
        // so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtil.jumpActivity(this, Aty_Invoice_Recharge.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
