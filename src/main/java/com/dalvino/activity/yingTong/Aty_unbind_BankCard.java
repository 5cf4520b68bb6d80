/*
 * Shows one bank card received as the Serializable extra "data" and lets the user unbind it or
 * bind it again. initDate fills the views from that card: an icon from assets, the name, the type
 * and a masked number. Unbinding asks for confirmation and then posts a signed request with the
 * stored token and the card id; on success the activity sets result code 1 and finishes. The
 * rebind button shows only when the card's status is "0" and opens Aty_addBankCard with the card
 * number and mobile.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.yingTong.BankCard;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_unbind_BankCard extends BaseActivity {


	private LinearLayout layout;
	private ImageView img;
	private TextView bankName,bankType,bankCardNo;
	private Button btnUnbind,reBind;
	private ActionBar bar ;
	
	
	
	/**
	 * Set once in initDate from the intent; the unbind dialog, the request and the rebind intent
	 * all read it.
	 */
	private BankCard bankCard;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_yt_unbind_bankcard);
		
		bar =(ActionBar) findViewById(R.id.bar);
		layout=(LinearLayout) findViewById(R.id.layout);
		img=(ImageView) findViewById(R.id.img);
		bankName=(TextView) findViewById(R.id.bankName);
		bankType=(TextView) findViewById(R.id.bankType);
		bankCardNo=(TextView) findViewById(R.id.bankCardNo);
		btnUnbind=(Button) findViewById(R.id.btnUnbind);
		reBind=(Button) findViewById(R.id.rebind);
		

	}

	@Override
	protected void initDate() {

		
		
		bankCard =(BankCard) getIntent().getSerializableExtra("data");
		
		// The asset name is built from the card's short name; for example, a short name "ABC"
		// loads "bank/icon_bank_ABC.png".
		img.setImageBitmap(LctUtil.getImageFromAssetsFile(this,   "bank/icon_bank_"+bankCard.getBankCardShortName()+".png"));
		
		bankName.setText(""+bankCard.getBankCardName());
		
		String nStr = bankCard.getBankCardNo();

		// Keeps the first four and last four characters with ten asterisks between them; for
		// example, a 16-character number shows characters 0–3, the asterisks, then characters
		// 12–15.
		String bankNoStr = nStr.substring(0,4)+"**********"+nStr.substring(nStr.length() - 4);
		
		bankCardNo.setText(bankNoStr);
		
		bankType.setText(""+bankCard.getBankCardType());
		
		String status = bankCard.getStatus();
		// Comparing from the literal side also sends a null status to the else branch; INVISIBLE
		// hides the button but keeps its layout space.
		if ("0".equals(status)) {
			
			reBind.setVisibility(View.VISIBLE);
		}else {
			reBind.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	protected void initListener() {
		
		bar.setLeftClickListener(new ActionBarCallBack() {
			
			@Override
			public void onRightClick() {
				
			}
			
			@Override
			public void onLeftClick() {
				Aty_unbind_BankCard.this.finish();
				
			}
		});
		
		btnUnbind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Dialog.showSelectDialog(Aty_unbind_BankCard.this,
						"确定要删除"+bankCard.getBankCardName() +"卡号为"+bankCard.getBankCardNo()+"的"+bankCard.getBankCardType()+"吗？",
						new Dialog.DialogClickListener() {

							@Override
							public void confirm() {
								
								// The request is sent only on confirm; cancel does nothing.
								request();
								
							}
							@Override
							public void cancel() {

							}
						});
				
			}
		});
		
		reBind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

				String phoneStr = (String) UserSPUtils.get(Aty_unbind_BankCard.this, UserSPUtils.loginName, "");
				
				String realNameStr = (String) UserSPUtils.get(Aty_unbind_BankCard.this, UserSPUtils.realName, "");
				String paperNoStr = (String) UserSPUtils.get( Aty_unbind_BankCard.this, UserSPUtils.paperNo, "");
				String token = (String) UserSPUtils.get( Aty_unbind_BankCard.this, UserSPUtils.token, "");
				Intent intent = new Intent(Aty_unbind_BankCard.this, Aty_addBankCard.class);
				
				// The add-card screen gets the card's number and mobile as the extras "bankCardNo"
				// and "phone".
				intent.putExtra("bankCardNo", bankCard.getBankCardNo());
				intent.putExtra("phone", bankCard.getMobile());
				startActivity(intent);
			}
		});

	}

	private void request() {
		

		// Token read from stored user data, defaulting to empty when none is stored.
		String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("appID", ZzTConfig.AppID);
		map.put("token", token);
		map.put("bankCardId", bankCard.getBankCardId());
		String seckey = "";

		try {
			// The sign covers appID, token and bankCardId and is put into the map only after it is
			// computed.
			seckey = SignUtil.md5Sign(this,JNIUtil.encrypt_type0, map, "UTF-8", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		map.put("sign", seckey);

		showProgressDialog("加载中...", true);

		new HttpUtils().post(YTURL.appUnbindBankCard, map, new HttpUtils.HttpCallback() {

			

			@Override
			public void onSuccess(final String response) {
				dissmissProgressDialog();
				L.e("demo", response);
				try {
					JSONObject json = new JSONObject(response);
					int status = json.getInt("status");
					String info = json.getString("info");
					// Status 0 sets result code 1 for the caller and finishes. Status 2 toasts an
					// expired-login notice, clears stored data and opens the login screen without
					// finishing this one. Other statuses show the server's info.
					if (status == 0) {
						ToastTool.showShortToast(Aty_unbind_BankCard.this, "解除成功");
						setResult(1);
						Aty_unbind_BankCard.this.finish();
					}else if(status==2){
						showToast("登陆失效，请重新登录");
						LctUtil.clearSpDate(Aty_unbind_BankCard.this);
						ActivityUtil.jumpActivity(Aty_unbind_BankCard.this, Aty_login.class);
					}else
					 {
						ToastTool.showShortToast(Aty_unbind_BankCard.this, info+"");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String error) {
				super.onError(error);
				dissmissProgressDialog();
				ToastTool.showShortToast(Aty_unbind_BankCard.this, getString(R.string.network_error));
			}

		});

	}

}
