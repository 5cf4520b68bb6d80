/*
 * Shows the user's messages in a pull-to-refresh list, with an image shown in its place when there
 * are no entries. initView looks up the bar, list and image, so it has to run before initDate and
 * initListener, which use them. initDate builds the list and adapter, and initListener wires the
 * back button and the refresh gesture.
 */
package com.dalvino.activity.home.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.CommonAdapter;
import com.aldetor.util.view.listview.PullListView;
import com.aldetor.util.view.listview.ViewHolder;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.MyMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的消息
 */

public class Activity_MyMessage extends BaseActivity{

    //标题栏
    private ActionBar mBar;
    //消息列表
    private PullListView mList;
    //适配器
    private CommonAdapter<MyMessage> adpater ;
    //数据容器
    private List<MyMessage> datas ;
    //空白holder
    private ImageView mImg;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_home_mymessage);
        mBar = (ActionBar) findViewById(R.id.bar);
        mList = (PullListView) findViewById(R.id.list);
        mImg = (ImageView) findViewById(R.id.img);
        // Pull-up loading is switched off; only pull-down refresh stays active.
        mList.setPullLoadEnable(false);
    }

    @Override
    protected void initDate() {
        datas = new ArrayList<>();
        // The list was created just above, so its size is 0 here and the else branch hides the
        // list and shows the placeholder image.
        if(datas.size()>0){
            mList.setVisibility(View.VISIBLE);
            mImg.setVisibility(View.GONE);
        }else{
            mList.setVisibility(View.GONE);
            mImg.setVisibility(View.VISIBLE);
        }

        adpater = new CommonAdapter<MyMessage>(this, datas, R.layout.item_mymessage) {
            @Override
            public void convert(ViewHolder holder, MyMessage item) {

            }
        };

        mList.setAdapter(adpater);
        // The same image looked up in initView doubles as the list's empty view, so the
        // placeholder follows the adapter's item count.
        mList.setEmptyView(findViewById(R.id.img));
        adpater.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        //标题栏的左点击事件
        mBar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        mList.setOnPullListViewListener(new PullListView.OnPullListViewListener() {
            @Override
            public void onRefresh() {
                // No data is fetched on refresh: a Handler on the current thread calls stopRefresh
                // after 2000 ms, so the refresh indicator simply stays up for two seconds.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        mList.stopRefresh();
                    }

                }.sendEmptyMessageDelayed(0,2000);
            }
            @Override
            public void onLoadMore() {

            }
        });
    }
}
