/*
 * Feeds a grid of keyboard keys from a list of string maps. getView inflates
 * grid_item_virtual_keyboard only when no recycled view is passed, then sets the cell's text and
 * delete icon by position. Position 11 shows the delete label and icon, and every other position
 * shows its map's "name" value with the icon hidden.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import dalvino.com.ixvenex.R;

/**
 * 数字键盘的 12 个键：每项的 "name" 为键上的字，第 12 个键（下标 11）为退格键
 */
public class KeyboardAdapter extends BaseAdapter {

    /**
     * This index is fixed rather than read from the list, so the twelfth entry's own "name" is
     * never shown.
     */
    private static final int DELETE_POSITION = 11;

    private final Context context;
    private final ArrayList<Map<String, String>> valueList;

    public KeyboardAdapter(Context context, ArrayList<Map<String, String>> valueList) {
        this.context = context;
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both branches below reset the text and the icon visibility, so a recycled delete cell
        // cannot keep its icon in another position.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_virtual_keyboard, parent, false);
        }
        TextView key = view.findViewById(R.id.btn_keys);
        ImageView delete = view.findViewById(R.id.imgDelete);
        if (position == DELETE_POSITION) {
            key.setText("删除");
            delete.setVisibility(View.VISIBLE);
        } else {
            key.setText(valueList.get(position).get("name"));
            delete.setVisibility(View.GONE);
        }
        return view;
    }
}
