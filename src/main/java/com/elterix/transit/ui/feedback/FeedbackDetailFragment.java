/*
 * Shows the detail of one feedback ticket, lets the user mark it solved, and displays up to five
 * attached images. The ticket comes from the activity-scoped TicketViewModel, where the list
 * screen stores the selection. getFeedbackDetail fetches fresh detail by its id, writes the ticket
 * and file list back into that view model, and fills the type and source labels. Writing the file
 * list triggers the observer, which fetches images by ticket id through Transit.showFile and binds
 * them to the image views. Pull-to-refresh and a successful resolve both rerun the detail fetch.
 */
package com.elterix.transit.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.ticket.Ticket;
import com.elterix.transit.ticket.TicketDetail;
import com.elterix.transit.ticket.TicketFile;
import com.elterix.transit.ticket.TicketFileList;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackDetailBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackDetailFragment extends BaseFragment {

    private TransitFragmentFeedbackDetailBinding detailBinding;
    /**
     * Activity-scoped; decodes base64 image data for display and receives the base64 string of a
     * tapped image before navigation to the gallery destination.
     */
    private GalleryViewModel galleryViewModel;
    private TicketViewModel selectedItemViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailBinding = TransitFragmentFeedbackDetailBinding.inflate(inflater, container, false);
        return detailBinding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return detailBinding.includeActionBar.toolbar;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        galleryViewModel = new ViewModelProvider(mActivity).get(GalleryViewModel.class);

        selectedItemViewModel = new ViewModelProvider(mActivity).get(TicketViewModel.class);

        // Hands the shared view model to the layout binding so data-bound views can read the
        // selected ticket.
        detailBinding.setTicketViewModel(selectedItemViewModel);

        // Needs a ticket already selected in the shared view model; with none selected it returns
        // early without starting the refresh spinner.
        getFeedbackDetail();

        detailBinding.btnSolved.setOnClickListener(v -> resolveTicket());

        // The observer ignores the list value and reloads the images by ticket id, so each file
        // list written by a detail fetch causes one more image request.
        selectedItemViewModel.getTicketFileList().observe(getViewLifecycleOwner(), ticketFileList -> showImages());

        detailBinding.swipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    private void refresh() {
        getFeedbackDetail();
    }

    /**
     * Does nothing when no ticket is selected. On success the detail is fetched again and the
     * button hidden; on error the progress indicator is dismissed and the exception message is
     * shown as a toast.
     */
    private void resolveTicket() {
        Ticket ticket = selectedItemViewModel.getTicket().getValue();
        if (ticket == null) {
            return;
        }
        Utils.showProgress(detailBinding.getRoot());
        Transit.resolveTicket(ticket.getId(), new TransitCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                Utils.dismissProgressDialog(detailBinding.getRoot());
                getFeedbackDetail();
                detailBinding.btnSolved.setVisibility(View.GONE);
            }

            @Override
            public void onError(TransitException exception) {
                Utils.dismissProgressDialog(detailBinding.getRoot());
                Utils.showToast(getContext(), exception.getMessage());
            }
        });
    }

    private void getFeedbackDetail() {

        Map<String, Object> requestMap = new HashMap<>();

        Ticket ticket = selectedItemViewModel.getTicket().getValue();

        if (ticket == null) {
            return;
        }

        requestMap.put("ticketId", ticket.getId());

        // Both callbacks clear the spinner, so it stops whether the request succeeds or fails.
        detailBinding.swipeRefreshLayout.setRefreshing(true);

        Transit.getFeedbackDetail(requestMap, new TransitCallback<TicketDetail>() {
            @Override
            public void onSuccess(TicketDetail ticketDetail) {
                detailBinding.swipeRefreshLayout.setRefreshing(false);
                if (ticketDetail != null) {
                    // Replaces the selected ticket with the server copy and sets the file list,
                    // which fires the image observer registered in onViewCreated.
                    selectedItemViewModel.select(ticketDetail.getTicket());
                    selectedItemViewModel.setTicketFileList(ticketDetail.getTicketFileList());
                    detailBinding.textTicketType.setText(getTicketTypes(ticketDetail.getTicket().getTicketType()));
                    detailBinding.textTicketSource.setText(getTicketSources(ticketDetail.getTicket().getTicketSource()));
                }
            }

            @Override
            public void onError(TransitException exception) {
                detailBinding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Maps the numeric ticket type to a label by array position; a value outside the resource
     * array's bounds throws ArrayIndexOutOfBoundsException, and the same holds for
     * getTicketSources.
     */
    private String getTicketTypes(int index) {
        return getResources().getStringArray(R.array.transit_sdk_array_ticket_types)[index];
    }

    private String getTicketSources(int index) {
        return getResources().getStringArray(R.array.transit_sdk_array_ticket_sources)[index];
    }

    private void showImages() {
        Ticket ticket = selectedItemViewModel.getTicket().getValue();
        if (ticket != null) {
            getImage(ticket.getId());
        }
    }

    private void getImage(String id) {
        Transit.showFile(id, new TransitCallback<TicketFileList>() {
            @Override
            public void onSuccess(TicketFileList ticketFileList) {
                // Files fill the five views in order, and files past the fifth are not shown; with
                // no files the extras group is hidden.
                List<TicketFile> ticketFileArrayList = ticketFileList.getMainFiles();
                if (ticketFileArrayList.size() > 0) {
                    detailBinding.groupExtras.setVisibility(View.VISIBLE);
                    for (int i = 0; i < ticketFileArrayList.size() && i < getImageViews().length; i++) {

                        // Captured per iteration, so each click listener opens its own file's
                        // data.
                        TicketFile ticketFile = ticketFileArrayList.get(i);


                        getImageViews()[i].setBackgroundResource(R.drawable.transit_sdk_bg_outline_small_radius);
                        getImageViews()[i].setImageBitmap(galleryViewModel.base64ToBitmap(ticketFile.getValue()));

                        // Stores the tapped image's base64 data in the shared gallery view model
                        // before navigating, so the gallery destination can pick it up; navigation
                        // failures are logged.
                        getImageViews()[i].setOnClickListener(v -> {
                            galleryViewModel.setBase64Str(ticketFile.getValue());
                            try {
                                Navigation.findNavController(detailBinding.getRoot()).navigate(R.id.GalleryDialog);
                            } catch (Exception e) {
                                TransitLogger.e(e.getMessage(), e);
                            }
                        });
                    }

                } else {
                    detailBinding.groupExtras.setVisibility(View.GONE);
                }

            }

            // Errors are ignored, so the image area keeps whatever it showed before.
            @Override
            public void onError(TransitException exception) {

            }
        });

    }

    /**
     * Array order fixes where each file lands: file 0 goes to imageExtra0, and so on through file
     * 4 in imageExtra4.
     */
    private ImageView[] getImageViews() {
        return new ImageView[]{
                detailBinding.imageExtra0,
                detailBinding.imageExtra1,
                detailBinding.imageExtra2,
                detailBinding.imageExtra3,
                detailBinding.imageExtra4
        };
    }
}
