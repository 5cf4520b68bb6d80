/*
 * Shows a full-width dialog anchored to the bottom of the screen, where the user confirms a refund
 * channel before continuing. onCreateView styles the window (no title, full-screen flag, padding,
 * bottom gravity) and inflates the binding. onActivityCreated then clears the window background
 * and sets its size, and onViewCreated wires the two buttons. Choosing the next step writes state
 * 0 into the activity-scoped MaintenanceApplyRefundViewModel and closes the dialog, so the choice
 * stays readable by anything else in the same activity that asks for that view model class.
 */
package com.elterix.transit.ui.feedback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitViewChooseMaintenanceRefundChannelBinding;

public class ChooseMaintenanceRefundChannelDialog extends DialogFragment {
    private TransitViewChooseMaintenanceRefundChannelBinding binding;
    /**
     * Scoped to the host activity rather than this fragment, so the state set here outlives the
     * dialog; stays null if no activity is attached when the view is created.
     */
    private MaintenanceApplyRefundViewModel maintenanceApplyRefundViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Replacing the window's background with a transparent drawable means only the inflated
        // layout is drawn, and the layout call keeps the dialog full width with height following
        // its content.
        Window window = requireDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // set no top status bar get full screen width
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //set padding
        int padding = 20;
        // Padding is in pixels, 20 on each side of the decor view, so the content sits inset from
        // the screen edges.
        window.getDecorView().setPadding(padding, padding, padding, padding);
        //set location on the bottom of the screen
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        binding = TransitViewChooseMaintenanceRefundChannelBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getActivity() != null){
            maintenanceApplyRefundViewModel = new ViewModelProvider(getActivity()).get(MaintenanceApplyRefundViewModel.class);
        }

        binding.btnNextStep.setOnClickListener(view1 -> applyRefund());

        binding.imageViewDismiss.setOnClickListener(view12 -> dismiss());


    }

    private void applyRefund() {
        // The next step proceeds only when the checkbox is ticked; otherwise a toast asks the user
        // to choose a channel and the dialog stays open.
        if(binding.checkBoxAliPay.isChecked()){
            maintenanceApplyRefundViewModel.setState(0);
            dismiss();
        }else{
            Utils.showToast(getContext(),"请选择退款渠道");
        }
    }
}
