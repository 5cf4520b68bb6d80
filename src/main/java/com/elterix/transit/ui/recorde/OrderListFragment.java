/*
 * Shows the current card's orders as a list. It loads about the last three months when the page
 * opens or on pull-to-refresh, and appends older orders when the user scrolls to the end. The
 * refresh flag lives in the activity-scoped RecordViewModel: each request sets it true, both
 * callbacks set it false, and the scroll listener does not page while it is true. Tapping feedback
 * on an item stores that order, runs the login flow if TransitUI asks for one, then navigates to
 * the feedback screen with the order.
 */
package com.elterix.transit.ui.recorde;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitUI;
import com.elterix.transit.model.Order;
import com.elterix.transit.model.OrderList;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.card.CardViewModel;
import com.elterix.transit.ui.databinding.TransitFragmentOrderListBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * This OrderListFragment class is used to display an order list and use it to feedback order.
 */
public class OrderListFragment extends BaseFragment {

    // Request code used for the login flow started before sending feedback
    private static final int REQUEST_CODE_LOGIN = 102;

    /**
     * Given to the adapter when it is created. Every load clears or appends to this same list and
     * then notifies the adapter.
     */
    private final List<Order> orderList = new ArrayList<>();
    private CardViewModel cardViewModel;
    private RecordViewModel recordViewModel;
    private OrderListAdapter orderListAdapter;
    /**
     * The order whose feedback button was tapped. It is kept in a field because, when login is
     * needed, the answer arrives later through onActivityResult, which sends feedback for this
     * order.
     */
    private Order selectedOrder;

    /**
     * Assigned in onCreateView; every other method that uses it runs after that.
     */
    @NonNull
    private TransitFragmentOrderListBinding orderListBinding;

    /**
     * Arguments are an empty bundle; the page reads nothing from them.
     */
    public static OrderListFragment newInstance() {
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected boolean isActionBarLight() {
        return true;
    }

    @Override
    protected Toolbar getToolbar() {
        // Returns null; the hosting RecordListFragment supplies the toolbar for the screen.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orderListBinding = TransitFragmentOrderListBinding.inflate(inflater, container,
                false);
        return orderListBinding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled. A result other than OK shows a toast and drops the
        // feedback; OK continues with selectedOrder.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode != Activity.RESULT_OK) {
                Utils.showToast(getContext(), "登录失败，取消退服务费");
            } else {
                sendFeedback(selectedOrder);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the card number comes from the CardViewModel instance that
        // other screens of the same activity share.
        cardViewModel = new ViewModelProvider(mActivity).get(CardViewModel.class);
        initRecyclerView();
        // This must run before getOrderList, because it creates recordViewModel, which
        // getOrderList uses at once.
        setRefreshDownListener();
        setRefreshUpListener();
        getOrderList();
    }

    private void initRecyclerView() {
        orderListAdapter = new OrderListAdapter(orderList, new OrderListAdapter.OnItemClickedListener() {
            @Override
            public void onFeedBack(Order order) {
                selectedOrder = order;
                checkSigninState();
            }

            @Override
            public void onCopy(String orderNo) {
                // 获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("订单号", orderNo);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Utils.showToast(getContext(), "已复制到粘贴板");
            }
        });
        // Stable ids require the adapter's getItemId to return a fixed id for each item.
        orderListAdapter.setHasStableIds(true);
        orderListBinding.recyclerView.setAdapter(orderListAdapter);

        // The tips banner is shown only when the configured app id equals this exact string;
        // otherwise it is hidden.
        if ("APP_ID_PLACEHOLDER".equals(Transit.getConfiguration().getAppId())) {
            orderListBinding.layoutTips.setVisibility(View.VISIBLE);
            orderListBinding.textViewTips.setText(getString(R.string.transit_sdk_tips_of_suzhou_order_list, getString(R.string.transit_sdk_pta_app_name)));
        } else {
            orderListBinding.layoutTips.setVisibility(View.GONE);
        }
    }

    private void checkSigninState() {
        if (TransitUI.needLogin()) {
            TransitUI.getLoginCallback().login(this, REQUEST_CODE_LOGIN);
        } else {
            sendFeedback(selectedOrder);
        }
    }

    private void sendFeedback(@NonNull Order order) {
        Bundle bundle = new Bundle();
        // The whole Order is stored under the key "argument_order_no"; the feedback destination
        // must read it by that key.
        bundle.putSerializable("argument_order_no", order);
        Navigation.findNavController(orderListBinding.getRoot())
                .navigate(R.id.action_order_to_feedback, bundle);
    }

    private void setRefreshDownListener() {
        recordViewModel = new ViewModelProvider(mActivity).get(RecordViewModel.class);
        // Registers this page's loader in the shared view model, so RecordListFragment's
        // swipe-to-refresh can reload this list when the order tab is current.
        recordViewModel.setOrderListRefreshListener(this::getOrderList);
    }

    private void getOrderList() {
        recordViewModel.setIsRefreshing(true);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String endTime = dateFmt.format(calendar.getTime());
        // The lenient Calendar rolls a negative month back into the prior year. For example,
        // February (1) minus 3 gives -2, which becomes November of the previous year at the same
        // day and time.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 3);
        String begTime = dateFmt.format(calendar.getTime());

        // The window runs from three months ago to now, for the card number held in CardViewModel.
        Transit.getOrderList(cardViewModel.getCardNo(), begTime, endTime, "10", Order.Category.all,
                new TransitCallback<OrderList>() {

                    @Override
                    public void onSuccess(OrderList result) {
                        recordViewModel.setIsRefreshing(false);

                        // The list is replaced, not merged, so a null result or null order list
                        // leaves it empty.
                        orderList.clear();
                        if (result != null && result.getOrders() != null) {
                            orderList.addAll(result.getOrders());
                        }
                        orderListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(TransitException error) {
                        // On error the list keeps its old contents; only the refresh flag is
                        // cleared.
                        recordViewModel.setIsRefreshing(false);
                    }
                });
    }

    private void setRefreshUpListener() {
        orderListBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                if (recyclerView.getAdapter() == null) return;
                // This assumes the RecyclerView uses a LinearLayoutManager.
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // The end is reached when the last visible index equals itemCount - 1. With an
                // empty adapter both sides are -1, so nextPage is called but does nothing because
                // orderList is empty.
                if (lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                    // Skips paging while any load is running, so scrolling cannot start a second
                    // overlapping request.
                    if (!recordViewModel.isRefreshing())
                        nextPage();
                }
            }
        });
    }

    private void nextPage() {
        // Each page ends at the time of the last loaded order, passed on as that order's own
        // string. The begin time is still three months before now, not three months before that
        // order.
        if (orderList.size() > 0) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String endTime = orderList.get(orderList.size() - 1).getTime();
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 3);
            recordViewModel.setIsRefreshing(true);
            String begTime = dateFmt.format(calendar.getTime());

            Transit.getOrderList(cardViewModel.getCardNo(), begTime, endTime, "10", Order.Category.all,
                    new TransitCallback<OrderList>() {

                        @Override
                        public void onSuccess(OrderList result) {
                            recordViewModel.setIsRefreshing(false);

                            // Orders for which contains returns true are skipped. So an order
                            // returned again at the page boundary is not added twice if it
                            // compares equal.
                            if (result != null && result.getOrders() != null) {
                                for (Order order : result.getOrders()) {
                                    if (!orderList.contains(order)) {
                                        orderList.add(order);
                                    }
                                }
                            }
                            orderListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(TransitException error) {
                            // On error, paging simply stops until the next scroll to the end.
                            recordViewModel.setIsRefreshing(false);
                        }
                    });
        }
    }
}
