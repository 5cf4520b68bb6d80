/*
 * Lists a user's bad-card repair records and drives the refund application started from them.
 * onViewCreated fetches two activity-scoped view models, fills a RecyclerView through
 * loadProcessList and starts observing the refund state. A row click opens refund details, opens
 * feedback, or begins a refund. During a refund the state LiveData moves the flow: 0 fetches an
 * auth string and runs the Alipay AuthTask on a worker thread. The thread's result returns through
 * mHandler, which stores the auth code and sets state 1, and that submits the refund. Both steps
 * put the state back to -1 so each one fires once.
 */
package com.elterix.transit.ui.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.alipay.sdk.app.AuthTask;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.ticket.TicketRepair;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentMaintenanceProgressBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaintenanceProgressFragment extends BaseFragment {

    /**
     * Set as msg.what on the auth result message that the worker thread sends to mHandler.
     */
    public static final int SDK_AUTH_FLAG = 1026;
    /**
     * Owned by the fragment and handed by reference to the adapter. Each load clears and refills
     * it in place, then notifies the adapter, so it must stay the same instance.
     */
    private final List<TicketRepair> ticketRepairList = new ArrayList<>();

    private TransitFragmentMaintenanceProgressBinding maintenanceProgressBinding;

    private MaintenanceViewModel maintenanceViewModel;
    private MaintenanceApplyRefundViewModel maintenanceApplyRefundViewModel;

    private MaintenanceProgressAdapter maintenanceProgressAdapter;


    /**
     * Dispatches row clicks from the adapter: type 1 starts a refund application, 2 opens
     * feedback, and any other value opens refund detail.
     */
    private final MaintenanceProgressAdapter.OnItemClickedListener onItemClickedListener = (type, ticket) -> {
        if (type == 1) {
            // 申请退款
            showAuthDialog(ticket);
        } else if (type == 2) {
            // 反馈结果
            toFeedback(ticket);
        } else {
            // 退款详情
            toRefundDetail(ticket);
        }
    };


    @Override
    protected Toolbar getToolbar() {
        // Valid only after onCreateView has assigned the binding.
        return maintenanceProgressBinding.includeActionBar.toolbar;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        maintenanceProgressBinding = TransitFragmentMaintenanceProgressBinding.inflate(inflater, container, false);
        return maintenanceProgressBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to mActivity rather than to the fragment, so these are the same instances any
        // other screen using that activity as owner obtains. The query inputs, the selected ticket
        // and the refund state all pass through them.
        ViewModelProvider viewModelProvider = new ViewModelProvider(mActivity);
        maintenanceViewModel = viewModelProvider.get(MaintenanceViewModel.class);
        maintenanceApplyRefundViewModel = viewModelProvider.get(MaintenanceApplyRefundViewModel.class);

        maintenanceProgressAdapter = new MaintenanceProgressAdapter(ticketRepairList, onItemClickedListener);

        maintenanceProgressBinding.recyclerView.setAdapter(maintenanceProgressAdapter);
        // Pull-to-refresh reloads with refresh=true, which shows the swipe spinner instead of the
        // progress overlay.
        maintenanceProgressBinding.swipeRefreshLayout.setOnRefreshListener(() -> loadProcessList(true));
        loadProcessList(false);
        // The state observer is registered after the first load. LiveData replays its current
        // value to a new observer, so a state left at 0 or 1 would run its step again here; this
        // is why each step resets the state to -1.
        onAliPayAuthed();
    }

    private void loadProcessList(boolean refresh) {
        // The comparison guards unboxing: null, 0 and any value other than 1 all take the query
        // branch.
        Integer status = maintenanceViewModel.getType().getValue();
        if (status != null && status == 1) {
            getMaintenanceProcessHistoryList(refresh);
        } else {
            getMaintenanceProcessList(refresh);
        }

    }

    private void getMaintenanceProcessList(boolean refresh) {
        // Read at call time, so a pull-to-refresh repeats the query with the same repair number,
        // mobile and code.
        String repairNo = maintenanceViewModel.getRepairNumber().getValue();
        String mobile = maintenanceViewModel.getMobile().getValue();
        String verifyCode = maintenanceViewModel.getValidateCode().getValue();

        // Clearing first removes stale rows while the request runs; a failed request leaves the
        // list empty.
        ticketRepairList.clear();
        maintenanceProgressAdapter.notifyDataSetChanged();
        // refresh chooses which indicator is shown, and both callbacks hide that same one.
        if (refresh) {
            maintenanceProgressBinding.swipeRefreshLayout.setRefreshing(true);
        } else {
            Utils.showProgress(maintenanceProgressBinding.getRoot());
        }

        Transit.queryBadCardRefundRecord(repairNo, mobile, verifyCode, new TransitCallback<List<TicketRepair>>() {
            @Override
            public void onSuccess(List<TicketRepair> result) throws TransitException {
                if (result != null && !result.isEmpty()) {
                    ticketRepairList.addAll(result);
                    maintenanceProgressAdapter.notifyDataSetChanged();
                }
                // The empty-state tip shows whenever no rows were added, including when the result
                // is null.
                maintenanceProgressBinding.textViewTips.setVisibility(ticketRepairList.isEmpty() ? View.VISIBLE : View.GONE);

                if (refresh) {
                    maintenanceProgressBinding.swipeRefreshLayout.setRefreshing(false);
                } else {
                    Utils.dismissProgressDialog(maintenanceProgressBinding.getRoot());
                }
            }

            @Override
            public void onError(TransitException exception) {
                if (refresh) {
                    maintenanceProgressBinding.swipeRefreshLayout.setRefreshing(false);
                } else {
                    Utils.dismissProgressDialog(maintenanceProgressBinding.getRoot());
                }

                // For these two codes the message is shown and the screen is left by a back press;
                // every other code only shows the message.
                if (10084 == exception.getCode() || 10083 == exception.getCode()) {
                    Utils.showToast(getContext(), exception.getMessage());
                    mActivity.onBackPressed();
                } else {
                    Utils.showToast(getContext(), exception.getMessage());
                }
            }
        });

    }

    /**
     * Loads history without any query inputs. Clearing and indicator handling match the query
     * branch, but errors are not shown and the tip visibility is left unchanged.
     */
    private void getMaintenanceProcessHistoryList(boolean refresh) {

        ticketRepairList.clear();
        maintenanceProgressAdapter.notifyDataSetChanged();
        if (refresh) {
            maintenanceProgressBinding.swipeRefreshLayout.setRefreshing(true);
        } else {
            Utils.showProgress(maintenanceProgressBinding.getRoot());
        }
        Transit.queryBadCardRefundHistoryRecord(new TransitCallback<List<TicketRepair>>() {
            @Override
            public void onSuccess(List<TicketRepair> result) throws TransitException {
                if (result != null && !result.isEmpty()) {
                    ticketRepairList.addAll(result);
                    maintenanceProgressAdapter.notifyDataSetChanged();
                }
                maintenanceProgressBinding.textViewTips.setVisibility(ticketRepairList.isEmpty() ? View.VISIBLE : View.GONE);

                if (refresh) {
                    maintenanceProgressBinding.swipeRefreshLayout.setRefreshing(false);
                } else {
                    Utils.dismissProgressDialog(maintenanceProgressBinding.getRoot());
                }
            }

            @Override
            public void onError(TransitException exception) {
                if (refresh) {
                    maintenanceProgressBinding.swipeRefreshLayout.setRefreshing(false);
                } else {
                    Utils.dismissProgressDialog(maintenanceProgressBinding.getRoot());
                }
            }
        });
    }

    private void toRefundDetail(TicketRepair ticketRepair) {
        try {
            NavController navController = Navigation.findNavController(maintenanceProgressBinding.getRoot());
            Bundle bundle = new Bundle();
            // The key must match the one MaintenanceRefundDetailFragment reads in onCreate, and
            // the whole TicketRepair travels as a Serializable.
            bundle.putSerializable("argument_ticket", ticketRepair);
            navController.navigate(R.id.action_to_maintenance_refund_detail, bundle);
        } catch (Exception e) {
            // findNavController throws when the view has no NavController, and navigate throws for
            // an action unknown at the current destination. Either failure is logged and the click
            // does nothing.
            TransitLogger.e(e.getMessage(), e);
        }
    }

    private void showAuthDialog(TicketRepair ticketRepair) {
        try {
            // The state is reset to -1 before the ticket is stored, so the observer ignores a
            // leftover 0 or 1 while the channel dialog is open. The stored ticket is the one
            // applyRefund later submits.
            maintenanceApplyRefundViewModel.setState(-1);
            maintenanceApplyRefundViewModel.setTicket(ticketRepair);
            NavController navController = Navigation.findNavController(maintenanceProgressBinding.getRoot());
            // Navigates by destination id rather than by an action.
            navController.navigate(R.id.ChooseMaintenanceRefundChannelDialog);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment. handleMessage therefore runs there, not on the auth worker thread.
     */
    private final Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            try {
                Map<String, String> result = (Map<String, String>) msg.obj;
                // The "result" entry is an &-separated list of key=value pairs. If it is missing
                // or empty, handling ends and the state stays unchanged.
                String resultStatus = result.get("result");
                if (TextUtils.isEmpty(resultStatus)) {
                    return;
                }

                // Example: "a=1&auth_code=XYZ&b=2" splits into three pairs. The second pair
                // contains auth_code, so res2 is [auth_code, XYZ] and XYZ is stored. A matching
                // pair without "=" makes res2[1] throw, and the catch logs it.
                String[] res1 = resultStatus.split("&");
                for (String i : res1) {
                    if (i.contains("auth_code")) {
                        String[] res2 = i.split("=");
                        maintenanceApplyRefundViewModel.setAuthCode(res2[1]);
                        // The code is stored before the state changes because applyRefund, which
                        // the state observer runs, reads it.
                        maintenanceApplyRefundViewModel.setState(1);
                        break;
                    }
                }
            } catch (Exception e) {
                TransitLogger.e(e.getMessage(), e);
            }
        }
    };


    private void onAliPayAuthed() {
        // Tied to the view lifecycle, so the observer stops with the view. States other than 0 and
        // 1, such as -1, do nothing.
        maintenanceApplyRefundViewModel.getState().observe(getViewLifecycleOwner(), status -> {
            if (status == 0) {
                getPayAuthToken();
            } else if (status == 1) {
                applyRefund();
            }
        });
    }

    /**
     * 支付宝授权
     */
    private void doAuth(final String authInfo) {
        // Empty auth info shows a toast and returns without touching the state.
        if (authInfo == null || TextUtils.isEmpty(authInfo)) {
            Utils.showToast(getContext(), "订单信息不能为空");
            return;
        }

        // authV2 blocks while the Alipay UI runs, so it runs on a new thread. Its result map goes
        // back to mHandler as msg.obj.
        Runnable authRunnable = () -> {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(getActivity());
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);

            Message msg = new Message();
            msg.what = SDK_AUTH_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    /**
     * 获取支付宝授权
     */
    private void getPayAuthToken() {
        // Resetting first consumes the 0 that triggered this call; otherwise a re-attached
        // observer would receive 0 again and request another token.
        maintenanceApplyRefundViewModel.setState(-1);
        Transit.getPayAuthToken(new TransitCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty token is dropped without a message, and the flow stops at state -1.
                if (!TextUtils.isEmpty(result)) {
                    doAuth(result);
                }
            }

            @Override
            public void onError(TransitException exception) {
                Utils.showToast(getContext(), "获取支付宝实名认证信息失败");
            }
        });
    }

    /**
     * 发起退款申请
     */
    private void applyRefund() {
        String authCode = maintenanceApplyRefundViewModel.getAuthCode().getValue();
        TicketRepair ticket = maintenanceApplyRefundViewModel.getTicket().getValue();

        // The ticket comes from showAuthDialog and the code from mHandler. If either is missing,
        // the state is reset and no request is sent.
        if (TextUtils.isEmpty(authCode) || ticket == null) {
            Utils.showToast(getContext(), "退款申请失败");
            maintenanceApplyRefundViewModel.setState(-1);
            return;
        }

        Utils.showProgress(maintenanceProgressBinding.getRoot());

        Transit.refundBadCard(ticket.getRepairNo(), authCode, new TransitCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) throws TransitException {
                // Only Boolean.TRUE counts as success; null or false makes onSuccess throw a
                // TransitException with code 10058.
                if (result != null && result) {
                    Utils.dismissProgressDialog(maintenanceProgressBinding.getRoot());
                    // Reset before navigating, so returning to this screen does not submit the
                    // refund again.
                    maintenanceApplyRefundViewModel.setState(-1);
                    toApplyRefundResult();
                } else {
                    throw new TransitException(10058, "退款申请失败");
                }
            }

            @Override
            public void onError(TransitException exception) {
                Utils.showToast(getContext(), exception.getMessage());
                Utils.dismissProgressDialog(maintenanceProgressBinding.getRoot());
                maintenanceApplyRefundViewModel.setState(-1);
            }
        });
    }

    private void toApplyRefundResult() {
        try {
            NavController navController = Navigation.findNavController(maintenanceProgressBinding.getRoot());
            navController.navigate(R.id.action_to_apply_refund_result);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

    private void toFeedback(TicketRepair ticketRepair) {
        try {
            NavController navController = Navigation.findNavController(maintenanceProgressBinding.getRoot());
            Bundle bundle = new Bundle();
            // Only the repair number is passed here, unlike toRefundDetail, which passes the whole
            // ticket.
            bundle.putString("argument_repair_number", ticketRepair.getRepairNo());
            bundle.putInt("argument_category", 4);
            navController.navigate(R.id.action_to_feedback, bundle);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

}
