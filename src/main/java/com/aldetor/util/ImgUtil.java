/*
 * Saves a Bitmap as a JPEG at quality 60 in an "invoice" folder at the external storage root. It
 * then registers the file with MediaStore and broadcasts a media scan so gallery apps list it.
 * saveImage performs only the registration and scan, for a file that already exists.
 */
package com.aldetor.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    public static boolean saveImageToGallery(Context context,Bitmap bmp, String filename) {
// 首先保存图片
        String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "invoice";
        File file = new File(appDir);
        if (!file.exists()) {
            // mkdir creates just this one level; if that fails, the FileOutputStream below throws
            // FileNotFoundException and the method returns false.
            file.mkdir();
        }
        File FileBmp = new File(file, filename);
        FileOutputStream fos = null;
        boolean iscommp=false;
        try {
            fos = new FileOutputStream(FileBmp);
            // compress reports whether the bitmap was written, and that flag becomes the method's
            // result when nothing throws.
            iscommp = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            // The stream is closed before MediaStore reads the file, so the copy it inserts is
            // complete.
            fos.close();

            //通知系统更新目录树，以便自己能在图库上看到自己保存的图片
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    FileBmp.getAbsolutePath(), filename, null);
            Uri uri = Uri.fromFile(FileBmp);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (IOException e) {
            e.printStackTrace();
            // insertImage throws FileNotFoundException, an IOException, when it cannot read the
            // file, which also lands here.
            return false;
        }
        if(iscommp){
            return true;
        }else{
            return false;
        }
    }


    public static boolean saveImage(Context context, String appDir, String filename) {

        try {
            File file = new File(appDir+"/" + filename);

            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), filename, null);
            Uri uri = Uri.fromFile(file);

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
