/*
 * Shows a subsidy list of ten entries and opens Activity_subsidies_Detail when a row is tapped;
 * the action bar's back button closes the screen. initDate uses listview, so initView must have
 * run before it.
 */
package com.dalvino.activity.home.centerAccount;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.CommonAdapter;
import com.aldetor.util.view.listview.ViewHolder;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 补贴明细
 * </pre>
 */

public class Activity_subsidies_list extends BaseActivity {
    private ActionBar bar;
    private TextView money;
    private Button but;
    private ListView listview;
    private CommonAdapter<String> adapter;

    private List<String> datas;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home_subsidies_list);
        bar=(ActionBar)findViewById(R.id.bar);
        money=(TextView)findViewById(R.id.money);
        but=(Button)findViewById(R.id.but);
        listview=(ListView)findViewById(R.id.listview);
    }

    @Override
    protected void initDate() {
        // i runs from 0 while i < 10, so datas holds the ten strings "0" through "9", one per row.
        datas=new ArrayList<String>();
        for (int i=0;i<10;i++){
            datas.add(i+"");
        }
        // convert writes nothing into the holder, so each row's content comes only from the
        // item_home_subsidies_list layout.
        adapter = new CommonAdapter<String>(Activity_subsidies_list.this, datas,R.layout.item_home_subsidies_list) {
            @Override
            public void convert(ViewHolder holder, String model) {

            }
        };
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        //左侧按钮
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        //列表点击进入补贴详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras, so every row opens the same detail screen.
                Intent intent =new Intent(Activity_subsidies_list.this, Activity_subsidies_Detail.class);
                startActivity(intent);
            }
        });
    }
}
