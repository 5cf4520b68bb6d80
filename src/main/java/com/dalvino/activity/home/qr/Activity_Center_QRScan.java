/*
 * Scans QR codes through a ZXingView that hands each decoded string to onScanQRCodeSuccess. A code
 * exactly 140 characters long is passed as the "QRPAY" extra to Activity_center_QRPay and this
 * screen closes; any other result restarts spotting and asks the user to scan again. The camera is
 * opened in onStart, stopped in onStop and released in onDestroy, so decoding only runs while the
 * screen is visible.
 */
package com.dalvino.activity.home.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.ToastTool;
import com.dalvino.R;

/***
 扫码界面，扫到140位的二维码后跳转支付
 */
public class Activity_Center_QRScan extends Activity implements QRCodeView.Delegate {
    private static final String TAG = Activity_Center_QRScan.class.getSimpleName();
    private QRCodeView mQRCodeView;

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_activity_qrscan);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        // startSpot arms decoding; the camera itself opens in onStart, which runs after onCreate.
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
        // The camera is stopped before super.onStop so it is freed whenever the screen leaves the
        // foreground.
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
        // A 200 ms vibration acknowledges each decode; it needs the VIBRATE permission.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        L.v("demo","result:"+result);
        L.v("demo","result:"+result.length());
        vibrate();
        // Spotting is stopped first so no second result is delivered while this one is handled.
        mQRCodeView.stopSpot();
        //处理扫描结果
        if(result!=null && result.length()==140){
            L.v("demo","扫描二维码成功:");
            Bundle bundle = new Bundle();
            bundle.putString("QRPAY",result);
            ActivityUtil.jumpActivity(Activity_Center_QRScan.this,bundle,Activity_center_QRPay.class);
            finish();
        }else{
            L.v("demo","请再次扫描二维码:");
            // Re-arms decoding so the user can try again without reopening the screen.
            mQRCodeView.startSpot();
            ToastTool.showLongToast(Activity_Center_QRScan.this,"请再次扫描二维码");
        }
    }

    private void initListener() {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logs the error; the screen stays open without a working camera.
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
