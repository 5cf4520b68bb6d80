/*
 * Offers seven application categories as menu items. Each tap asks for the coarse location
 * permission through AcpUtil.doAcp. Inside the callback it passes, it opens AmapHomeActivity with
 * a Bundle whose "tableid" is fixed per item, running from 6 for buybook to 12 for other. The
 * seven listeners differ only in that number, so a new category needs a layout item, a field and a
 * listener with its own id.
 */
package com.dalvino.activity.home;

import android.os.Bundle;

import com.amap.activitys.AmapHomeActivity;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

/**
 * 我要申请
 */
public class Activity_home_apply extends BaseActivity {
    private ActionBar bar;
    /**
     * Seven items, each bound in initView; the listeners attached in initListener assume that
     * binding has already happened.
     */
    private MenuItemMy buybook,charging,wishcloth,wishcar,buymedicine,eat,other;

    @Override
    protected void initView() {
        setContView(R.layout.activity_home_apply);
        bar = (ActionBar) findViewById(R.id.bar);
        buybook = (MenuItemMy) findViewById(R.id.buybook);

        charging = (MenuItemMy) findViewById(R.id.charging);
        wishcloth = (MenuItemMy) findViewById(R.id.wishcloth);
        wishcar = (MenuItemMy) findViewById(R.id.wishcar);
        buymedicine = (MenuItemMy) findViewById(R.id.buymedicine);
        eat = (MenuItemMy) findViewById(R.id.eat);
        other = (MenuItemMy) findViewById(R.id.other);
    }

    @Override
    protected void initDate() {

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
        // The jump lives inside the AcpCallBack, so the map screen opens only when AcpUtil calls
        // doAcp, never directly from the tap.
        buybook.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                AcpUtil.doAcp(Activity_home_apply.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        Bundle map = new Bundle();
                        // 6 for this item, put in the bundle under the int key "tableid" that
                        // AmapHomeActivity is given through jumpActivity.
                        map.putInt("tableid",6);
                        ActivityUtil.jumpActivity(Activity_home_apply.this,map,AmapHomeActivity.class);
                    }
                },"android.permission.ACCESS_COARSE_LOCATION");

            }
        });
        charging.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                AcpUtil.doAcp(Activity_home_apply.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        Bundle map = new Bundle();
                        // 7 for the charging item; otherwise identical to the flow above.
                        map.putInt("tableid",7);
                        ActivityUtil.jumpActivity(Activity_home_apply.this,map,AmapHomeActivity.class);
                    }
                },"android.permission.ACCESS_COARSE_LOCATION");
            }
        });
        wishcloth.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                AcpUtil.doAcp(Activity_home_apply.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        Bundle map = new Bundle();
                        // 8 for wishcloth.
                        map.putInt("tableid",8);
                        ActivityUtil.jumpActivity(Activity_home_apply.this,map,AmapHomeActivity.class);
                    }
                },"android.permission.ACCESS_COARSE_LOCATION");
            }
        });
        wishcar.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                AcpUtil.doAcp(Activity_home_apply.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        Bundle map = new Bundle();
                        // 9 for wishcar.
                        map.putInt("tableid",9);
                        ActivityUtil.jumpActivity(Activity_home_apply.this,map,AmapHomeActivity.class);
                    }
                },"android.permission.ACCESS_COARSE_LOCATION");
            }
        });
        buymedicine.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                AcpUtil.doAcp(Activity_home_apply.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        Bundle map = new Bundle();
                        // 10 for buymedicine.
                        map.putInt("tableid",10);
                        ActivityUtil.jumpActivity(Activity_home_apply.this,map,AmapHomeActivity.class);
                    }
                },"android.permission.ACCESS_COARSE_LOCATION");
            }
        });
        eat.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                AcpUtil.doAcp(Activity_home_apply.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        Bundle map = new Bundle();
                        // 11 for eat.
                        map.putInt("tableid",11);
                        ActivityUtil.jumpActivity(Activity_home_apply.this,map,AmapHomeActivity.class);
                    }
                },"android.permission.ACCESS_COARSE_LOCATION");
            }
        });
        other.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                AcpUtil.doAcp(Activity_home_apply.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        Bundle map = new Bundle();
                        // 12 for other, the last and highest id in the run.
                        map.putInt("tableid",12);
                        ActivityUtil.jumpActivity(Activity_home_apply.this,map,AmapHomeActivity.class);
                    }
                },"android.permission.ACCESS_COARSE_LOCATION");
            }
        });
    }
}
