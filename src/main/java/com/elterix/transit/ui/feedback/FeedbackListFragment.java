/*
 * Lists the user's feedback tickets page by page, with pull-to-refresh and load-more on scroll.
 * getFeedbackList requests a page of 10 from Transit. Its callback either replaces the list (page
 * 0) or appends a newer page, and keeps the last accepted response in ticketPager for paging
 * decisions. The adapter shares ticketList, so changes appear after notifyDataSetChanged. Tapping
 * a row stores the ticket in the activity-scoped TicketViewModel before navigating to the detail
 * screen, which reads the selection from there.
 */
package com.elterix.transit.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.ticket.Ticket;
import com.elterix.transit.ticket.TicketPager;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackListFragment extends BaseFragment {

    private TransitFragmentFeedbackListBinding feedbackListBinding;

    /**
     * The same instance the adapter reads; it is cleared and appended in place and never
     * reassigned.
     */
    private final List<Ticket> ticketList = new ArrayList<>();
    private TicketViewModel selectedItemViewModel;
    private FeedbackListAdapter feedbackListAdapter;
    /**
     * The last accepted page response, null until the first successful load; its current page and
     * total drive both the load-more check and the stale-page filter.
     */
    private TicketPager ticketPager;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        feedbackListBinding = TransitFragmentFeedbackListBinding.inflate(inflater, container, false);
        return feedbackListBinding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return feedbackListBinding.includeActionBar.toolbar;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // initViewModel and initRecyclerView run before getFeedbackList because its callback uses
        // the adapter, and a row tap uses the view model.
        initViewModel();
        initRecyclerView();
        getFeedbackList(0);
        setRefreshDownListener();
        setRefreshUpListener();

    }

    private void initViewModel() {
        selectedItemViewModel = new ViewModelProvider(mActivity).get(TicketViewModel.class);
    }

    private void initRecyclerView() {
        feedbackListAdapter = new FeedbackListAdapter(ticketList, ticket -> {
            // Selecting before navigating matters: the detail screen takes its ticket id from this
            // view model when its view is created.
            selectedItemViewModel.select(ticket);
            NavController controller = Navigation.findNavController(feedbackListBinding.getRoot());
            controller.navigate(R.id.action_to_feedback_detail);
        });
        // Relies on the adapter's getItemId returning the numeric ticket id of each row.
        feedbackListAdapter.setHasStableIds(true);
        feedbackListBinding.recyclerView.setAdapter(feedbackListAdapter);
        Utils.addDivider(getContext(), feedbackListBinding.recyclerView);
    }

    private void setRefreshUpListener() {

        feedbackListBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                if (recyclerView.getAdapter() == null) {
                    return;
                }

                // Loads the next page when a page has been accepted with current above 0, fewer
                // tickets are shown than the total, the last row is visible and no refresh spinner
                // runs. Example: with current 1, 10 of 25 tickets shown and the last row visible,
                // page 2 is requested.
                if (ticketPager != null && ticketPager.getCurrent() > 0 && ticketList.size() < ticketPager.getTotal() && (layoutManager.findLastVisibleItemPosition() == (recyclerView.getAdapter().getItemCount() - 1)) && !feedbackListBinding.swipeRefreshLayout.isRefreshing()) {
                    getFeedbackList(ticketPager.getCurrent() + 1);
                }
            }
        });
    }

    private void setRefreshDownListener() {
        feedbackListBinding.swipeRefreshLayout.setOnRefreshListener(() -> getFeedbackList(0));
    }

    private void getFeedbackList(int currentPage) {

        // The spinner shows only for the first load or a page-0 refresh, not for load-more, so
        // isRefreshing does not block a second load-more while one is in flight.
        feedbackListBinding.swipeRefreshLayout.setRefreshing(ticketPager == null || currentPage == 0);

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("currentPage", currentPage);
        requestMap.put("size", 10);

        Transit.getFeedbackList(requestMap, new TransitCallback<TicketPager>() {
            @Override
            public void onSuccess(TicketPager wrapper) {
                feedbackListBinding.swipeRefreshLayout.setRefreshing(false);
                if (wrapper == null) {
                    return;
                }

                // Page 0 replaces everything, so a pull-to-refresh drops any pages appended
                // earlier.
                if (currentPage == 0) {
                    ticketPager = wrapper;
                    ticketList.clear();
                    ticketList.addAll(ticketPager.getRecords());
                    feedbackListAdapter.notifyDataSetChanged();
                } else {
                    // A page is appended only if its current number is above the stored one, so a
                    // duplicate or older response adds nothing; if two requests for page 2 both
                    // return, only the first is appended.
                    if (ticketPager == null || ticketPager.getCurrent() < wrapper.getCurrent()) {
                        ticketPager = wrapper;
                        ticketList.addAll(ticketPager.getRecords());
                        feedbackListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(TransitException exception) {
                // A failure only stops the spinner; the list and ticketPager stay as they were, so
                // scrolling again can retry the same page.
                feedbackListBinding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
