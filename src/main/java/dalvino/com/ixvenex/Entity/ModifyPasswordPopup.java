/*
 * Builds a full-width popup around a ModifyPasswordView. The constructor reads OP_TYPE from the
 * parameter JSON into a static field, inflates the layout and hands the JSON, activity and result
 * callback to the view. It then sets size, focus and animation. Two views, the cancel image and
 * the keyboard's back layout, close the popup and do nothing else.
 */
package dalvino.com.ixvenex.Entity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

import dalvino.com.ixvenex.Interf.CsyktPayment;
import dalvino.com.ixvenex.R;

/**
 * 修改密码弹窗
 */
public class ModifyPasswordPopup extends PopupWindow {

    /**
     * Static, so every instance shares it and each construction overwrites it. If the JSON cannot
     * be parsed or has no OP_TYPE, it keeps whatever an earlier popup stored.
     */
    public static String opType; //公共参数 操作类型
    private String type;
    public Activity activity; //当前添加密码键盘的 页面
    private String appJson; // 参数JSON
    private View contentView; // 包含密码键盘页面视图
    private ModifyPasswordView modifyView;  // 修改密码视图
    private CsyktPayment paymentCallback; // 支付结果返回


    /**
     * @param activity        当前添加密码键盘的 页面
     * @param appJson         参数JSON
     * @param paymentCallback 支付结果返回
     */
    public ModifyPasswordPopup(String type, Activity activity, String appJson, CsyktPayment paymentCallback) {
        super(activity);
        this.type = type;
        this.activity = activity;
        this.appJson = appJson;
        this.paymentCallback = paymentCallback;

        try {
            opType = new JSONObject(appJson).get("OP_TYPE").toString().trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_modify_password, null); //包含xml页面

        modifyView = contentView.findViewById(R.id.pwd_view_modify);
        // The view receives these inputs here during construction, before the popup can be shown.
        modifyView.setAppJson(this.appJson);
        modifyView.setMmContext(activity);
        modifyView.setMCsyktPayment(this.paymentCallback);

        // 创建popupWindow窗体  并设置窗体属性
        setContentView(contentView);
        // Width is the full screen and height comes from the layout's content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_add_ainm);


        // 这是取消按钮 右上角 X
        modifyView.getImgCancel().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ModifyPasswordPopup.this.dismiss();
            }
        });

        // 这是取消视图
        modifyView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {  // 键盘页面点击关闭事件
            public void onClick(View v) {
                ModifyPasswordPopup.this.dismiss();
            }
        });

    }

}
