package com.elterix.transit.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elterix.transit.ui.card.PaymentViewModel;
import com.elterix.transit.ui.card.SePayViewModel;
import com.elterix.transit.ui.databinding.TransitActivityTransitBinding;

/**
 * Host of the transit screens, started by TransitUI.pop: the NavHost of transit_nav_graph, whose
 * start is the card page. It also holds what the payment page relies on: the CMB bridge, whose
 * answers go to PaymentViewModel, and the phone's SE pay channel, looked up once in
 * SePayViewModel.
 */
public class TransitActivity extends AppCompatActivity {
    private CmpHandler cmbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TransitActivityTransitBinding.inflate(getLayoutInflater()).getRoot());
        ViewModelProvider provider = new ViewModelProvider(this);
        PaymentViewModel paymentViewModel = provider.get(PaymentViewModel.class);
        cmbHandler = new CmpHandler(paymentViewModel::setCmbResponse).init(this);
        provider.get(SePayViewModel.class).prepareSePayment(this);
    }

    public CmpHandler getCmbHandler() {
        return cmbHandler;
    }

    /**
     * The toolbar's arrow goes back the way the Back key does, so the screens' own Back handling
     * applies to it too.
     */
    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        cmbHandler.destroy();
        super.onDestroy();
    }
}
