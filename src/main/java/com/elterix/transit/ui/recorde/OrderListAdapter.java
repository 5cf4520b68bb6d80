/*
 * Renders orders as rows and passes copy and feedback taps to a listener. Each bind sets the order
 * on the row binding, colors the status text, shows or hides detail groups by order kind, and
 * attaches click handlers that capture that row's order. Rows are recycled, so every branch sets
 * every group's visibility explicitly and no state carries over from the order a row showed
 * before.
 */
package com.elterix.transit.ui.recorde;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elterix.transit.model.Order;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.databinding.TransitLayoutOrderListItemBinding;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<TransitViewHolder<TransitLayoutOrderListItemBinding>> {

    /**
     * Callbacks for row actions: onCopy receives the order number and onFeedBack receives the
     * whole order.
     */
    public interface OnItemClickedListener {
        void onCopy(String text);

        void onFeedBack(Order order);
    }

    private final OnItemClickedListener onItemClickedListener;
    private final List<Order> orderList;

    /**
     * The list is read in place, not copied. The listener may be null, in which case taps do
     * nothing.
     */
    public OrderListAdapter(List<Order> orderList, OnItemClickedListener listener) {
        this.onItemClickedListener = listener;
        this.orderList = orderList;
    }

    @NonNull
    @Override
    public TransitViewHolder<TransitLayoutOrderListItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TransitLayoutOrderListItemBinding binding = TransitLayoutOrderListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TransitViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TransitViewHolder<TransitLayoutOrderListItemBinding> holder, int position) {
        Order order = orderList.get(position);
        holder.binding.setOrder(order);
        setStatusColor(holder, order);
        showDetails(holder, order);
        eventFeedback(holder, order);
        eventCopy(holder, order);
    }

    private void eventCopy(TransitViewHolder<TransitLayoutOrderListItemBinding> holder, Order order) {
        // The listener is replaced on each bind, so the lambda holds the order now shown in the
        // row, not one left from a recycled binding.
        holder.binding.imageViewCopy.setOnClickListener(v -> {
            if (onItemClickedListener != null) {
                onItemClickedListener.onCopy(order.getNo());
            }
        });
    }

    private void eventFeedback(TransitViewHolder<TransitLayoutOrderListItemBinding> holder, Order order) {
        holder.binding.textFeedback.setOnClickListener(v -> {
            if (onItemClickedListener != null) {
                onItemClickedListener.onFeedBack(order);
            }
        });
    }

    private void showDetails(TransitViewHolder<TransitLayoutOrderListItemBinding> holder, Order order) {
        // Kind checks run in the order issue, recharge, refund, then everything else, so an order
        // that matches several kinds takes the first matching branch.
        if (order.isIssueCardOrder()) {
            holder.binding.groupBalance.setVisibility(View.VISIBLE);
            holder.binding.groupRefundFee.setVisibility(View.VISIBLE);
            // The row holds the card fee here, the money refunded on a refund order.
            holder.binding.textLabelRefundFee.setText("开卡费");
            holder.binding.groupBeforeRecharge.setVisibility(View.GONE);
            holder.binding.groupAfterRecharge.setVisibility(View.GONE);
            // The discount row appears only when the issue-card activity amount is positive; zero
            // or a negative amount hides it.
            if (order.getActivityIssueCardAmt() > 0) {
                holder.binding.groupDiscount.setVisibility(View.VISIBLE);
            } else {
                holder.binding.groupDiscount.setVisibility(View.GONE);
            }
            showOrInvisibleFeedback(holder, order);
        } else if (order.isRechargeOrder()) {
            holder.binding.groupBalance.setVisibility(View.GONE);
            holder.binding.groupRefundFee.setVisibility(View.GONE);
            // Before and after amounts are shown only for successful recharges.
            if (order.isSuccessful()) {
                holder.binding.groupBeforeRecharge.setVisibility(View.VISIBLE);
                holder.binding.groupAfterRecharge.setVisibility(View.VISIBLE);
            } else {
                holder.binding.groupBeforeRecharge.setVisibility(View.GONE);
                holder.binding.groupAfterRecharge.setVisibility(View.GONE);
            }
            holder.binding.groupDiscount.setVisibility(View.GONE);
            showOrInvisibleFeedback(holder, order);
        } else if (order.isRefundOrder()) {
            holder.binding.groupBalance.setVisibility(View.GONE);
            holder.binding.groupRefundFee.setVisibility(View.VISIBLE);
            holder.binding.textLabelRefundFee.setText("退款金额");
            holder.binding.groupBeforeRecharge.setVisibility(View.GONE);
            holder.binding.groupAfterRecharge.setVisibility(View.GONE);
            holder.binding.groupDiscount.setVisibility(View.GONE);
            showOrInvisibleFeedback(holder, order);
        } else {
            holder.binding.groupBalance.setVisibility(View.GONE);
            holder.binding.groupRefundFee.setVisibility(View.GONE);
            holder.binding.groupBeforeRecharge.setVisibility(View.GONE);
            holder.binding.groupAfterRecharge.setVisibility(View.GONE);
            holder.binding.groupDiscount.setVisibility(View.GONE);
            showOrInvisibleFeedback(holder, order);
        }
    }

    /**
     * 成功的订单状态不显示反馈按钮
     */
    private void showOrInvisibleFeedback(TransitViewHolder<TransitLayoutOrderListItemBinding> holder, Order order) {
        if (order.isSuccessful()) {
            // INVISIBLE keeps the button's space, unlike GONE, so the row layout does not shift
            // between successful and unsuccessful orders.
            holder.binding.textFeedback.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.textFeedback.setVisibility(View.VISIBLE);
        }
    }

    private void setStatusColor(TransitViewHolder<TransitLayoutOrderListItemBinding> holder, Order order) {
        // Unsuccessful orders of any kind take the label's color and return before the kind
        // checks.
        if (!order.isSuccessful()) {
            holder.binding.textStatus.setTextColor(holder.binding.textLabelOrderStatus.getCurrentTextColor());
            return;
        }

        TextView textStatus = holder.binding.textStatus;
        if (order.isIssueCardOrder()) {
            textStatus.setTextColor(textStatus.getResources().getColor(R.color.transit_sdk_color_green));
        } else if (order.isRefundOrder()) {
            textStatus.setTextColor(textStatus.getResources().getColor(R.color.transit_sdk_color_active));
        } else if (order.isRechargeOrder()) {
            textStatus.setTextColor(textStatus.getResources().getColor(R.color.transit_sdk_color_green));
        } else if (order.isDeleteCardOrder()) {
            textStatus.setTextColor(textStatus.getResources().getColor(R.color.transit_sdk_color_active));
        } else {
            // other types use the label's text color
            textStatus.setTextColor(holder.binding.textLabelOrderStatus.getCurrentTextColor());
        }

        // Checked after the kind chain, so a successful refund ends on the active color whatever
        // color the chain chose.
        if (order.isRefundSuccess()) {
            textStatus.setTextColor(textStatus.getResources().getColor(R.color.transit_sdk_color_active));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the order number, so getNo must be non-null. RecyclerView uses
        // these ids only when stable ids are enabled on the adapter.
        return orderList.get(position).getNo().hashCode();
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }
}
