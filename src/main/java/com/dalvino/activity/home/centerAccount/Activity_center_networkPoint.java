/*
 * Shows a menu of four outlet categories: book shop, cinema, amusement park and shared workspace.
 * Tapping one opens Activity_merchants_list with a merchantType extra holding that category's
 * two-digit code string, and the action bar's left button closes the screen. initView must run
 * before initListener, because the listeners are attached to the views that initView looks up.
 */
package com.dalvino.activity.home.centerAccount;

import android.content.Intent;

import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.activity.merchants.Activity_merchants_list;
import com.dalvino.base.BaseActivity;

/**
 * <pre>
 *     desc   : 网点清单
 * </pre>
 */
public class Activity_center_networkPoint extends BaseActivity {
    private ActionBar bar;
    //书店
    private MenuItemMy bookShop;
    //电影院
    private MenuItemMy movie;
    //游乐场
    private MenuItemMy playPlace;
    //众创空间
    private MenuItemMy comPlace;

    @Override
    protected void initView() {
        // The lookups below need this layout to contain bar, bookShop, movie, playPlace and
        // comPlace. A missing id leaves its field null, and the matching setter call in
        // initListener would then throw.
        setContView(R.layout.activity_center_network);
        bar=(ActionBar)findViewById(R.id.bar);
        bookShop=(MenuItemMy)findViewById(R.id.bookShop);
        movie=(MenuItemMy)findViewById(R.id.movie);
        playPlace=(MenuItemMy)findViewById(R.id.playPlace);
        comPlace=(MenuItemMy)findViewById(R.id.comPlace);
    }

    @Override
    protected void initListener() {
        // 左侧点击
        bar.setLeftClickListener(new ActionBarCallBack(){
            @Override
            public void onLeftClick() {
                // Closes only this screen and sets no result.
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        //书店
        bookShop.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                // All four rows build the same intent and differ only in the merchantType string,
                // so a new category needs its own row with its own code under the same key.
                Intent intent=new Intent(Activity_center_networkPoint.this, Activity_merchants_list.class);
                intent.putExtra("merchantType","05");
                startActivity(intent);
            }
        });
        movie.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                Intent intent=new Intent(Activity_center_networkPoint.this, Activity_merchants_list.class);
                intent.putExtra("merchantType","06");
                startActivity(intent);
            }
        });
        playPlace.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                Intent intent=new Intent(Activity_center_networkPoint.this, Activity_merchants_list.class);
                intent.putExtra("merchantType","07");
                startActivity(intent);
            }
        });
        comPlace.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                Intent intent=new Intent(Activity_center_networkPoint.this, Activity_merchants_list.class);
                intent.putExtra("merchantType","08");
                startActivity(intent);
            }
        });
    }

    /**
     * Nothing is loaded here; the screen's content comes entirely from the layout.
     */
    @Override
    protected void initDate() {

    }
}
