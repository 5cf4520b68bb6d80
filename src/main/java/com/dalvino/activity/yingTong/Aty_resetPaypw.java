/*
 * Resets the payment password in two steps that share the onlyID field. Tapping the code button
 * checks the phone number, stamps a new onlyID and sends a signed SMS-code request. On success,
 * the Handler runs a 60-second countdown on that button. The commit handler checks the inputs and
 * then sends the code and the new password's cipher with the same onlyID, so a code must have been
 * requested first. Both passwords come from two secure keyboards built in initKeyboard, which
 * initDate calls, and the commit handler reads them.
 */
package com.dalvino.activity.yingTong;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_resetPaypw extends BaseActivity {



	private ActionBar bar;
	private EditText phone,code,pw,rePw;
	private Button tv_get;
	private Button btnCommit;
	/**
	 * Stays empty until a code is requested, so the commit handler uses emptiness to tell that no
	 * code was requested yet; both requests send the current value.
	 */
	String onlyID="";
	/**
	 * pwKeyboard is bound to pw and reKeyboardPayPW to rePw; both are null until initKeyboard
	 * runs, and the commit handler calls getCipher on them.
	 */
	private UnionSecurityKeyboard pwKeyboard,reKeyboardPayPW;
	
	protected void initView() {
		setContView(R.layout.activity_yt_reset_paypw);
		bar =(ActionBar) findViewById(R.id.bar);
		phone=(EditText) findViewById(R.id.phone);
		code=(EditText) findViewById(R.id.code);
		tv_get=(Button) findViewById(R.id.tv_get);
		btnCommit = (Button) findViewById(R.id.btnCommit);
		pw = (EditText) findViewById(R.id.pw);
		rePw = (EditText) findViewById(R.id.rePw);

	}

	
	protected void initListener() {
		bar.setLeftClickListener(new ActionBarCallBack() {
			
			@Override
			public void onRightClick() {
				
			}
			
			@Override
			public void onLeftClick() {
				finish();
				
			}
		});
		tv_get.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Acts only while the label shows the idle text; during the countdown the label
				// shows seconds, so extra taps send nothing until case 10 restores this exact
				// text.
				if (tv_get.getText().toString().trim().equals("点击获取验证码")) {
					
					String phoneStr = phone.getText().toString();
					 if (StrUtil.isEmpty(phoneStr)) {
						ToastTool.showShortToast(Aty_resetPaypw.this, "输入的手机号不能为空");
						return;
					} 
					 if (!StrUtil.matchCheck(phoneStr, 0)) {
						ToastTool.showShortToast(Aty_resetPaypw.this, "输入的不是手机号");
						return;
						
					}
					 
					 // A fresh timestamp-based id per code request, so the reset request always
					 // carries the id of the latest code.
					 onlyID = "android_" + System.currentTimeMillis();
					
					requestCode();
					
				}
				
			}
		});
		btnCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String phoneStr = phone.getText().toString().trim();
				
				String codeStr = code.getText().toString().trim();
				String pwStr = pw.getText().toString().trim();
				String rePwStr = rePw.getText().toString().trim();
				 
				 // Each check toasts and returns at the first failure, so later checks and the
				 // request run only when all earlier ones pass.
				 if (StrUtil.isEmpty(codeStr)||StrUtil.isEmpty(phoneStr)) {
					 ToastTool.showShortToast(Aty_resetPaypw.this, "输入不能为空");
						return;
				}
				
				
				
				// The trimmed code must be exactly 6 characters; for example, "12345" stops here.
				if (6!=codeStr.length()) {
					ToastTool.showShortToast(Aty_resetPaypw.this, getString(R.string.code_hint));
					return;
				}
				if(StrUtil.isEmpty(onlyID)){
					ToastTool.showShortToast(Aty_resetPaypw.this, "未去获取验证码");
					return;
				}
				if(StrUtil.isEmpty(pwStr)){
					ToastTool.showShortToast(Aty_resetPaypw.this, "密码不能为空");
					return;
				}
				if(StrUtil.isEmpty(rePwStr)){
					ToastTool.showShortToast(Aty_resetPaypw.this, "确认密码不能为空");
					return;
				}
				
				// The match is decided on the keyboards' ciphers, not on the text of pw and rePw;
				// a mismatch stops before any request.
				String p1=pwKeyboard.getCipher();
				
				String p2=reKeyboardPayPW.getCipher();
				
				if (!p1.equals(p2)) {
					ToastTool.showShortToast(Aty_resetPaypw.this, "两次输入密码不一致");
					return;
				}
				
				requestResetPw(rePwStr,codeStr,phoneStr);
			}
		});
	}

	
	protected void initDate() {

		
		// Prefills the phone field with the stored login name, defaulting to empty when none is
		// stored.
		String phone = (String) UserSPUtils.get(this, UserSPUtils.loginName, "");

		this.phone.setText(""+phone);
		
		
		initKeyboard();
	}
	private void initKeyboard() {
		
		
				/*******初始化密码键盘********/
				UnionKeyboardListener mKeyboardListener = new UnionKeyboardListener() {

					@Override
					public void onShow(String Idn) {

					}

					@Override
					public void onInput(String Idn) {
					}

					@Override
					public void onDismiss(String Idn) {

					}

					@Override
					public void onInputFull(String Idn) {

					}

					@Override
					public void onDelete(String Idn) {

					}

					@Override
					public void onConfirm(String Idn) {
					}

					@Override
					public void onClear(String Idn) {

					}


				};

				// Both keyboards get the same constructor arguments and the same KeyUtil crypto
				// settings, which the commit handler relies on when it compares their two ciphers.
				pwKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, mKeyboardListener);
				pwKeyboard.setCrypto(new UnionCommonPINCrypto( KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode));
				pwKeyboard.bindEditView(pw);
				
				
				pwKeyboard.setRandomRankNumberButtons(true);
				pwKeyboard.setVibrator(false);
				
				UnionKeyboardListener reKeyboardPayPWListener = new UnionKeyboardListener() {

					@Override
					public void onShow(String Idn) {

					}

					@Override
					public void onInput(String Idn) {
					}

					@Override
					public void onDismiss(String Idn) {

					}

					@Override
					public void onInputFull(String Idn) {

					}

					@Override
					public void onDelete(String Idn) {

					}

					@Override
					public void onConfirm(String Idn) {
					}

					@Override
					public void onClear(String Idn) {

					}


				};

				reKeyboardPayPW = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, reKeyboardPayPWListener);
				reKeyboardPayPW.setCrypto(new UnionCommonPINCrypto( KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode));
				reKeyboardPayPW.bindEditView(rePw);
				
				
				reKeyboardPayPW.setRandomRankNumberButtons(true);
				reKeyboardPayPW.setVibrator(false);
				
			
		
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		if (handler!=null) {
			
			// Drops pending countdown ticks so none reaches the handler after destroy; time is put
			// back to its starting 60.
			handler.removeCallbacksAndMessages(null);
		
			tv_get.setText("获取短信验证码");
			time=60;
		}
		
	}
	/**
	 * Seconds left on the countdown, shared by both handler cases and reset to 60 when the
	 * countdown ends and on destroy.
	 */
	int time=60;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Message 1 comes from requestCode on status 0: it shows "60S" and schedules tick 10
			// after 1000 ms. Each tick decrements and reschedules while time > 0. For example, the
			// 60th tick takes time from 1 to 0, resets it to 60 and restores the idle label, which
			// enables the code button again.
			switch (msg.what) {

			case 1:
				
				dissmissProgressDialog();
				Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
				
				
				if (time>0) {
					tv_get.setText("\t"+time+"S\t");
					handler.sendEmptyMessageDelayed(10, 1000);
				}
				break;

			case 10:
				time--;
				tv_get.setText(time+"S");
				if (time > 0) {
					tv_get.setText("\t"+time+"S\t");
					handler.sendEmptyMessageDelayed(10, 1000);
				} else {
					time = 60;
					
					tv_get.setText("\t" + time + "S\t");
					tv_get.setText("点击获取验证码");
				}

				break;
			}
		}
	};

	
	private void requestCode() {
		
		String phoneStr = phone.getText().toString().trim();
		Map<String, String> map = new HashMap<String, String>();
		map.put("appID", ZzTConfig.AppID);
		map.put("mobile", phoneStr);
		map.put("businessCode", "2108");
		map.put("onlyID", onlyID);
		// If signing throws, the trace is printed and the request still goes out with the initial
		// sign value.
		String seckey = "";
		try {
			seckey = SignUtil.md5Sign(this,JNIUtil.encrypt_type0,  map,
					"UTF-8", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The sign is computed over the map before this entry is added, so "sign" itself is not
		// part of the signed fields.
		map.put("sign", seckey);
		showProgressDialog("加载中...", true);

		new HttpUtils().post(YTURL.appSendSmsCheckCode, map,
				new HttpUtils.HttpCallback() {

					@Override
					public void onSuccess(String response) {
						dissmissProgressDialog();
						L.e("test", response);
						try {
							JSONObject json = new JSONObject(response);
							int status = json.getInt("status");
							// Only status 0 starts the countdown; other statuses toast a failure,
							// and a parse error is only printed, leaving the button idle.
							if (status==0) {
								handler.sendEmptyMessage(1);
							}else {
								
								ToastTool.showShortToast(Aty_resetPaypw.this, "获取验证码失败");
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(String error) {
						super.onError(error);
						dissmissProgressDialog();
						ToastTool.showShortToast(Aty_resetPaypw.this,
								getString(R.string.network_error));
					}

				});

	}

	private void requestResetPw(String rePwStr, String codeStr, String phoneStr) {
		
		HttpUtils httpUtils = new HttpUtils();
		String seckey = "";
		Map<String, String> map1 = new HashMap<String, String>();
		try {
			
			
			map1.put("appID", ZzTConfig.AppID);
			map1.put("mobile", phoneStr);
			map1.put("msgCode", codeStr);		
			// The new password sent is pwKeyboard's cipher; the confirm field and the rePwStr
			// parameter are used only for the match check in the commit handler.
			map1.put("newPayPwd", ""+pwKeyboard.getCipher());
			map1.put("onlyID", onlyID);
			
			seckey = SignUtil.md5Sign(this,JNIUtil.encrypt_type0,  map1,
					"UTF-8", false);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		map1.put("sign", seckey);

		showProgressDialog("加载中...", true);

		httpUtils.post(YTURL.appResetPayPwd , map1, new HttpUtils.HttpCallback() {

			@Override
			public void onSuccess(String t) {

				dissmissProgressDialog();
				L.e("test", "请求返回数据:" + t);
				
				try {
					JSONObject json = new JSONObject(t);
					int status = json.getInt("status");
					// getString throws if "info" is missing, which skips every branch below, even
					// for status 0, leaving only a printed trace.
					String info = json.getString("info");
					if (status == 0) {
						ToastTool.showShortToast(Aty_resetPaypw.this, getString(R.string.resetpw_success));
						
						finish();
					} else if (status==3) {
						LoginUtil.goLoginAgain(Aty_resetPaypw.this, status);
						
					}else if (status==4) {
						LoginUtil.goLoginAgain(Aty_resetPaypw.this, status);
					}else {
						ToastTool.showShortToast(Aty_resetPaypw.this, info);
					}
				}  catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onError(String strMsg) {
				super.onError(strMsg);
				L.e("test", strMsg);
				dissmissProgressDialog();
				ToastTool.showLongToast(Aty_resetPaypw.this, getString(R.string.network_error));
				
			}
		});
	}
}
