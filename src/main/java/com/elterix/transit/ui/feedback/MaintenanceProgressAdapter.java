/*
 * Shows a list of repair tickets in a RecyclerView, one bound layout per TicketRepair. Each row's
 * ticket status picks which of its three action buttons is visible. A tap is reported to the
 * listener with an action number and that row's ticket. The adapter keeps the list it was given
 * rather than a copy, so changes to that list show only after the usual notify calls.
 */
package com.elterix.transit.ui.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elterix.transit.ticket.TicketRepair;
import com.elterix.transit.ui.databinding.TransitLayoutMaintenanceProgressBinding;
import com.elterix.transit.ui.recorde.TransitViewHolder;

import java.util.List;

class MaintenanceProgressAdapter extends RecyclerView.Adapter<TransitViewHolder<TransitLayoutMaintenanceProgressBinding>> {
    /**
     * Action is 0 for refund detail, 1 for apply refund and 2 for feedback.
     */
    interface OnItemClickedListener{
        void onItemClicked(int action, TicketRepair ticketRepair);
    }

    private final List<TicketRepair> ticketRepairList;
    private final MaintenanceProgressAdapter.OnItemClickedListener listener;

    public MaintenanceProgressAdapter(List<TicketRepair> ticketRepairList, MaintenanceProgressAdapter.OnItemClickedListener listener) {
        this.ticketRepairList = ticketRepairList;
        this.listener = listener;
    }

    @Override
    public TransitViewHolder<TransitLayoutMaintenanceProgressBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        TransitLayoutMaintenanceProgressBinding binding = TransitLayoutMaintenanceProgressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TransitViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(TransitViewHolder<TransitLayoutMaintenanceProgressBinding> holder, int position) {
        TicketRepair ticketRepair = ticketRepairList.get(position);
        holder.binding.setTicketRepair(ticketRepair);
        // Status "4" shows refund detail, "3" apply refund and "5" feedback, and any other status
        // hides all three. Every branch sets all three buttons because a recycled row keeps the
        // visibility of the row it showed before.
        switch (ticketRepair.getStatus()) {
            case "4":
                holder.binding.btnFeedback.setVisibility(View.GONE);
                holder.binding.btnApplyRefund.setVisibility(View.GONE);
                holder.binding.btnRefundDetail.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.binding.btnFeedback.setVisibility(View.GONE);
                holder.binding.btnApplyRefund.setVisibility(View.VISIBLE);
                holder.binding.btnRefundDetail.setVisibility(View.GONE);
                break;
            case "5":
                holder.binding.btnFeedback.setVisibility(View.VISIBLE);
                holder.binding.btnApplyRefund.setVisibility(View.GONE);
                holder.binding.btnRefundDetail.setVisibility(View.GONE);
                break;
            default:
                holder.binding.btnFeedback.setVisibility(View.GONE);
                holder.binding.btnApplyRefund.setVisibility(View.GONE);
                holder.binding.btnRefundDetail.setVisibility(View.GONE);
        }
        // Shown for every row whatever its status.
        holder.binding.groupExpectedRefundAmount.setVisibility(View.VISIBLE);
        // Listeners are set on each bind so that a recycled row reports the ticket it now shows,
        // not an earlier one.
        holder.binding.btnRefundDetail.setOnClickListener(v -> refundDetail(ticketRepair));
        holder.binding.btnApplyRefund.setOnClickListener(v -> applyRefund(ticketRepair));
        holder.binding.btnFeedback.setOnClickListener(v -> feedback(ticketRepair));
    }

    @Override
    public int getItemCount() {
        return ticketRepairList.size();
    }

    /**
     * With no listener, the tap is dropped; the same holds for the other two actions.
     */
    private void refundDetail(TicketRepair ticketRepair) {
        if (listener != null) {
            listener.onItemClicked(0, ticketRepair);
        }
    }

    private void applyRefund(TicketRepair ticketRepair) {
        if (listener != null) {
            listener.onItemClicked(1, ticketRepair);
        }
    }

    private void feedback(TicketRepair ticketRepair) {
        if (listener != null) {
            listener.onItemClicked(2, ticketRepair);
        }
    }
}
