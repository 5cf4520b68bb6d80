/*
 * Inflates a keypad layout holding a grid of twelve keys and a surrounding back layout, and fills
 * the grid through KeyboardAdapter with shuffled digits. Callers take the back layout to attach
 * close handlers and the grid to attach their own adapter or click handling. This class adds no
 * click handling of its own.
 */
package dalvino.com.ixvenex.Entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.ixvenex.util.AmountUtils;
import dalvino.com.ixvenex.R;
import adapter.KeyboardAdapter;

/**
 * 虚拟键盘布局
 */
public class VirtualKeyboardView extends RelativeLayout {

    Context context; //存放上下文
    /**
     * Shuffled once per instance in initKeyData, so each keypad gets its own order.
     */
    private int[] digits = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};//数字键盘内容
    private ArrayList<Map<String, String>> valueList; // 显示键盘数字
    private RelativeLayout layoutBack; // 键盘外 点击隐藏键盘
    private GridView gridView;  // 键盘的容器控件

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_virtual_keyboard, null); // 加载键盘
        valueList = new ArrayList<>();
        layoutBack = view.findViewById(R.id.layoutBack);
        gridView = view.findViewById(R.id.gv_keybord);
        // valueList must be created before initKeyData fills it, and filled before initAdapter
        // hands it to the adapter.
        initKeyData();
        initAdapter();
        addView(view);
    }
    /**
     * 获取键盘外的背景布局
     */
    public RelativeLayout getLayoutBack() {
        return layoutBack;
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    private void initKeyData() {
        AmountUtils.shuffle(digits);
        // Positions 0 to 8 take digits[0] to digits[8], 9 holds a dot, 10 takes digits[9] and 11
        // is blank.
        for (int i = 0; i < 12; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 9) {
                map.put("name", String.valueOf(digits[i]));
            } else if (i == 9) {
                map.put("name", ".");
            } else if (i == 10) {
                map.put("name", String.valueOf(digits[i - 1]));
            } else if (i == 11) {
                map.put("name", "");
            }
            valueList.add(map);
        }
    }

    /**
     * 获取Gridview布局   (键盘)
     */
    public GridView getGridView() {
        return gridView;
    }

    private void initAdapter() {
        KeyboardAdapter keyAdapter = new KeyboardAdapter(context, valueList);
        gridView.setAdapter(keyAdapter);
    }


}
