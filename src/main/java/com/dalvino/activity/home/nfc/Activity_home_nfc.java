/*
 * Presents three NFC card menu entries: query, recharge and order history. Query and recharge
 * first check that the phone supports NFC and show a notice dialog if it does not. Otherwise they
 * post a tagged EventBus event and close this screen, so that a subscriber elsewhere starts the
 * card reading. Recharge and orders also require the login check to pass. The activity registers
 * itself with the default EventBus in initView and unregisters in onDestroy.
 */
package com.dalvino.activity.home.nfc;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.activity.home.Activity_myOrder;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.apputil.AppUtilLCT;

import org.simple.eventbus.EventBus;

public class Activity_home_nfc extends BaseActivity {

    private ActionBar bar;  // 标题栏
    private MenuItemMy nfcQuery;
    private MenuItemMy nfcRecharge;
    private MenuItemMy order;

    /**
     * Default EventBus instance, held so onDestroy can unregister the same object that initView
     * registered.
     */
    private EventBus eventBus;

    @Override
    protected void initView() {
        setContView(R.layout.activity_home_nfc);
        bar = (ActionBar) findViewById(R.id.bar);
        nfcQuery = (MenuItemMy) findViewById(R.id.nfcQuery);
        nfcRecharge = (MenuItemMy) findViewById(R.id.nfcRecharge);
        order = (MenuItemMy) findViewById(R.id.order);
        //注册EventBus
        eventBus = EventBus.getDefault();
        eventBus.register(this);

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {
        // 标题栏的左点击事件
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        nfcQuery.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                if (!AppUtilLCT.isNFC(Activity_home_nfc.this)) {
                    // Both dialog callbacks are empty, so dismissing the notice just returns to
                    // the menu.
                    Dialog.showRadioDialog(Activity_home_nfc.this, "该功能仅支持NFC手机", new Dialog.DialogClickListener() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {

                        }
                    });
                } else {
                        // Subscribers are chosen by the tag "nfc_goto_readCard", and the first
                        // argument is the event payload; the menu closes right after posting.
                        eventBus.post("post发送请求", "nfc_goto_readCard");
                        finish();
                }
            }
        });
        nfcRecharge.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                // Recharge needs both a passing login check and NFC support; when the login check
                // returns false, nothing else happens here.
                if (LoginUtil.isLoginJumpLogin(Activity_home_nfc.this)) {
                    if (!AppUtilLCT.isNFC(Activity_home_nfc.this)) {
                        Dialog.showRadioDialog(Activity_home_nfc.this, "该功能仅支持NFC手机", new Dialog.DialogClickListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void confirm() {

                            }
                        });
                    } else {
                        if (LoginUtil.isLoginJumpLogin(Activity_home_nfc.this)) {
                            // Uses a different tag, "nfc_goto_readcard_recharge", so subscribers
                            // can tell a recharge apart from a plain query.
                            eventBus.post("post发送请求", "nfc_goto_readcard_recharge");
                            finish();
                        }
                    }
                }
            }
        });
        order.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                if (LoginUtil.isLoginJumpLogin(Activity_home_nfc.this))
                    ActivityUtil.jumpActivity(Activity_home_nfc.this, Activity_myOrder.class);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView has set the field.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

}
