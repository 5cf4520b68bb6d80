/*
 * Shows six password slots above a shuffled digit keypad and collects a six-digit entry. It
 * installs its own labels and click handler on the grid that VirtualKeyboardView supplies. Each
 * digit press fills the next slot, hiding its text and showing a dot, and backspace empties the
 * last filled slot. When the sixth slot gets a digit, the listener from setOnFinishInput joins all
 * six slot texts and passes their MD5 to the caller.
 */
package dalvino.com.ixvenex.Entity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.ixvenex.util.AmountUtils;
import com.ixvenex.util.Md5Util;
import dalvino.com.ixvenex.R;
import dalvino.com.ixvenex.Interf.ResultCallback;
import adapter.KeyboardAdapter;

/**
 * 密码管理
 */
public class PasswordView extends RelativeLayout {

    private ImageView[] passwordImages;//密码输入之后的小圆点 底部弹出式
    Context context; //存放上下文
    private int[] digits = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};//数字键盘内容
    private ArrayList<Map<String, String>> keyItems;  //数字键盘显示内容
    private TextView[] passwordTexts; // 密码文本
    private VirtualKeyboardView keyboardView;  //自定义键盘布局
    private ImageView cancelImage; //取消事件
    private GridView keyGrid;  //自定义键盘
    /**
     * Ranges from -1 to 5 and points at the last filled slot, which both key branches rely on.
     */
    private int inputIndex = -1;  // 当前输入位置，-1 表示未输入


    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_popup_bottom, null); // 加载layout_popup_bottom页面
        keyboardView = view.findViewById(R.id.virtualKeyboardView); // 加载键盘
        cancelImage = view.findViewById(R.id.img_cancel);
        keyGrid = keyboardView.getGridView();
        // Key data must exist before initKeyListener builds the adapter from it, and the slots
        // must be bound before any key can be clicked.
        initKeyData();
        bindViews(view);  //初始化控件
        initKeyListener(); //初始化key
        addView(view);
    }

    //初始化控件 并 绑定控件
    private void bindViews(View v) {
        passwordTexts = new TextView[6];
        passwordImages = new ImageView[6];

        passwordTexts[0] = v.findViewById(R.id.tv_pass1);
        passwordTexts[1] = v.findViewById(R.id.tv_pass2);
        passwordTexts[2] = v.findViewById(R.id.tv_pass3);
        passwordTexts[3] = v.findViewById(R.id.tv_pass4);
        passwordTexts[4] = v.findViewById(R.id.tv_pass5);
        passwordTexts[5] = v.findViewById(R.id.tv_pass6);

        passwordImages[0] = v.findViewById(R.id.img_pass1);
        passwordImages[1] = v.findViewById(R.id.img_pass2);
        passwordImages[2] = v.findViewById(R.id.img_pass3);
        passwordImages[3] = v.findViewById(R.id.img_pass4);
        passwordImages[4] = v.findViewById(R.id.img_pass5);
        passwordImages[5] = v.findViewById(R.id.img_pass6);
    }


    /*初始化密码键盘显示*/
    private void initKeyData() {
        // Labels follow the array order left by AmountUtils.shuffle, so key positions differ
        // between instances.
        AmountUtils.shuffle(digits);
        keyItems = new ArrayList<Map<String, String>>();
        // Twelve cells: positions 0 to 8 take digits[0] to digits[8], positions 9 and 11 get empty
        // labels, and position 10 takes digits[9]. For example, if the shuffled array ends in 4,
        // cell 10 reads 4.
        for (int j = 0; j < 12; j++) {
            Map<String, String> map = new HashMap<String, String>();
            if (j < 9) {
                map.put("name", String.valueOf(digits[j]));
            } else if (j == 9) {
                map.put("name", "");
            } else if (j == 10) {
                map.put("name", String.valueOf(digits[j - 1]));
            } else if (j == 11) {
                map.put("name", "");
            }
            keyItems.add(map);
        }
    }


    /**
     * 初始化key
     */
    private void initKeyListener() {
        KeyboardAdapter keyAdapter = new KeyboardAdapter(context, keyItems);
        // This replaces the adapter VirtualKeyboardView installed, so the grid shows these labels,
        // with a blank at 9 instead of a dot, matching the positions the handler checks.
        keyGrid.setAdapter(keyAdapter);
        keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long id) {
                // Positions 0 to 8 and 10 are digits, and the blank cell at 9 is ignored.
                if ((position < 11) && position != 9) { // 点击0~9按钮
                    // Presses after the sixth digit are ignored because inputIndex stops at 5.
                    if (inputIndex >= -1 && inputIndex < 5) { //判断是否已满
                        inputIndex++;
                        passwordTexts[inputIndex].setText(keyItems.get(position).get("name"));
                        passwordTexts[inputIndex].setVisibility(INVISIBLE);
                        passwordImages[inputIndex].setVisibility(VISIBLE);
                    }
                } else {
                    if (position == 11) { // 点击退格键
                        // True only when inputIndex is 0 or more, so backspace with nothing
                        // entered does nothing.
                        if (inputIndex - 1 >= -1) { //判断是否还有输入的密码
                            // Clearing slot 5 fires its TextWatcher with empty text, which the
                            // length check below skips.
                            passwordTexts[inputIndex].setText("");
                            passwordTexts[inputIndex].setVisibility(VISIBLE);
                            passwordImages[inputIndex].setVisibility(INVISIBLE);
                            inputIndex--;
                        }
                    }
                }
            }
        });
    }

    //监听密码输入
    public void setOnFinishInput(final ResultCallback callback) {
        // Only the last slot is watched, because it fills only after slots 0 to 4. Each call adds
        // another watcher, and so another callback per completion.
        passwordTexts[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1) {
                    StringBuilder sb = new StringBuilder();
                    for (TextView textView : passwordTexts) {
                        sb.append(textView.getText().toString().trim());
                    }
                    // The callback receives the hash of the six digits joined in slot order, not
                    // the digits.
                    callback.onResult(Md5Util.md5(sb.toString(), "UTF-8"));//返回这个MD5值
                }
            }
        });
    }

    /**
     * 获取虚拟键盘视图
     */
    public VirtualKeyboardView getVirtualKeyboardView() {
        return keyboardView;
    }

    /**
     * 获取取消按钮
     */
    public ImageView getImgCancel() {
        return cancelImage;
    }
}
