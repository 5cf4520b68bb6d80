/*
 * Inflates one data-binding row per refund detail and hands each item to the layout's detail
 * variable. It keeps the caller's list by reference, so the owning fragment changes that list and
 * calls notifyDataSetChanged itself.
 */
package com.elterix.transit.ui.feedback;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elterix.transit.ticket.TicketRefundDetail;
import com.elterix.transit.ui.databinding.TransitLayoutMaintenanceDetailBinding;
import com.elterix.transit.ui.recorde.TransitViewHolder;

import java.util.List;

class MaintenanceRefundDetailAdapter extends RecyclerView.Adapter<TransitViewHolder<TransitLayoutMaintenanceDetailBinding>> {

    /**
     * The list is not copied, so the item count and contents follow whatever the fragment puts in
     * it.
     */
    private final List<TicketRefundDetail> refundDetails;

    public MaintenanceRefundDetailAdapter(List<TicketRefundDetail> refundDetails) {
        this.refundDetails = refundDetails;
    }

    @Override
    public TransitViewHolder<TransitLayoutMaintenanceDetailBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        TransitLayoutMaintenanceDetailBinding binding = TransitLayoutMaintenanceDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TransitViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(TransitViewHolder<TransitLayoutMaintenanceDetailBinding> holder, int position) {
        TicketRefundDetail refundDetail = refundDetails.get(position);
        holder.binding.setDetail(refundDetail);
    }


    @Override
    public int getItemCount() {
        return refundDetails.size();
    }
}
