/*
 * Runs the maintenance screen. It binds a form to MaintenanceViewModel and sends an SMS validation
 * code to the entered mobile. On submit, or on a tap on the records row, it sets a type value and
 * navigates to the maintenance progress destination. The view model comes from the activity, so
 * values entered here stay readable by other fragments of the same activity. Validation lives in
 * the view model: each check returns -1 when valid, and any other value is shown as a toast
 * message.
 */
package com.elterix.transit.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentMaintenanceBinding;

public class MaintenanceFragment extends BaseFragment {
    private TransitFragmentMaintenanceBinding maintenanceBinding;
    private MaintenanceViewModel maintenanceViewModel;

    @Override
    protected Toolbar getToolbar() {
        // Only valid after onCreateView has set the binding.
        return maintenanceBinding.includeActionBar.toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        maintenanceBinding = TransitFragmentMaintenanceBinding.inflate(inflater, container, false);
        return maintenanceBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        maintenanceViewModel = new ViewModelProvider(mActivity).get(MaintenanceViewModel.class);
        maintenanceBinding.setMaintenanceViewModel(maintenanceViewModel);
        // Binding the view lifecycle owner lets LiveData in the layout update the views only while
        // this fragment's view exists.
        maintenanceBinding.setLifecycleOwner(this.getViewLifecycleOwner());

        maintenanceBinding.btnRefundProgress.setOnClickListener(v -> submit());
        maintenanceBinding.layoutMaintenanceRecords.setOnClickListener(v -> maintenanceHistory());
        maintenanceBinding.btnGetValidateCode.setOnClickListener(v -> getValidateCode());
    }

    private void getValidateCode() {
        // The mobile is checked first; only when it is valid is the code requested and a progress
        // indicator shown.
        int result = maintenanceViewModel.checkMobile();
        String mobile = maintenanceViewModel.getMobile().getValue();
        if (result != -1) {
            Utils.showToast(getContext(), result);
        } else {
            Utils.showProgress(maintenanceBinding.getRoot());
            Transit.sendValidateCode(mobile, new TransitCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) throws TransitException {
                    // A null or false result becomes a TransitException with code 10013 thrown
                    // from onSuccess. The button is frozen and the progress dismissed here only on
                    // a true result.
                    if (result != null && result) {
                        Utils.showToast(getContext(), "短信验证码发送成功，请注意查收");
                        Utils.frozenButton(maintenanceBinding.btnGetValidateCode);
                        Utils.dismissProgressDialog(maintenanceBinding.getRoot());
                    } else {
                        throw new TransitException(10013,"短信验证码发送失败");
                    }
                }

                @Override
                public void onError(TransitException error) {
                    Utils.showToast(getContext(), error.getMessage());
                    Utils.dismissProgressDialog(maintenanceBinding.getRoot());
                }
            });
        }
    }

    private void submit() {
        // All three checks run, but the toasts follow the order repair number, mobile, code; with
        // both a bad mobile and a bad code, only the mobile error is shown.
        int checkValidateCode = maintenanceViewModel.checkValidateCode();
        int checkMobile = maintenanceViewModel.checkMobile();
        int checkRepairNumber = maintenanceViewModel.checkRepairNumber();
        if (checkRepairNumber != -1) {
            Utils.showToast(getContext(), checkRepairNumber);
        } else if (checkMobile != -1) {
            Utils.showToast(getContext(), checkMobile);
        } else if (checkValidateCode != -1) {
            Utils.showToast(getContext(), checkValidateCode);
        } else {
            // Type 0 marks a submit and type 1, in maintenanceHistory, a records lookup; it is set
            // before navigating so the value is in place when the destination opens.
            maintenanceViewModel.setTypeValue(0);
            maintenanceProgress();
        }
    }


    private void maintenanceHistory() {
        maintenanceViewModel.setTypeValue(1);
        maintenanceProgress();
    }

    /**
     * Navigation failures, such as no NavController for the view or an action unknown from the
     * current destination, are logged and swallowed, so the tap does nothing instead of crashing.
     */
    private void maintenanceProgress() {
        try {
            Navigation.findNavController(maintenanceBinding.getRoot()).navigate(R.id.action_to_maintenance_progress);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }
}
