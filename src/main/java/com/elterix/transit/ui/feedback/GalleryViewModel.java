/*
 * Keeps a Base64 image string as LiveData and turns Base64 text into a Bitmap.
 */
package com.elterix.transit.ui.feedback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.transit.Base64;

public class GalleryViewModel extends ViewModel {

    private final MutableLiveData<String> base64Str = new MutableLiveData<>();

    public void setBase64Str(String base64Str){
        this.base64Str.setValue(base64Str);
    }

    public String getBase64Str(){
        return this.base64Str.getValue();
    }

    /**
     * Decodes the argument, not the stored value. Null or empty input returns null, and
     * BitmapFactory also returns null when the bytes are not an image it can decode.
     */
    public Bitmap base64ToBitmap(String base64Str) {
        if (TextUtils.isEmpty(base64Str)) {
            return null;
        }
        byte[] bytes = Base64.getDecoder().decode(base64Str);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
