/*
 * Scans a QR code and returns it to the calling activity instead of acting on it itself. Any
 * non-null decode is put in an Intent extra named "result" and the activity finishes; the camera
 * lifecycle follows onStart, onStop and onDestroy in the same way as the payment scanner.
 */
package com.dalvino.activity.home.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.aldetor.util.L;
import com.aldetor.util.ToastTool;
import com.dalvino.R;

/***
 扫码界面，扫描结果返回给调用方
 */
public class Activity_Center_QRScan_Just extends Activity implements QRCodeView.Delegate {
    private static final String TAG = Activity_Center_QRScan_Just.class.getSimpleName();
    private QRCodeView mQRCodeView;

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_activity_qrscan);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        // Decoding is armed here and the camera opens later in onStart.
        mQRCodeView.startSpot();
        initListener();
    }


    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the screen is no longer visible.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        L.v("demo","result:"+result);
        L.v("demo","result:"+result.length());
        vibrate();
        // Stops decoding so the same code is not delivered twice.
        mQRCodeView.stopSpot();
        //处理扫描结果
        if(result!=null ){
            L.v("demo","扫描二维码成功:");
            ToastTool.showLongToast(Activity_Center_QRScan_Just.this,"扫描二维码成功");
            Intent intent = new Intent();
            intent.putExtra("result",result);
            // Result code 0 equals Activity.RESULT_CANCELED, so the caller must look for the
            // "result" extra rather than test for RESULT_OK.
            setResult(0,intent);
            finish();
        }else{
            L.v("demo","请再次扫描二维码:");
            // Re-arms decoding after an unusable result.
            mQRCodeView.startSpot();
            ToastTool.showLongToast(Activity_Center_QRScan_Just.this,"请再次扫描二维码");
        }
    }

    private void initListener() {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
