/*
 * Shows one repair ticket and the list of its refund steps. The ticket arrives as a Serializable
 * argument under argument_ticket, as MaintenanceProgressFragment puts it. onViewCreated binds the
 * ticket to the layout, connects the adapter to refundDetails and starts the first load;
 * pull-to-refresh repeats the load. Each load clears the list, queries Transit with the ticket's
 * repair and card numbers, and refills the list on success.
 */
package com.elterix.transit.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.ticket.TicketRefundDetail;
import com.elterix.transit.ticket.TicketRepair;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentMaintenanceDetailBinding;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceRefundDetailFragment extends BaseFragment {

    private final List<TicketRefundDetail> refundDetails = new ArrayList<>();

    /**
     * Null when there are no arguments or no entry; the header then binds null and no load runs.
     */
    private TicketRepair ticket;

    private TransitFragmentMaintenanceDetailBinding detailBinding;

    private MaintenanceRefundDetailAdapter maintenanceRefundDetailAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ticket = (TicketRepair) bundle.getSerializable("argument_ticket");
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return detailBinding.includeActionBar.toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailBinding = TransitFragmentMaintenanceDetailBinding.inflate(inflater, container, false);
        return detailBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        detailBinding.setTicket(ticket);
        // Lets LiveData used in the layout follow the view lifecycle rather than the fragment's.
        detailBinding.setLifecycleOwner(getViewLifecycleOwner());
        maintenanceRefundDetailAdapter = new MaintenanceRefundDetailAdapter(refundDetails);

        detailBinding.recyclerView.setAdapter(maintenanceRefundDetailAdapter);
        detailBinding.swipeRefreshLayout.setOnRefreshListener(() -> getRefundDetails(true));
        getRefundDetails(false);
    }


    private void getRefundDetails(boolean refresh) {
        // Without a ticket there is nothing to query, and no indicator has been started, so none
        // needs hiding.
        if (ticket == null) {
            return;
        }

        // Clearing and notifying before the request keeps old rows from mixing with new ones; a
        // failed request leaves the list empty.
        refundDetails.clear();
        maintenanceRefundDetailAdapter.notifyDataSetChanged();
        if (refresh) {
            detailBinding.swipeRefreshLayout.setRefreshing(true);
        } else {
            Utils.showProgress(detailBinding.getRoot());
        }

        Transit.queryBadCardRefundDetails(ticket.getRepairNo(), ticket.getCardNo(), new TransitCallback<List<TicketRefundDetail>>() {
            @Override
            public void onSuccess(List<TicketRefundDetail> result) throws TransitException {
                if (result != null && result.size() > 0) {
                    refundDetails.addAll(result);
                }
                // Notifies even when nothing was added, so the cleared list is always drawn.
                maintenanceRefundDetailAdapter.notifyDataSetChanged();

                if (refresh) {
                    detailBinding.swipeRefreshLayout.setRefreshing(false);
                } else {
                    Utils.dismissProgressDialog(detailBinding.getRoot());
                }
            }

            @Override
            public void onError(TransitException exception) {
                // Errors only stop the indicator, and no message is shown.
                if (refresh) {
                    detailBinding.swipeRefreshLayout.setRefreshing(false);
                } else {
                    Utils.dismissProgressDialog(detailBinding.getRoot());
                }
            }
        });
    }
}
