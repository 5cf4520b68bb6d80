package com.elterix.transit.ui.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.elterix.transit.ui.databinding.TransitLayoutSpinnerBinding;
import com.elterix.transit.ui.databinding.TransitLayoutSpinnerItemBinding;

/**
 * The choices of a feedback spinner: the chosen one on transit_layout_spinner, the open list on
 * transit_layout_spinner_item.
 */
public class FeedbackSpinnerAdapter extends ArrayAdapter<String> {

    public FeedbackSpinnerAdapter(Context context, String[] items) {
        super(context, 0, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TransitLayoutSpinnerBinding binding = convertView == null
                ? TransitLayoutSpinnerBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : TransitLayoutSpinnerBinding.bind(convertView);
        binding.text1.setText(getItem(position));
        return binding.getRoot();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TransitLayoutSpinnerItemBinding binding = convertView == null
                ? TransitLayoutSpinnerItemBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : TransitLayoutSpinnerItemBinding.bind(convertView);
        binding.text1.setText(getItem(position));
        return binding.getRoot();
    }
}
