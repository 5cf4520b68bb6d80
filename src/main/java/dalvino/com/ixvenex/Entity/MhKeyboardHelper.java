/*
 * Opens the pay-password and password-change popups at the bottom of a host activity, passing on
 * the app JSON the helper was built with. getInstance creates a new helper on each call, so
 * appJson is fixed per instance.
 */
package dalvino.com.ixvenex.Entity;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import dalvino.com.ixvenex.Interf.CsyktPayment;

public class MhKeyboardHelper {
    private String appJson = null;
    public static final String CENTER_PAY_STYLE = "pay";

    public static final String CARD_RECHARGE_STYLE = "recharge";

    public static final String PWD_MODIFY_STYLE = "modify";

    public void showMhkeyboard(String type, Activity activityContext, CsyktPayment csyktPayment) {
        PayPasswordPopup popupPwd = new PayPasswordPopup(type, activityContext, appJson, csyktPayment);
        // The popup is anchored to the first child of the activity's content view, so
        // setContentView must have run before this call.
        popupPwd.showAtLocation(((ViewGroup) (activityContext.findViewById(android.R.id.content))).getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showMhModifyKeyborad(String type, Activity activityContext, CsyktPayment csyktPayment) {
        ModifyPasswordPopup modifyPasswordPopup = new ModifyPasswordPopup(type, activityContext, appJson, csyktPayment);
        modifyPasswordPopup.showAtLocation(((ViewGroup) (activityContext.findViewById(android.R.id.content))).getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private static MhKeyboardHelper mhKeyboardHelper = null;

    private MhKeyboardHelper(String appJson) {
        this.appJson = appJson;
    }

    public static MhKeyboardHelper getInstance(String appJson) {
        return new MhKeyboardHelper(appJson);
    }
}
