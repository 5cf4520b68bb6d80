package com.elterix.transit.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.elterix.transit.ui.databinding.TransitViewGalleryBinding;

/**
 * The GalleryDialog destination: one feedback image, full size, from the activity's
 * GalleryViewModel. A tap closes it.
 */
public class GalleryDialog extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TransitViewGalleryBinding binding = TransitViewGalleryBinding.inflate(inflater, container, false);
        GalleryViewModel galleryViewModel = new ViewModelProvider(requireActivity()).get(GalleryViewModel.class);
        binding.getRoot().setImageBitmap(galleryViewModel.base64ToBitmap(galleryViewModel.getBase64Str()));
        binding.getRoot().setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
