/*
 * Collects a feedback form (type, source, order details, contact, text and up to five photos) and
 * sends it through Transit. Photos are picked from the gallery, compressed to a Base64 JPEG and
 * uploaded one at a time; each upload's returned id is appended to the ViewModel's ticket-file id
 * list while the picked Uri goes into uriList at the same index, and an observer on that id list
 * redraws the five image slots from its size. Removing a photo asks Transit to delete it, then
 * drops both entries at that index. On submit, buildParams picks one of three parameter sets by
 * feedback type value, and the request is sent only when the ViewModel's error code is -1. Each
 * network call navigates to a progress destination and pops it in the callback, but only while
 * that destination is still current.
 */
package com.elterix.transit.ui.feedback;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elterix.transit.Base64;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.model.Order;
import com.elterix.transit.ticket.TicketFile;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.card.CardViewModel;
import com.elterix.transit.ui.card.DecimalInputTextWatcher;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps uriList and the ViewModel's ticket-file ids in step: index i of uriList is the local image
 * whose uploaded id sits at index i of the id list, so every add and remove touches both at the
 * same position.
 */
public class FeedbackFragment extends BaseFragment {
    private TransitFragmentFeedbackBinding feedbackBinding;
    /**
     * Local copies of the uploaded images, used only for display; saved across recreation in
     * onSaveInstanceState and restored in onViewCreated only when its size matches the ViewModel's
     * id count.
     */
    private final List<Uri> uriList = new ArrayList<>();
    private Order order;
    private FeedbackViewModel feedbackViewModel;
    /**
     * Used only when no order is passed: it selects spinner position category + 1, and the value 4
     * also makes repairNo the repair number.
     */
    private int category = 0;
    private String repairNo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the framework does not call onCreateOptionsMenu, so the history action
        // would not appear.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // When arguments are absent, order stays null, category stays 0 and repairNo stays null,
        // so setValueIfFromOrderList selects spinner position 1.
        if (args != null) {
            order = (Order) args.getSerializable("argument_order_no");
            category = args.getInt("argument_category");
            repairNo = args.getString("argument_repair_number");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The copy is needed because putParcelableArrayList takes an ArrayList while the field is
        // typed as List.
        outState.putParcelableArrayList("saved_uri_list", new ArrayList<>(uriList));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.transit_sdk_menu_feedback, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the history item as handled; every other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.menu_action_history) {
            showHistory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static final int IMAGE_PICK_CODE = 2019;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked; pickImage is the only caller of startActivityForResult
        // here, so any successful result carrying data is treated as a picked image.
        if (Activity.RESULT_OK == resultCode && data != null) {
            Uri uri = data.getData();
            // A Uri already in uriList is not uploaded again, which keeps a second copy of the
            // same photo from taking another slot; the user gets a toast saying the image was
            // already chosen.
            if (!uriList.contains(uri)) {
                updateImage(uri);
            } else {
                Utils.showToast(getContext(), "已经选择过这张图片");
            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        // Reads from the binding, so it is only usable after onCreateView has assigned it.
        return feedbackBinding.includeActionBar.toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.feedbackBinding = TransitFragmentFeedbackBinding.inflate(inflater, container, false);
        return this.feedbackBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the card number comes from whatever the activity's other
        // screens stored there.
        CardViewModel cardViewModel = new ViewModelProvider(mActivity).get(CardViewModel.class);

        // Scoped to this fragment, so the uploaded ids outlive a configuration change while
        // uriList is rebuilt from the saved bundle.
        this.feedbackViewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        this.feedbackViewModel.setCardNumber(cardViewModel.getCardNo());
        feedbackBinding.setFeedbackViewModel(feedbackViewModel);
        // The isEmpty check skips the restore when this fragment instance kept its field (for
        // example when only its view was recreated). The size check drops saved URIs that no
        // longer line up with the ViewModel's ids, for instance after a fresh ViewModel starts
        // with none, since a mismatch would make the slot redraw index past the list or show the
        // wrong photo.
        if (savedInstanceState != null && uriList.isEmpty()) {
            ArrayList<Uri> savedUris = savedInstanceState.getParcelableArrayList("saved_uri_list");
            if (savedUris != null && savedUris.size() == feedbackViewModel.getTicketFileSize()) {
                uriList.addAll(savedUris);
            }
        }
        // Needed for the binding to observe the ViewModel's LiveData and refresh the layout.
        feedbackBinding.setLifecycleOwner(getViewLifecycleOwner());

        String[] ticketTypes = getResources().getStringArray(R.array.transit_sdk_array_ticket_types);
        feedbackBinding.spinnerTicketType.setAdapter(new FeedbackSpinnerAdapter(getContext(), ticketTypes));
        feedbackBinding.spinnerTicketType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The raw spinner position is handed to the ViewModel; how it maps to the value
                // used in buildParams is decided there.
                feedbackViewModel.setFeedbackType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        String[] ticketSources = getResources().getStringArray(R.array.transit_sdk_array_ticket_sources);
        feedbackBinding.spinnerTicketSource.setAdapter(new FeedbackSpinnerAdapter(getContext(), ticketSources));
        feedbackBinding.spinnerTicketSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                feedbackViewModel.setFeedbackSource(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Captured once per view, so the picker always opens on the day the form was created.
        Calendar calendar = Calendar.getInstance();
        feedbackBinding.editDate.setOnClickListener(v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                    (view1, year, month, dayOfMonth) -> {
                        // DatePicker months are zero-based, hence the +1; no zero padding is
                        // added, so month index 0 and day 9 come out as "1" and "9" in the text.
                        String date = year + "/" + (month + 1) + "/" + dayOfMonth;
                        feedbackBinding.editDate.setText(date);
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // Caps the selectable date at the current moment, so future days cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.show();
        });
        feedbackBinding.editTradeAmount.addTextChangedListener(new DecimalInputTextWatcher(feedbackBinding.editTradeAmount, 7, 2));

        feedbackBinding.btnSubmit.setOnClickListener(v -> {
            sendFeedback();
            Utils.throttle(v);
        });
        // Each slot only opens the gallery when it is the next empty one: slot i reacts only while
        // exactly i images are held, so photos are filled strictly left to right and filled slots
        // ignore taps.
        feedbackBinding.imageExtra0.setOnClickListener(v -> {
            if (feedbackViewModel.getTicketFileSize() == 0) {
                pickImage();
            }
        });
        feedbackBinding.imageExtra1.setOnClickListener(v -> {
            if (feedbackViewModel.getTicketFileSize() == 1) {
                pickImage();
            }
        });
        feedbackBinding.imageExtra2.setOnClickListener(v -> {
            if (feedbackViewModel.getTicketFileSize() == 2) {
                pickImage();
            }
        });
        feedbackBinding.imageExtra3.setOnClickListener(v -> {
            if (feedbackViewModel.getTicketFileSize() == 3) {
                pickImage();
            }
        });
        feedbackBinding.imageExtra4.setOnClickListener(v -> {
            if (feedbackViewModel.getTicketFileSize() == 4) {
                pickImage();
            }
        });

        // Each remove button passes its own slot index, which matches the index in both uriList
        // and the id list because slots are filled in order.
        feedbackBinding.imageRemove0.setOnClickListener(v -> removeRemoteImage(0));
        feedbackBinding.imageRemove1.setOnClickListener(v -> removeRemoteImage(1));
        feedbackBinding.imageRemove2.setOnClickListener(v -> removeRemoteImage(2));
        feedbackBinding.imageRemove3.setOnClickListener(v -> removeRemoteImage(3));
        feedbackBinding.imageRemove4.setOnClickListener(v -> removeRemoteImage(4));

        // Redraws the slots from the id count rather than from the emitted list; each show method
        // reads uriList entries 0..count-1, so uriList must already hold at least as many entries
        // as there are ids when this fires.
        feedbackViewModel.getTicketFileIds().observe(this.getViewLifecycleOwner(), strings -> {
            int fileSize = feedbackViewModel.getTicketFileSize();
            switch (fileSize) {
                case 1:
                    showOneImages();
                    break;
                case 2:
                    showTwoImages();
                    break;
                case 3:
                    showThreeImages();
                    break;
                case 4:
                    showFourImages();
                    break;
                case 5:
                    showAllImages();
                    break;
                // Covers zero images and any count outside 1..5, showing only the add button in
                // slot 0.
                default:
                    showNoneImages();
                    break;
            }
        });

        // Runs last so the spinner selections and prefilled values it sets are not overwritten by
        // the setup above.
        setValueIfFromOrderList();
    }

    private void setValueIfFromOrderList() {
        // Without an order, the type comes from the category argument; category 4 selects position
        // 5 and also fills the repair number.
        if (order == null) {
            feedbackBinding.spinnerTicketType.setSelection(category + 1);
            if (category == 4) {
                feedbackViewModel.setRepairNumber(repairNo);
            }
            return;
        }

        // The order amount is converted with Utils.formatPointToYuan before being shown.
        feedbackViewModel.setOrderNumber(order.getNo());
        feedbackViewModel.setOrderAmount(Utils.formatPointToYuan(order.getAmount()));
        try {
            // 源日期格式为 "yyyy-MM-dd hh:mm:ss"，转换为 "yyyy/MM/dd"
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
            Date date = sdf.parse(order.getTime());
            sdf.applyPattern("yyyy/MM/dd");
            String time = sdf.format(date);
            feedbackViewModel.setOrderTime(time);
        } catch (ParseException e) {
            feedbackViewModel.setOrderTime(null);
        }

        // 根据订单类型预选反馈类型
        switch (order.getOrderType()) {
            // Order types 1 and 3 both select type position 1, type 2 selects position 2 and type
            // 9 selects position 3; any other type leaves the spinner at its current position.
            case 1:
            case 3:
                feedbackBinding.spinnerTicketType.setSelection(1);
                break;
            case 2:
                feedbackBinding.spinnerTicketType.setSelection(2);
                break;
            case 9:
                feedbackBinding.spinnerTicketType.setSelection(3);
                break;
        }
    }

    /**
     * Five images: every slot shows its photo with a remove button and no add button remains.
     */
    private void showAllImages() {
        feedbackBinding.imageExtra4.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra4.setImageURI(uriList.get(4));
        feedbackBinding.imageRemove4.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra3.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra3.setImageURI(uriList.get(3));
        feedbackBinding.imageRemove3.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra2.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra2.setImageURI(uriList.get(2));
        feedbackBinding.imageRemove2.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra1.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra1.setImageURI(uriList.get(1));
        feedbackBinding.imageRemove1.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setImageURI(uriList.get(0));
        feedbackBinding.imageRemove0.setVisibility(View.VISIBLE);
    }

    /**
     * Four images: slots 0 to 3 show photos with remove buttons and slot 4 becomes the add button.
     */
    private void showFourImages() {
        feedbackBinding.imageExtra4.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra4.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove4.setVisibility(View.GONE);
        feedbackBinding.imageExtra3.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra3.setImageURI(uriList.get(3));
        feedbackBinding.imageRemove3.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra2.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra2.setImageURI(uriList.get(2));
        feedbackBinding.imageRemove2.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra1.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra1.setImageURI(uriList.get(1));
        feedbackBinding.imageRemove1.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setImageURI(uriList.get(0));
        feedbackBinding.imageRemove0.setVisibility(View.VISIBLE);
    }

    /**
     * Three images: slot 3 is the add button and slot 4 is INVISIBLE, which hides it but keeps its
     * space in the layout.
     */
    private void showThreeImages() {
        feedbackBinding.imageExtra4.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra4.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove4.setVisibility(View.GONE);
        feedbackBinding.imageExtra3.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra3.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove3.setVisibility(View.GONE);
        feedbackBinding.imageExtra2.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra2.setImageURI(uriList.get(2));
        feedbackBinding.imageRemove2.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra1.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra1.setImageURI(uriList.get(1));
        feedbackBinding.imageRemove1.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setImageURI(uriList.get(0));
        feedbackBinding.imageRemove0.setVisibility(View.VISIBLE);
    }

    /**
     * Two images: slot 2 is the add button, slots 3 and 4 are hidden; the add icon is reset on
     * hidden slots so a later reveal never shows a stale photo.
     */
    private void showTwoImages() {
        feedbackBinding.imageExtra4.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra4.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove4.setVisibility(View.GONE);
        feedbackBinding.imageExtra3.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra3.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove3.setVisibility(View.GONE);
        feedbackBinding.imageExtra2.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra2.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove2.setVisibility(View.GONE);
        feedbackBinding.imageExtra1.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra1.setImageURI(uriList.get(1));
        feedbackBinding.imageRemove1.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setImageURI(uriList.get(0));
        feedbackBinding.imageRemove0.setVisibility(View.VISIBLE);
    }

    /**
     * One image: only slot 0 shows a photo and slot 1 offers the add button.
     */
    private void showOneImages() {
        feedbackBinding.imageExtra4.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra4.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove4.setVisibility(View.GONE);
        feedbackBinding.imageExtra3.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra3.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove3.setVisibility(View.GONE);
        feedbackBinding.imageExtra2.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra2.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove2.setVisibility(View.GONE);
        feedbackBinding.imageExtra1.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra1.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove1.setVisibility(View.GONE);
        feedbackBinding.imageExtra0.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setImageURI(uriList.get(0));
        feedbackBinding.imageRemove0.setVisibility(View.VISIBLE);
    }

    /**
     * No images: slot 0 is the add button and slots 1 to 4 are hidden without removal buttons.
     */
    private void showNoneImages() {
        feedbackBinding.imageExtra4.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra4.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove4.setVisibility(View.GONE);
        feedbackBinding.imageExtra3.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra3.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove3.setVisibility(View.GONE);
        feedbackBinding.imageExtra2.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra2.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove2.setVisibility(View.GONE);
        feedbackBinding.imageExtra1.setVisibility(View.INVISIBLE);
        feedbackBinding.imageExtra1.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove1.setVisibility(View.GONE);
        feedbackBinding.imageExtra0.setVisibility(View.VISIBLE);
        feedbackBinding.imageExtra0.setImageResource(R.drawable.transit_sdk_ic_add_circle);
        feedbackBinding.imageRemove0.setVisibility(View.GONE);
    }

    private void sendFeedback() {
        // buildParams runs before the check because each builder clears the error code before
        // reading the fields; only a code of -1 afterwards lets the request go out, and any other
        // code is passed to the toast instead.
        Map<String, Object> params = buildParams();
        if (feedbackViewModel.getErrorCode() == -1) {
            NavController navController = Navigation.findNavController(feedbackBinding.getRoot());
            navController.navigate(R.id.action_show_progress);
            Transit.sendFeedback(params, new TransitCallback<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> data) {
                    // The progress destination is popped only if it is still on top, so a screen
                    // the user reached meanwhile is not popped by mistake.
                    if (navController.getCurrentDestination().getId() == R.id.ProgressBar) {
                        navController.popBackStack();
                    }
                    // Success always moves on to the result screen, after the progress screen is
                    // gone.
                    navController.navigate(R.id.action_to_feedback_result);
                }

                @Override
                public void onError(TransitException e) {
                    if (navController.getCurrentDestination().getId() == R.id.ProgressBar) {
                        navController.popBackStack();
                    }
                    // On failure the form stays in place with its contents, so the user can
                    // resend.
                    Utils.showToast(getContext(), e.getMessage());
                }
            });
        } else {
            Utils.showToast(getContext(), feedbackViewModel.getErrorCode());
        }
    }

    private Map<String, Object> buildParams() {
        // Value 5 builds repair parameters, 6 builds "other" parameters, and every other value,
        // including any unexpected one, builds business parameters.
        int feedbackTypeValue = feedbackViewModel.getFeedbackTypeValue();
        switch (feedbackTypeValue) {
            case 5: {
                return buildRepairFeedbackParams();
            }
            case 6: {
                return buildOtherFeedbackParams();
            }
            default: {
                return buildBizFeedbackParams();
            }
        }
    }

    /**
     * 构建 业务 反馈的 请求参数
     *
     * @return 各参数的键值对
     */
    private Map<String, Object> buildBizFeedbackParams() {
        // Sends the full set, including order amount, time, number and card number read from the
        // ViewModel's LiveData values; those may be null when never set.
        Map<String, Object> params = new HashMap<>();
        feedbackViewModel.clearErrorCode();
        params.put("contactMobile", feedbackViewModel.getContactMobile());
        params.put("ticketFileIds", feedbackViewModel.getTicketFileIds().getValue());
        params.put("content", feedbackViewModel.getContent());
        params.put("orderAmount", feedbackViewModel.getOrderAmount().getValue());
        params.put("orderTime", feedbackViewModel.getOrderTime().getValue());
        params.put("orderNumber", feedbackViewModel.getOrderNumber().getValue());
        params.put("cardNumber", feedbackViewModel.getCardNumber().getValue());
        params.put("ticketSource", feedbackViewModel.getFeedbackSourceValue());
        params.put("ticketType", feedbackViewModel.getFeedbackTypeValue());
        return params;
    }

    /**
     * 构建 其它 反馈的 请求参数
     *
     * @return 各参数的键值对
     */
    private Map<String, Object> buildOtherFeedbackParams() {
        // Keeps contact, content, photos, source and type, but sends no order or card fields.
        Map<String, Object> params = new HashMap<>();
        feedbackViewModel.clearErrorCode();
        params.put("contactMobile", feedbackViewModel.getContactMobile());
        params.put("ticketFileIds", feedbackViewModel.getTicketFileIds().getValue());
        params.put("content", feedbackViewModel.getContent());
        params.put("ticketSource", feedbackViewModel.getFeedbackSourceValue());
        params.put("ticketType", feedbackViewModel.getFeedbackTypeValue());
        return params;
    }

    /**
     * 构建 报修 反馈的 请求参数
     *
     * @return 各参数的键值对
     */
    private Map<String, Object> buildRepairFeedbackParams() {
        // Sends the repair number instead of photos, source or order fields.
        Map<String, Object> params = new HashMap<>();
        feedbackViewModel.clearErrorCode();
        params.put("contactMobile", feedbackViewModel.getContactMobile());
        params.put("content", feedbackViewModel.getContent());
        params.put("repairNumber", feedbackViewModel.getRepairNumber());
        params.put("ticketType", feedbackViewModel.getFeedbackTypeValue());
        return params;
    }

    /**
     * 导航到反馈意见列表页
     */
    private void showHistory() {
        try {
            // Navigation failures, such as the action not being valid from the current
            // destination, are logged instead of crashing the menu tap.
            Navigation.findNavController(feedbackBinding.getRoot()).navigate(R.id.action_to_feedback_list);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

    /**
     * 打开相册
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setTypeAndNormalize resets the data Uri set in the constructor to null, so the gallery
        // is chosen by the image MIME type alone; the result arrives in onActivityResult.
        intent.setTypeAndNormalize("image/*");
        startActivityForResult(intent, IMAGE_PICK_CODE);
    }

    /**
     * 加载图片并调用 Transit 上传
     *
     * @param uri 选择的图片路径
     */
    private void updateImage(final Uri uri) {
        // The progress screen is pushed before the bitmap is decoded, so every path below,
        // success, upload error or read failure, pops it again.
        NavController navController = Navigation.findNavController(feedbackBinding.getRoot());
        navController.navigate(R.id.action_show_progress);
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), uri);
            String base64Photo = compressBitmapToBase64(bitmap);
            // The upload name is the Unix time in seconds plus ".jpg", so two uploads within the
            // same second share a name.
            long time = System.currentTimeMillis() / 1000;
            Transit.uploadImage(time + ".jpg", base64Photo, new TransitCallback<TicketFile>() {
                @Override
                public void onSuccess(TicketFile data) {
                    // The Uri is added before the id is appended, so when the slot observer
                    // redraws from the id count uriList already holds an entry for each index it
                    // reads.
                    uriList.add(uri);
                    feedbackViewModel.appendTicketFileId(data.getId());

                    if (navController.getCurrentDestination().getId() == R.id.ProgressBar) {
                        navController.popBackStack();
                    }
                }

                @Override
                public void onError(TransitException e) {
                    // On upload failure neither list changes, so the slot stays empty and can be
                    // tapped again.
                    Utils.showToast(getContext(), e.getMessage());
                    if (navController.getCurrentDestination().getId() == R.id.ProgressBar) {
                        navController.popBackStack();
                    }
                }
            });
        } catch (IOException e) {
            uriList.remove(uri);
            TransitLogger.e(e.getMessage(), e);
            if (navController.getCurrentDestination().getId() == R.id.ProgressBar) {
                navController.popBackStack();
            }
        }
    }

    /**
     * 先调用 Transit 删除远程图片，再删除本地缓存
     *
     * @param index 下标
     */
    private void removeRemoteImage(final int index) {
        NavController navController = Navigation.findNavController(feedbackBinding.getRoot());
        navController.navigate(R.id.action_show_progress);
        // An empty id means there is nothing to delete remotely, so only the local entries are
        // dropped.
        String ticketFileId = feedbackViewModel.getTicketFileId(index);
        if (!TextUtils.isEmpty(ticketFileId)) {
            Transit.removeImage(ticketFileId, new TransitCallback<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> data) {
                    removeImage(index);
                    if (navController.getCurrentDestination().getId() == R.id.ProgressBar) {
                        navController.popBackStack();
                    }
                }

                @Override
                public void onError(TransitException e) {
                    // 失败时不提示，仍删除本地缓存
                    removeImage(index);
                    if (navController.getCurrentDestination().getId() == R.id.ProgressBar) {
                        navController.popBackStack();
                    }
                }
            });
        } else {
            removeImage(index);
            if (navController.getCurrentDestination().getId() == R.id.ProgressBar) {
                navController.popBackStack();
            }
        }
    }

    /**
     * 删除本地缓存的图片
     *
     * @param index 下标
     */
    private void removeImage(int index) {
        // Removing by index shifts later entries down in both lists together, so the photos move
        // one slot left and the slot-to-index match still holds.
        uriList.remove(index);
        feedbackViewModel.removeTicketFileId(index);
    }

    /**
     * 获取图片路径
     *
     * @param context App 上下文
     * @param uri     资源标志
     * @return 本地路径
     */
    @SuppressWarnings("unused")
    private String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String docPath = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            docPath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            docPath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        docPath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(docPath)) {
            if (uri != null) {
                String fileEnd = uri.toString().substring(uri.toString().lastIndexOf("/"));
                File dcimFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileEnd);
                if (dcimFile.exists()) {
                    docPath = dcimFile.getAbsolutePath();
                } else {
                    File pictureFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileEnd);
                    docPath = pictureFile.getAbsolutePath();
                }
            }
        }
        return docPath;
    }

    /**
     * 压缩图片
     *
     * @param bitmap 位图
     * @return Base64 字符串
     */
    private String compressBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        // JPEG quality, starting at 100 and lowered in steps of 10.
        int options = 100;
        try {
            if (null != bitmap) {
                baos = new ByteArrayOutputStream();
                // 把压缩后的数据存放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

                // 图片大于500K时降低质量重新压缩
                while ((baos.toByteArray().length / 1024) > 500) {
                    if (options < 10) {
                        break;
                    }
                    baos.reset();
                    options -= 10;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                }
                baos.flush();
                baos.close();
                byte[] bytes = baos.toByteArray();
                // The JPEG bytes are Base64-encoded and turned into text as UTF-8, which is the
                // string passed to uploadImage.
                return new String(Base64.getEncoder().encode(bytes), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            TransitLogger.e(e.getMessage(), e);
        } finally {
            if (null != baos) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    TransitLogger.e(e.getMessage(), e);
                }
            }
        }
        // Reached for a null bitmap or after an IOException, in which case uploadImage receives
        // null.
        return null;
    }
}
