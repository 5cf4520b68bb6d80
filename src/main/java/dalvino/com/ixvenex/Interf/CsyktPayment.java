package dalvino.com.ixvenex.Interf;

import dalvino.com.ixvenex.Entity.MhKeyboardHelper;

/**
 * 密码键盘与页面之间的接口：页面用参数 JSON 取得键盘，业务应答（JSON）经回调送回
 */
public interface CsyktPayment {

    /**
     * @param parameters 参数 JSON
     * @return 用这些参数初始化的键盘
     */
    MhKeyboardHelper onKeyboardShow(String parameters);

    /**
     * 支付的应答
     */
    void onCenterPayPostBack(String json);

    /**
     * 充值的应答
     */
    void onCardRechargePostBack(String json);

    /**
     * 设置、修改、重置支付密码的应答
     */
    void onPwdModifyPostBack(String json);
}
