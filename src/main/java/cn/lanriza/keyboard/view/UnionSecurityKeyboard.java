/*
 * Shows a numeric keypad in a popup at the bottom of the activity and keeps typed digits in its
 * own buffer, writing only asterisks to the bound EditText. Key taps flow through press, delete
 * and clear, which update the buffer, refresh the mask and notify the listener. The board is
 * opened only from the bound field's click and focus listeners, so bindEditView must come first.
 * setCrypto must be called before getCipher.
 */
package cn.lanriza.keyboard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.security.SecureRandom;

import cn.lanriza.keyboard.security.PINCrypto;

/**
 * 安全数字键盘：输入只保存在键盘内，绑定的输入框只显示掩码；
 * getCipher() 返回经 PINCrypto 加密的输入。
 */
public class UnionSecurityKeyboard {

    public static final String EVENT_INPUT = "input";
    public static final String EVENT_INPUT_FULL = "inputFull";
    public static final String EVENT_DELETE = "delete";
    public static final String EVENT_CLEAR = "clear";
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_DISMISS = "dismiss";
    public static final String EVENT_CONFIRM = "confirm";

    /**
     * key() also uses this value to tell digit keys apart: buttons of this colour get black text,
     * and all others get white.
     */
    private static final int KEY_COLOR = Color.WHITE;
    private static final int FUNCTION_KEY_COLOR = 0xFF5B6B7F;
    private static final int BOARD_COLOR = 0xFFD0D4DA;

    private final Activity activity;
    private final int maxLength;
    private final UnionKeyboardListener listener;
    /**
     * Holds the plain digits. The EditText gets only asterisks, and getCipher hands the buffer out
     * only after encryption.
     */
    private final StringBuilder input = new StringBuilder();
    /**
     * createBoard fills this in visual order: indices 0-8 are the three upper digit rows, and
     * index 9 is the middle key of the bottom row.
     */
    private final Button[] numberButtons = new Button[10];
    private final PopupWindow popup;
    private final SecureRandom random = new SecureRandom();
    private PINCrypto crypto;
    private EditText editView;
    private boolean randomRank;
    private boolean vibrator;

    /**
     * @param activity  所在页面
     * @param style     键盘样式；本键盘只有数字键盘一种样式
     * @param option    样式选项；数字键盘不使用
     * @param maxLength 最多输入的字符数
     * @param listener  事件回调
     */
    public UnionSecurityKeyboard(Activity activity, int style, boolean option, int maxLength,
                                 UnionKeyboardListener listener) {
        this.activity = activity;
        this.maxLength = maxLength;
        this.listener = listener;
        popup = new PopupWindow(createBoard(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs on every dismissal, whether from the confirm key or from focus loss.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UnionSecurityKeyboard.this.listener.onDismiss(EVENT_DISMISS);
            }
        });
        // This must follow createBoard, which creates the buttons it labels. With randomRank still
        // false, the keys read 1-9 then 0.
        rankNumberButtons();
    }

    public void setCrypto(PINCrypto crypto) {
        this.crypto = crypto;
    }

    /**
     * 关联输入框：点击或获得焦点时弹出本键盘（不弹系统输入法），失去焦点时收起。
     */
    public void bindEditView(EditText editText) {
        editView = editText;
        // Stops the system soft keyboard from opening on focus, so only this board takes input.
        editText.setShowSoftInputOnFocus(false);
        // A click covers a tap on a field that already has focus, where no focus change fires.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    show();
                } else {
                    popup.dismiss();
                }
            }
        });
    }

    /**
     * @param random true 时每次弹出都随机排列数字键，false 时按 1-9、0 排列
     */
    public void setRandomRankNumberButtons(boolean random) {
        randomRank = random;
        // Relabels at once so the change shows even while the board is open. show relabels again
        // on each opening.
        rankNumberButtons();
    }

    public void setVibrator(boolean vibrator) {
        this.vibrator = vibrator;
    }

    /**
     * @return 当前输入的密文
     */
    public String getCipher() {
        // Encrypts the whole buffer on each call. crypto stays null until setCrypto is called.
        return crypto.encrypt(input.toString());
    }

    private void show() {
        // Stops a second showAtLocation and a duplicate onShow when the click and the focus
        // listeners both fire for one tap.
        if (popup.isShowing()) {
            return;
        }
        rankNumberButtons();
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        listener.onShow(EVENT_SHOW);
    }

    private void rankNumberButtons() {
        int[] digits = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
        if (randomRank) {
            // Fisher-Yates shuffle: each position from 9 down to 1 swaps with a random index in
            // 0..i, so every order of the ten digits is equally likely.
            for (int i = digits.length - 1; i > 0; i--) {
                int j = random.nextInt(i + 1);
                int t = digits[i];
                digits[i] = digits[j];
                digits[j] = t;
            }
        }
        for (int i = 0; i < numberButtons.length; i++) {
            numberButtons[i].setText(String.valueOf(digits[i]));
        }
    }

    private void press(CharSequence digit) {
        // At the limit, further digits are dropped with no vibration and no event.
        if (input.length() >= maxLength) {
            return;
        }
        // Vibrates for 20 ms on each accepted digit.
        if (vibrator) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
        }
        input.append(digit);
        showMask();
        listener.onInput(EVENT_INPUT);
        // Fires once, on the press that reaches the limit. With maxLength 6, the sixth digit calls
        // onInput and then onInputFull.
        if (input.length() == maxLength) {
            listener.onInputFull(EVENT_INPUT_FULL);
        }
    }

    private void delete() {
        // Delete on an empty buffer leaves the field as it is but still reports onDelete.
        if (input.length() > 0) {
            input.setLength(input.length() - 1);
            showMask();
        }
        listener.onDelete(EVENT_DELETE);
    }

    private void clear() {
        input.setLength(0);
        showMask();
        listener.onClear(EVENT_CLEAR);
    }

    /**
     * Rebuilds the field text from the buffer length, one '*' per digit, and moves the cursor to
     * the end. Without a bound field, digits still collect but nothing is shown.
     */
    private void showMask() {
        if (editView != null) {
            StringBuilder mask = new StringBuilder();
            for (int i = 0; i < input.length(); i++) {
                mask.append('*');
            }
            editView.setText(mask);
            editView.setSelection(mask.length());
        }
    }

    private View createBoard() {
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(BOARD_COLOR);
        // Rows are built top down: a confirm bar, three rows of three digit keys, then clear, one
        // digit key and delete.
        LinearLayout top = row(board);
        top.setGravity(Gravity.END);
        Button confirm = key(top, "完成", FUNCTION_KEY_COLOR);
        LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) confirm.getLayoutParams();
        // Overrides key()'s equal-weight params so confirm takes only its text width at the right
        // end of the top row.
        confirmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        confirmParams.weight = 0;
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener gets onDismiss before onConfirm.
                popup.dismiss();
                listener.onConfirm(EVENT_CONFIRM);
            }
        });
        View.OnClickListener digitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digit keys hold no fixed value: the text set by rankNumberButtons is the digit
                // typed, so shuffled keys still type what they show.
                press(((Button) v).getText());
            }
        };
        LinearLayout keys = null;
        for (int i = 0; i < 9; i++) {
            // Starts a new row at keys 0, 3 and 6.
            if (i % 3 == 0) {
                keys = row(board);
            }
            numberButtons[i] = key(keys, "", KEY_COLOR);
            numberButtons[i].setOnClickListener(digitListener);
        }
        LinearLayout last = row(board);
        key(last, "清空", FUNCTION_KEY_COLOR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
        numberButtons[9] = key(last, "", KEY_COLOR);
        numberButtons[9].setOnClickListener(digitListener);
        key(last, "删除", FUNCTION_KEY_COLOR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        return board;
    }

    private LinearLayout row(LinearLayout board) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        board.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private Button key(LinearLayout row, String text, int color) {
        Button key = new Button(activity);
        key.setText(text);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        key.setTextColor(color == KEY_COLOR ? Color.BLACK : Color.WHITE);
        key.setBackgroundColor(color);
        // Each key gets a 2 dp margin converted to pixels. Width 0 with weight 1 splits the row
        // evenly among its keys.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                activity.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(margin, margin, margin, margin);
        row.addView(key, params);
        return key;
    }
}
