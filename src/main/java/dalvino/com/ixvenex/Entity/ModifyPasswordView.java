/*
 * A bottom panel for setting, changing or resetting a six-character payment password, typed on an
 * in-layout keypad instead of the system keyboard. Construction inflates the layout, builds the
 * twelve key labels, wires the three password fields and binds the keypad grid.
 * ModifyPasswordPopup.opType decides which fields show and how submit reads them; it is read at
 * construction and again on each submit. Each keypad press edits whichever field last had a focus
 * event. Submit checks lengths and equality, hashes the passwords with Md5Util into a request
 * built from the app JSON, and hands it to CertPayment with the caller's activity and callback.
 */
package dalvino.com.ixvenex.Entity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import dalvino.com.ixvenex.Interf.CsyktPayment;
import dalvino.com.ixvenex.R;
import adapter.KeyboardAdapter;
import com.ixvenex.util.CertPayment;
import com.ixvenex.util.Md5Util;
import com.ixvenex.util.ToastUtil2;

public class ModifyPasswordView extends RelativeLayout {
    private EditText mNativeEdit, mFirstEdit, mSecondEdit;
    private Button mSubmitButton;
    public Activity mActivity;
    private JSONObject mRequestJson;
    private String mAppJson;
    private CsyktPayment mPayment;
    private GridView mGridView;
    private ArrayList<Map<String, String>> mKeyList;
    private int[] NUMBERS = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * The field the keypad writes into; it stays null until one of the three edits has had a focus
     * event, and until then keypad presses only show a prompt.
     */
    private EditText mFocusedEdit;
    Context mContext;
    private Animation mPushInAnim, mPushOutAnim;
    private VirtualKeyboardView mKeyboardView;
    private int mKeyIndex = 0;
    private ImageView mBackArrow;

    public ModifyPasswordView(Context context) {
        this(context, null);
    }

    /**
     * Step order matters: the grid comes from the inflated keyboard view, and the key list must
     * exist before initGridView hands it to the adapter. opType must already be set, because
     * initViews reads it here.
     */
    public ModifyPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = View.inflate(context, R.layout.layout_popup_modify, null);
        mKeyboardView = (VirtualKeyboardView) view.findViewById(R.id.virtualKeyboardView);
        mBackArrow = (ImageView) view.findViewById(R.id.mh_iv_back_arrow);
        mGridView = mKeyboardView.getGridView();
        initAnimations(context);
        initKeyList();
        initViews(view);
        initGridView();
        addView(view);
    }

    /**
     * The app JSON, activity and callback from these three setters are read only on submit, so all
     * three must be set before the button is pressed; a JSON string that fails to parse makes
     * submit do nothing beyond a printed stack trace.
     */
    public void setAppJson(String appJson) {
        this.mAppJson = appJson;
    }

    public void setMmContext(Activity context) {
        this.mActivity = context;
    }

    public void setMCsyktPayment(CsyktPayment csyktPayment) {
        this.mPayment = csyktPayment;
    }

    /**
     * 加载动画
     */
    private void initAnimations(Context context) {
        mPushInAnim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        mPushOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
    }

    /**
     * 初始化键盘
     */
    private void initKeyList() {
        // Builds the labels by grid position: 0 to 8 show digits 0 to 8, 9 is blank, 10 shows 9
        // (NUMBERS[10 - 1]), and 11 is blank and serves as backspace in the click handler.
        mKeyList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 9) {
                map.put("name", String.valueOf(NUMBERS[i]));
            } else if (i == 9) {
                map.put("name", "");
            } else if (i == 10) {
                map.put("name", String.valueOf(NUMBERS[i - 1]));
            } else if (i == 11) {
                map.put("name", "");
            }
            mKeyList.add(map);
        }
    }

    private void initViews(View view) {
        TextView mhTvNative = (TextView) view.findViewById(R.id.mh_tv_native);
        mNativeEdit = (EditText) view.findViewById(R.id.mh_et_native);
        mFirstEdit = (EditText) view.findViewById(R.id.mh_et_first);
        mSecondEdit = (EditText) view.findViewById(R.id.mh_et_second);
        mSubmitButton = (Button) view.findViewById(R.id.mh_btn_submit);
        // Each listener ignores the gained/lost flag, so any focus event on a field, losing focus
        // included, makes that field the keypad target.
        mNativeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mFocusedEdit = mNativeEdit;
            }
        });
        mFirstEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mFocusedEdit = mFirstEdit;
            }
        });
        mSecondEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mFocusedEdit = mSecondEdit;
            }
        });
        LinearLayout mhNavDrawerItem = (LinearLayout) view.findViewById(R.id.mh_ll_native);
        TextView mTitle = (TextView) view.findViewById(R.id.mh_tv_title);
        // Type 01 (set) and 03 (reset) hide the current-password row, while 02 (change) keeps it;
        // any other value leaves the title and row as laid out.
        if (ModifyPasswordPopup.opType.equals("01")) {
            mhNavDrawerItem.setVisibility(GONE);
            mTitle.setText("设置支付密码");
        } else if (ModifyPasswordPopup.opType.equals("02")) {
            mTitle.setText("修改支付密码");
        } else if (ModifyPasswordPopup.opType.equals("03")) {
            mTitle.setText("重置密码");
            mhNavDrawerItem.setVisibility(GONE);
        }

        mSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed, so surrounding spaces don't count toward the six-character
                // length.
                String nPwd = mNativeEdit.getText().toString().trim();
                String fPwd = mFirstEdit.getText().toString().trim();
                String sPwd = mSecondEdit.getText().toString().trim();
                try {
                    // The request is rebuilt from the app JSON on each press, so keys put by an
                    // earlier press do not carry over.
                    mRequestJson = new JSONObject(mAppJson);
                    if (ModifyPasswordPopup.opType.equals("01")) {
                        // The length != 0 test is implied by == 6; a field of 5 or 7 characters
                        // gets the incomplete-password toast.
                        if (fPwd.length() != 0 && fPwd.length() == 6) {
                            if (sPwd.length() != 0 && sPwd.length() == 6) {
                                if (!fPwd.equals(sPwd)) {
                                    ToastUtil2.show(view.getContext(), "请确认密码是否一致!", Toast.LENGTH_SHORT);
                                } else {
                                    // For set, FORMER_PWD and NEW_PWD both carry the hash of the
                                    // same new password, since the two entries were just checked
                                    // equal.
                                    mRequestJson.put("FORMER_PWD", Md5Util.md5(fPwd, "UTF-8"));
                                    mRequestJson.put("NEW_PWD", Md5Util.md5(sPwd, "UTF-8"));
                                    CertPayment.startCertRequest(mRequestJson, mActivity, MhKeyboardHelper.PWD_MODIFY_STYLE, mPayment);
                                }
                            } else {
                                ToastUtil2.show(view.getContext(), "请输入完整6位密码！", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtil2.show(view.getContext(), "请输入完整6位密码！", Toast.LENGTH_SHORT);
                        }
                    } else if (ModifyPasswordPopup.opType.equals("02")) {
                        // Change needs all three fields at exactly six characters, and each
                        // failing length gets the same toast.
                        if (nPwd.length() != 0 && nPwd.length() == 6) {
                            if (fPwd.length() != 0 && fPwd.length() == 6) {
                                if (sPwd.length() != 0 && sPwd.length() == 6) {
                                    if (!fPwd.equals(sPwd)) {
                                        ToastUtil2.show(view.getContext(), "请确认密码是否一致!", Toast.LENGTH_SHORT);
                                    } else {
                                        // Here FORMER_PWD is the hash of the current password from
                                        // the native field, and NEW_PWD is the hash of the
                                        // confirmed new one.
                                        mRequestJson.put("FORMER_PWD", Md5Util.md5(nPwd, "UTF-8"));
                                        mRequestJson.put("NEW_PWD", Md5Util.md5(sPwd, "UTF-8"));
                                        CertPayment.startCertRequest(mRequestJson, mActivity, MhKeyboardHelper.PWD_MODIFY_STYLE, mPayment);
                                    }
                                } else {
                                    ToastUtil2.show(view.getContext(), "请输入完整6位密码！", Toast.LENGTH_SHORT);
                                }
                            } else {
                                ToastUtil2.show(view.getContext(), "请输入完整6位密码！", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtil2.show(view.getContext(), "请输入完整6位密码！", Toast.LENGTH_SHORT);
                        }
                    } else if (ModifyPasswordPopup.opType.equals("03")) {
                        // Reset uses the same checks and request as set: no current password is
                        // asked for, and both keys carry the new password's hash.
                        if (fPwd.length() != 0 && fPwd.length() == 6) {
                            if (sPwd.length() != 0 && sPwd.length() == 6) {
                                if (!fPwd.equals(sPwd)) {
                                    ToastUtil2.show(view.getContext(), "请确认密码是否一致!", Toast.LENGTH_SHORT);
                                } else {
                                    mRequestJson.put("FORMER_PWD", Md5Util.md5(fPwd, "UTF-8"));
                                    mRequestJson.put("NEW_PWD", Md5Util.md5(sPwd, "UTF-8"));
                                    CertPayment.startCertRequest(mRequestJson, mActivity, MhKeyboardHelper.PWD_MODIFY_STYLE, mPayment);
                                }
                            } else {
                                ToastUtil2.show(view.getContext(), "请输入完整6位密码！", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtil2.show(view.getContext(), "请输入完整6位密码！", Toast.LENGTH_SHORT);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Keeps the system keyboard from opening on focus so only the in-layout keypad types. API
        // 10 and below clear the input type; later versions call setShowSoftInputOnFocus(false) by
        // reflection, and if that call throws, the exception is printed and the fields keep their
        // default behaviour.
        if (Build.VERSION.SDK_INT <= 10) {
            mNativeEdit.setInputType(InputType.TYPE_NULL);
            mFirstEdit.setInputType(InputType.TYPE_NULL);
            mSecondEdit.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(mNativeEdit, false);
                method.invoke(mFirstEdit, false);
                method.invoke(mSecondEdit, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    * 设置点击软键盘
    * */
    private void initGridView() {
        KeyboardAdapter keyboardAdapter = new KeyboardAdapter(mContext, mKeyList);
        mGridView.setAdapter(keyboardAdapter);
        mGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every edit trims the current text, builds the new string, sets it back and moves
                // the cursor to the end.
                if (mFocusedEdit != null) {
                    // Positions 0 to 8 and 10 are the digit keys; for example, position 10 appends
                    // "9", so "12345" becomes "123456". No length cap is applied here, since
                    // submit rejects anything but six.
                    if (position < 11 && position != 9) {    //点击0~9按钮
                        String s = mFocusedEdit.getText().toString().trim();
                        String s1 = s + mKeyList.get(position).get("name");
                        mFocusedEdit.setText(s1);
                        Editable answerText = mFocusedEdit.getText();
                        mFocusedEdit.setSelection(answerText.length());
                    } else {
                        // Position 9 has an empty label, so appending it leaves the trimmed text
                        // unchanged, and the dot check skips even that when the text contains one.
                        if (position == 9) {      //点击左下角空白键，追加空内容
                            String s = mFocusedEdit.getText().toString().trim();
                            if (!s.contains(".")) {
                                String s1 = s + mKeyList.get(position).get("name");
                                mFocusedEdit.setText(s1);
                                Editable answerText = mFocusedEdit.getText();
                                mFocusedEdit.setSelection(answerText.length());
                            }
                        }
                        // Backspace works on the trimmed text, so trailing spaces are dropped
                        // along with the last character.
                        if (position == 11) {   //点击退格键，如果输入框不为空就删除最后一位，否则不做任何操作
                            String s = mFocusedEdit.getText().toString().trim();
                            if (s.length() > 0) {
                                String s1 = s.substring(0, s.length() - 1);
                                mFocusedEdit.setText(s1);
                                Editable answerText = mFocusedEdit.getText();
                                mFocusedEdit.setSelection(answerText.length());
                            }
                        }
                    }
                } else {
                    ToastUtil2.show(view.getContext(), "请选择需要输入密码的文本框", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Accessors for the keyboard view and back arrow from the inflated layout; this class attaches
     * no click handling to the back arrow itself.
     */
    public VirtualKeyboardView getVirtualKeyboardView() {
        return mKeyboardView;
    }

    public ImageView getImgCancel() {
        return mBackArrow;
    }
}
