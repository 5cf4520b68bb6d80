/*
 * Backs a list of bank cards. Each row shows the card's name, its type, a masked card number, an
 * icon loaded from the app's assets and a bind-status label. The adapter keeps the list reference
 * it was given, so getCount and getView read whatever that list holds at the time. Each row is
 * inflated once and its child views are cached in a ViewHolder stored as the row's tag.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvino.R;
import com.dalvino.entiy.yingTong.BankCard;
import com.dalvino.lctUtil.LctUtil;

import java.util.List;

public class BankCardAdpater extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list itself, not a copy; changes the caller makes show up once the list is
     * refreshed with notifyDataSetChanged.
     */
    private List<BankCard> datas;

    public BankCardAdpater(Context context, List<BankCard> data) {
        this.context = context;
        this.datas = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once. Otherwise the holder stored as the tag supplies them.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_bankcard, null);
            holder=new ViewHolder();
            holder.bankName = (TextView) convertView.findViewById(R.id.bankName);
            holder.bankType = (TextView) convertView.findViewById(R.id.bankType);
            holder.bankCardNo = (TextView) convertView.findViewById(R.id.bankCardNo);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.layout= (LinearLayout) convertView.findViewById(R.id.layout);
            holder.bindStatus= (TextView) convertView.findViewById(R.id.bindStatus);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        BankCard card=datas.get(position);
        holder.bankName.setText(""+card.getBankCardName());
        holder.bankType.setText(""+card.getBankCardType());
        String bankCardNo=card.getBankCardNo();
        // Keeps the first four and last four characters and puts exactly ten asterisks between
        // them, whatever the real length; for example 6222021234567890 becomes 6222**********7890.
        bankCardNo=bankCardNo.substring(0,4)+"**********"+bankCardNo.substring(bankCardNo.length()-4);
        holder.bankCardNo.setText(bankCardNo);
        // The asset path is built from the card's short name, as bank/icon_bank_<short name>.png.
        Bitmap bitmap1 =LctUtil.getImageFromAssetsFile(context, "bank/icon_bank_"+card.getBankCardShortName()+".png");
        holder.img.setImageBitmap(bitmap1);

        // The label shows only when status is the string "0". INVISIBLE rather than GONE keeps the
        // label's space, so rows do not change layout between the two states.
        if("0".equals(card.getStatus())){
            holder.bindStatus.setVisibility(View.VISIBLE);
        }else{
            holder.bindStatus.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Child views of one row, filled once when the row is inflated and read back from the tag on
     * reuse.
     */
    class ViewHolder{
        public TextView bankName;
        public TextView bankType;
        public TextView bankCardNo;
        public ImageView img;
        public LinearLayout layout;
        public TextView bindStatus;
    }
}
