package com.elterix.transit.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.elterix.transit.TransitLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Helpers the transit screens share. The progress indicator is the ProgressBar dialog destination
 * of the navigation graph, shown and dismissed through the NavController that holds the view.
 */
public class Utils {

    /**
     * A callback may arrive after its fragment has left, with no context: nothing is shown then.
     */
    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the progress dialog over the current screen, once.
     */
    public static void showProgress(View view) {
        try {
            NavController navController = Navigation.findNavController(view);
            NavDestination destination = navController.getCurrentDestination();
            if (destination == null || destination.getId() != R.id.ProgressBar) {
                navController.navigate(R.id.action_show_progress);
            }
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

    /**
     * Pops the progress dialog while it is on top; any other destination is left in place.
     */
    public static void dismissProgressDialog(View view) {
        try {
            NavController navController = Navigation.findNavController(view);
            NavDestination destination = navController.getCurrentDestination();
            if (destination != null && destination.getId() == R.id.ProgressBar) {
                navController.popBackStack();
            }
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

    public static void addDivider(Context context, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    /**
     * Fen to yuan with two decimals: 2350 gives "23.50".
     */
    public static String formatPointToYuan(int point) {
        return new BigDecimal(point).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString();
    }

    /**
     * After a verification code was sent: the button stays disabled for 60 seconds and counts them
     * down, then gets its text back.
     */
    public static void frozenButton(Button button) {
        CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }

    /**
     * After a click: the view takes no further click for a second.
     */
    public static void throttle(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 1_000);
    }
}
