package com.elterix.transit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elterix.transit.ui.databinding.TransitViewProgressBinding;

/**
 * The ProgressBar destination: a dialog the user can't dismiss, shown over a screen while it waits
 * (Utils.showProgress) and popped when the answer arrives.
 */
public class ProgressBarDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return TransitViewProgressBinding.inflate(inflater, container, false).getRoot();
    }
}
