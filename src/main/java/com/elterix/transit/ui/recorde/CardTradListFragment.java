/*
 * Shows the card's trade records, keeping only consumption entries, in a list. onViewCreated
 * connects the adapter to tradeRecordList, registers a reload hook on the activity-scoped
 * RecordViewModel, and then fetches once. Each fetch turns that model's refreshing flag on before
 * calling Transit.getCardTradeRecord and off again in either callback. The fragment and the
 * adapter share one list instance, so a fetch clears and refills it in place and then notifies the
 * adapter.
 */
package com.elterix.transit.ui.recorde;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.oem.card.Card;
import com.elterix.transit.oem.card.TradeRecord;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentCardTradListBinding;

import java.util.ArrayList;
import java.util.List;

public class CardTradListFragment extends BaseFragment {

    /**
     * Handed to the adapter by reference. It must be changed in place and never reassigned, or the
     * adapter keeps showing the old list.
     */
    private final List<TradeRecord> tradeRecordList = new ArrayList<>();

    private TransitFragmentCardTradListBinding cardTradListBinding;
    private RecordViewModel recordViewModel;

    private CardTradeListAdapter tradeListAdapter;

    public static CardTradListFragment newInstance() {
        CardTradListFragment fragment = new CardTradListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        cardTradListBinding = TransitFragmentCardTradListBinding.inflate(inflater, container, false);
        return cardTradListBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setRefreshListener();
        getCardTradeList();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public boolean isActionBarLight(){
        return true;
    }

    private void initView() {
        tradeListAdapter = new CardTradeListAdapter(tradeRecordList);
        Utils.addDivider(getContext(), cardTradListBinding.recyclerView);
        cardTradListBinding.recyclerView.setAdapter(tradeListAdapter);
    }


    private void setRefreshListener() {
        // Scoped to the activity, so the refreshing flag and the refresh hook are shared with
        // anything else in that activity that uses RecordViewModel.
        recordViewModel = new ViewModelProvider(mActivity).get(RecordViewModel.class);
        recordViewModel.setTradeListRefreshListener(this::getCardTradeList);
    }

    private void getCardTradeList() {
        recordViewModel.setIsRefreshing(true);

        Transit.getCardTradeRecord(new TransitCallback<Card>() {
            @Override
            public void onSuccess(Card card) {
                recordViewModel.setIsRefreshing(false);
                // The list is cleared before filtering, so a null card or a card with no records
                // leaves an empty list. Only consume-type records are kept.
                tradeRecordList.clear();
                if (card != null && card.getTradeRecords() != null) {
                    List<TradeRecord> records = card.getTradeRecords();
                    for (TradeRecord tradeRecord : records) {
                        if (tradeRecord.isConsumeType()) tradeRecordList.add(tradeRecord);
                    }
                }
                tradeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TransitException error) {
                // On error the previous list stays on screen; only the refreshing flag is reset.
                recordViewModel.setIsRefreshing(false);
            }
        });
    }


}
