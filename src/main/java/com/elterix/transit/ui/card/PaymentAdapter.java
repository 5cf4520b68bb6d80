/*
 * Shows a list of PayChannel options in a RecyclerView, one data-bound row each. Taps are reported
 * by position to the OnItemClickedListener passed in. Rows are drawn from the list's current
 * state, so after changing a channel's checked flag or other fields the caller must notify the
 * adapter for that row to be redrawn.
 */
package com.elterix.transit.ui.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elterix.transit.ui.databinding.TransitLayoutPaychannelItemBinding;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {
    private final List<PayChannel> payChannelList;
    private final OnItemClickedListener onItemClickedListener;

    @NonNull
    @Override
    public PaymentAdapter.PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TransitLayoutPaychannelItemBinding binding = TransitLayoutPaychannelItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PaymentAdapter.PaymentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentAdapter.PaymentViewHolder holder, int position) {
        PayChannel payChannel = payChannelList.get(position);
        // Every field is set on each bind, because holders are recycled and would otherwise show
        // an earlier row's values.
        holder.binding.payIcon.setImageResource(payChannel.getIcon());
        holder.binding.payLabel.setText(payChannel.getPayText());
        holder.binding.isSelect.setChecked(payChannel.isChecked());
        holder.binding.suffixIcon1.setImageResource(payChannel.getSuffixIcon());
        // Both branches set the visibility, so a recycled row that hid the label shows it again
        // when this channel has a discount.
        if (TextUtils.isEmpty(payChannel.getDiscount())) {
            holder.binding.discountLabel.setVisibility(View.GONE);
        } else {
            holder.binding.discountLabel.setVisibility(View.VISIBLE);
            holder.binding.discountLabel.setText(payChannel.getDiscount());
        }
        // Uses the position captured at bind time, an index into payChannelList.
        holder.binding.getRoot().setOnClickListener(v -> onItemClickedListener.onItemClicked(position));
    }

    @Override
    public int getItemCount() {
        return payChannelList.size();
    }

    public PaymentAdapter(List<PayChannel> payChannelList, OnItemClickedListener onItemClickedListener) {
        this.payChannelList = payChannelList;
        this.onItemClickedListener = onItemClickedListener;
    }

    static class PaymentViewHolder extends RecyclerView.ViewHolder {
        TransitLayoutPaychannelItemBinding binding;
        public PaymentViewHolder(@NonNull TransitLayoutPaychannelItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }
}
