/*
 * Hosts the main screen. A bottom radio group swaps the home, discover and profile fragments into
 * one container, and the same container also shows a chain of NFC card screens for reading, paying
 * and recharging. Tag intents arrive in onNewIntent, which is guarded by oneReadRecharge and
 * passes the intent, nfcType and nfcMap to selectType; the library callback in mIlctCallBack then
 * picks the next NFC screen. EventBus tags, registered in initFragment and unregistered in
 * onDestroy, let fragments move between screens and trigger update checks. An update check posts
 * to the server, shows a dialog and downloads an APK through downHandler, which is installed only
 * if its package name and signatures match this app.
 */
package com.dalvino.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.util.SPUtilsAmap;
import com.sysatia.jni.JNIUtil;
import com.google.gson.JsonSyntaxException;
import com.aldetor.util.AppUtils;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.PrivacyPopupWindow;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.checkUpdateUtil;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.Dialog;
import com.pelberel.lct.bean.Advert;
import com.pelberel.lct.bean.CardForRead;
import com.pelberel.lct.bean.CardForRecharge;
import com.pelberel.lct.factory.OrderFactory;
import com.pelberel.lct.interfaces.IlctCallBack;
import com.dalvino.R;
import com.dalvino.activity.home.nfcnew.Fm_nfc_pay;
import com.dalvino.activity.home.nfcnew.Fm_nfc_readcard;
import com.dalvino.activity.home.nfcnew.Fm_nfc_recharge;
import com.dalvino.activity.home.nfcnew.Fm_nfc_recharge_fail;
import com.dalvino.activity.home.nfcnew.Fm_nfc_recharge_read;
import com.dalvino.activity.home.nfcnew.Fm_nfc_recharge_success;
import com.dalvino.activity.home.nfcnew.Fm_nfc_showcard;
import com.dalvino.activity.home.nfcnew.eventbus_nfc;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.EventBusEntity;
import com.dalvino.entiy.SerializableMap;
import com.dalvino.entiy.UpdateInfo;
import com.dalvino.fragment.Fm_Home;
import com.dalvino.fragment.Fm_discover;
import com.dalvino.fragment.Fm_me;
import com.dalvino.fragment.Fm_nearby;
import com.dalvino.lctUtil.apputil.AppUtilLCT;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.SPUtilsNotDelete;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.PointsURL;
import com.dalvino.lctUtil.url.TCSUrl;
import com.dalvino.lctUtil.url.YFEURL;
import com.dalvino.service.EvenService;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主界面，底部标签切换页面，处理NFC读卡、充值及版本更新
 */

public class MainTab extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The tab ids are plain ints compared with iRadioButton_Current, so backtoFragment can restore
     * the tab that was showing before an NFC screen took over the container.
     */
    private static int ihome = 1;/**主页按钮*/
    private static int inearby = 2;
    private static int idiscover = 3;
    private static int ime = 4;/**个人中心*/
    /**
     * Starts at the home tab to match btn_home being checked in assignViews.
     */
    private int iRadioButton_Current = ihome;
    /**
     * Reloaded from stored user data each time message 11 reaches downHandler, which onResume
     * sends on every resume.
     */
    private String userPhone = "";/**保存用户账号*/

    private EventBus eventBus;

    private FragmentManager fragmentManager;
    private RadioButton btn_tel, btn_home, btn_me;
    private RadioGroup group;

    //当前显示的fragment
    private Fragment main_content;
    /**
     * Each holds the last fragment created for its tab by onCheckedChanged; every tab switch
     * builds a fresh instance instead of reusing the stored one.
     */
    private Fm_Home fm_home;
    private Fm_nearby fm_nearby;
    private Fm_discover fm_discover;
    private Fm_me fm_me;


    @Override
    protected void initView() {
        // assignViews must run after setContentView because it looks up views in this layout, and
        // initFragment needs the container it inflates.
        setContentView(R.layout.activity_main_tab);
        assignViews();
        initFragment();
        initService();
        // nfcType 1 makes the next detected tag a plain card read in selectType.
        nfcType = 1;

        // The first-launch flag defaults to true and is cleared before the privacy popup is shown,
        // so the popup appears on a single start; the popup is anchored to btn_me and its click
        // listener does nothing.
        boolean isFrist = (boolean) SPUtilsAmap.get(this, "firstIn", true);
        Log.i("isFrist",isFrist+"     ");
        if (isFrist){
            SPUtilsAmap.put(this,"firstIn",false);
            PrivacyPopupWindow.showWindow(btn_me, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are requested again on every resume, and the result reaches other screens through
        // the "initADV" event.
        requestADV();
        // Clearing isOnPause lets setNfcFragment switch screens directly again.
        isOnPause = false;

        // Replays the NFC screen change that setNfcFragment stored while the activity was paused,
        // for example when a read or recharge callback finished while another screen was in front.
        if (isSave) {
            isSave = false;
            setNfcfm(iSaveFragment, saveBundle);
        }

        // Set by onNewIntent when a custom recharge intent brings its order map; onNewIntent runs
        // before onResume, so the recharge screen is opened here once the activity is active
        // again.
        if(myOrderDetailRecharge){
            myOrderDetailRecharge = false;
            setNfcfm(nfc_recharge,new Bundle());
        }

        // The update check is skipped while a download progress bar is on screen, so returning to
        // the app during a download does not start another check.
        if(pBar!=null){
            if(!pBar.isShowing()){
                getApp();
            }
        }else{
            getApp();
        }

        // Message 11 makes downHandler reload userPhone from stored user data.
        downHandler.sendEmptyMessage(11);
        String userName = (String) UserSPUtils.get(this,UserSPUtils.paperNo,"");
        // 未保存证件号且已登录时获取客户信息
        if (StrUtil.isEmpty(userName) && LoginUtil.isLogin(this)) {
            eventBus.post("", "YT_RequestYtRealInfo");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // setNfcFragment reads this flag to decide whether to defer screen changes until onResume.
        isOnPause = true;
    }

    /**
     * 判断是否需要检查版本更新
     */
    private void getApp() {
        // When a check is due, "checkUpdate" is posted after a 1000 ms delay to the subscriber in
        // this class. requestCheck stores "updateDay" after each successful reply.
        if (AppUtilLCT.needRequestForUpdate(this)) {
            L.e("今日更新");
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    eventBus.post("post请求", "checkUpdate");
                }
            }.sendEmptyMessageDelayed(0, 1000);
        } else {
            L.e("判断是否需要强制更新");
            String versionName = AppUtils.getVersionName(this);
            // tempVersion and updateType are written by showUpdateDialog whenever an update dialog
            // is built, so they describe the last offered update.
            String tempVersion = (String) SPUtils.get(this, "tempVersion", "");
            String updateType = (String) SPUtils.get(this, "updateType", "");
            // The versions are compared part by part as numbers, e.g. "2.1.10" is newer than "2.1.9".
            // An empty stored version fails parseInt, and the catch then skips the recheck.
            L.e("demo", "更新类别：" + updateType + "。当前版本号:" + versionName + ",服务版本号:" + tempVersion);
            // 强制更新且服务端版本较新时再次检查更新
            if (updateType.equals("2")) {
                try {
                    if (checkUpdateUtil.compareVersion(tempVersion, versionName) > 0) {
                        // A forced update that is still not installed triggers another check one
                        // second later, so the forced dialog can come back on later resumes.
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                eventBus.post("post发送请求", "checkUpdate");
                            }
                        }.sendEmptyMessageDelayed(0, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void assignViews() {
        btn_home = (RadioButton) findViewById(R.id.btn_home);
        btn_me = (RadioButton) findViewById(R.id.btn_me);
        // btn_home is checked before the listener is attached, so this first check does not call
        // onCheckedChanged; initFragment shows the home fragment itself.
        btn_home.setChecked(true);
        group = (RadioGroup) findViewById(R.id.group);
        group.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // The home fragment is shown before the bus is registered.
        fragmentManager = getSupportFragmentManager();
        changeFragment(new Fm_Home(), true);
        eventBus = EventBus.getDefault();
        eventBus.register(this);

    }

    /**
     * 实现动态Fragment
     *
     * @param targetFragment
     */
    public void changeFragment(Fragment targetFragment, boolean isCommit) {
        // main_content records the shown fragment, so onKeyDown can tell from its type which
        // back-key behaviour applies.
        main_content = targetFragment;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_content, targetFragment);//R.id.main_content 是fragment需要添加到的viewgroup
        // With isCommit true the replace is not added to the back stack. Every call in this class
        // passes true, so the back key is handled by onKeyDown rather than by popping fragments.
        if (!isCommit) {
            transaction.addToBackStack(null);
        }
        // commit is asynchronous: the new fragment is attached when the main thread runs its
        // pending transactions.
        transaction.commit();

    }

    private void initService() {
        // The service started here is stopped again in onDestroy.
        startService(new Intent(this, EvenService.class));      // Intent 只是寻找服务的条件
    }

    @Override
    protected void initDate() {
        // getDefaultAdapter returns null on devices without NFC hardware. The result is stored as
        // the string "true" or "false" under "isNFC" through SPUtilsNotDelete.
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {//不是nfc手机
            SPUtilsNotDelete.put(this,"isNFC","false");
            L.v("demo","不是nfc手机");
        }else{
            SPUtilsNotDelete.put(this,"isNFC","true");
        }

    }

    @Override
    protected void initListener() {


    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any tab change resets nfcType, so a later tag is treated as a plain read.
        nfcType = 1;
        // Each case records the tab in iRadioButton_Current for backtoFragment and replaces the
        // container with a new fragment; an id without a case leaves the screen unchanged.
        switch (i) {
            case R.id.btn_home:
                iRadioButton_Current = ihome;
                fm_home = new Fm_Home();
                changeFragment(fm_home, true);
                break;
            case R.id.btn_discover:
                iRadioButton_Current = idiscover;
                fm_discover = new Fm_discover();
                changeFragment(fm_discover, true);
                break;
            case R.id.btn_me:
                iRadioButton_Current = ime;
                fm_me = new Fm_me();
                changeFragment(fm_me, true);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus is null only if initFragment has not run.
        if (eventBus != null)

            eventBus.unregister(this);

        stopService(new Intent(this, EvenService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key has three outcomes. On the pay, recharge, recharge-fail and recharge-read
        // screens, confirming the dialog posts "nfc_backtoMain". Elsewhere, when
        // nfc_Current_status is 0, a dialog asks whether to quit. Otherwise the NFC state is reset
        // and the previous tab is restored at once.
        L.v("MainActivity","nfc_Current_status:"+nfc_Current_status);
        // On these screens the back key opens the exit prompt and is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK && (main_content instanceof Fm_nfc_pay || main_content instanceof Fm_nfc_recharge
                || main_content instanceof Fm_nfc_recharge_fail|| main_content instanceof Fm_nfc_recharge_read)){
            Dialog.showSelectDialog(MainTab.this, "退出当前界面？", new Dialog.DialogClickListener() {
                @Override
                public void confirm() {
                    eventBus.post("post发送请求","nfc_backtoMain");
                }

                @Override
                public void cancel() {

                }


            });
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // nfc_Current_status is 0 (main) at start and after nfcBacktoMain; setNfcfm sets it to
            // the constant of the NFC screen it shows.
            if(nfc_Current_status == 0){
                Dialog.showSelectDialog(MainTab.this, "确认退出程序?", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }


                });
            }else{
                // Clearing oneReadRecharge lets the next detected tag start a read again.
                oneReadRecharge = false;
                nfc_Current_status = 0;
                backtoFragment();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * The automatic check does anything only when "isPermission" has been stored as true in
     * SPUtilsAmap; otherwise it returns before any request is made.
     */
    @Subscriber( tag = "checkUpdate")
    private void checkUpdate(String postStr){
        /** 版本更新*/
        L.v("demo"," ");
        boolean isUpdate =(boolean) SPUtilsAmap.get(this,"isPermission",false);
        if(!isUpdate)return;
        requestCheck("auto");
    }
    /** 版本更新*/
    @Subscriber( tag = "clickCheckUpdate")
    private void clickCheckUpdate(String postStr){
        L.v("demo","版本更新");
        // Manual checks need a logged-in user. They pass "click", so requestCheck shows a progress
        // dialog and reports when the app is already up to date.
        if (!LoginUtil.isLogin(this)) {
            return;
        }
        requestCheck("click");
    }

    /**
     * Builds the update prompt and first stores the offered version and flag, which getApp later
     * reads to decide on a forced recheck. Flag "1" adds a cancel button; any other flag, such as
     * "2", leaves only the confirm button, and setCancelable(false) stops the back key from
     * dismissing the dialog.
     */
    private void showUpdateDialog(final UpdateInfo updateInfo, final String updateFlag){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("应用更新");
        dialog.setMessage("最新版本:" + updateInfo.getVersionCode() + "\n\n更新内容:\n" + updateInfo.getDesc());
        dialog.setCancelable(false);
        L.e("demo","更新级别:"+ updateInfo.getUpdateFlag());
        SPUtils.put(MainTab.this,"tempVersion",""+ updateInfo.getVersionCode());
        SPUtils.put(MainTab.this,"updateType",""+ updateInfo.getUpdateFlag());
        L.e("demo","添加了");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming asks for storage permissions through AcpUtil. Once they are granted
                // and external storage is mounted, the download URL is read from the update info
                // that requestCheck saved, not from the updateInfo argument.
                AcpUtil.doAcp(MainTab.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                            downFile(checkUpdateUtil.getUpdateInfo(MainTab.this).getUrl());
                        }else{
                            Toast.makeText(MainTab.this, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                        }
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        // The cancel button's listener is empty; tapping it only closes the dialog.
        if(updateFlag.equals("1")){
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        // The AlertDialog is built once and kept in the field, so later calls reuse that same
        // instance.
        if(this.dialog == null){
            this.dialog = dialog.create();
        }

        // The dialog is not shown while the download progress bar is visible, so the two dialogs
        // do not stack.
        if(!this.dialog.isShowing()){
            if(pBar != null) {
                if(!pBar.isShowing())
                    this.dialog.show();
            }else{
                this.dialog.show();
            }
        }
    }

    /**
     * Kept across calls by showUpdateDialog and dismissed in onStop, so it does not stay attached
     * while the activity is off screen.
     */
    AlertDialog dialog;
    @Override
    protected void onStop() {
        super.onStop();

        if(dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Created in downFile; while it is null, no download has started in this activity.
     */
    private ProgressDialog pBar;
    /**
     * Receives download progress from HttpUtils.downloadFile as codes 201 (progress), 202 (done)
     * and 203 (failed), plus code 11 from onResume. It is created with the activity on the main
     * thread, so it can touch the dialogs directly.
     */
    Handler downHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201:
                    // 设置进度条
                    int lengthofFile = (Integer) msg.obj;
                    // msg.obj carries an Integer that is passed straight to setProgress against
                    // the bar's default maximum of 100; for example, 50 draws the bar half full.
                    pBar.setProgress(lengthofFile);
                    break;
                case 202:
                    // 下载完成
                    pBar.dismiss();
                    // update() checks the file that HttpUtils wrote and then opens the installer.
                    update();
                    break;
                case 203:
                    // 下载失败
                    ToastTool.showShortToast(MainTab.this, "下载失败");
                    pBar.dismiss();
                    break;
                case 11:
                    // userPhone is refreshed here but is only used for the emptiness check below.
                    userPhone=(String)UserSPUtils.get(MainTab.this,UserSPUtils.uPhone,"");
                    if (!StrUtil.isEmpty(userPhone)) {
                        L.e("demo","获取");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    void downFile(String url) {
        // Each download builds a new non-cancellable horizontal bar, which replaces any earlier
        // one in pBar.
        pBar = new ProgressDialog(this);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setCancelable(false);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        if(!pBar.isShowing())
            pBar.show();

        /**监听下载窗口关闭事件*/

        pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // On cancel, all pending messages and callbacks on downHandler are cleared, which
                // drops queued progress and completion messages.
                if(downHandler != null){
                    downHandler.removeCallbacksAndMessages(null);
                }
            }
        });
        // The file name passed here must match the one update() opens in the external storage
        // root.
        new HttpUtils().downloadFile(downHandler, url, "dalvinoAS.apk");
    }

    void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String urlString = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File apkfile = new File(urlString, "dalvinoAS.apk");
        // The file is installed only if its package name and signing certificates equal this
        // app's. Otherwise it is deleted and the same "download failed" toast as code 203 is
        // shown.
        if (!matchesInstalledPackage(apkfile)) {
            ToastTool.showShortToast(MainTab.this, "下载失败");
            apkfile.delete();
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件

            Uri apkUri = FileProvider.getUriForFile(this, "com.dalvino.fileProvider", apkfile);//AndroidManifest中定义的的authorities

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // addFlags keeps the read grant that setFlags set above, whereas the older branch only
            // needs setFlags.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        startActivity(intent);

    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean matchesInstalledPackage(File apkfile) {
        try {
            PackageManager pm = getPackageManager();
            // getPackageArchiveInfo parses the APK without installing it and returns null when the
            // file is missing or is not a valid package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element, so both must hold
            // the same certificates in the same order; a null signature array on the installed
            // side also gives false.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException for this app's own package name also counts as a mismatch.
            return false;
        }
    }

    /**
     * 检查更新
     * @param updateType
     * */
    private void requestCheck(final String updateType){
        // The city code is sent both as cityCode and as appNo; OS "1" and the installed version
        // code complete the request.
        String paywhich = ZzTConfig.cityCode;
        String appNo = ZzTConfig.cityCode;
        String OS = "1";
        String versionCode = AppUtils.getVersionCode(MainTab.this);
        HttpUtils httpUtils = new HttpUtils();
        Map<String,String> map = new HashMap<>();
        map.put("cityCode",paywhich);
        map.put("appNo",appNo);
        map.put("OS",OS);
        map.put("versionCode",versionCode);
        // addParams adds the shared request fields to the map before signing, so the signature
        // covers them as well.
        httpUtils.addParams(MainTab.this, map);
        String sign = "";
        try {
            // If signing throws, the request is still sent, with an empty sign.
            sign = SignUtil.md5Sign(MainTab.this, JNIUtil.encrypt_type0,map,"UTF-8",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        L.v("test", "update："+ map.toString());
        // Automatic checks stay silent: only calls that are not "auto" show a progress dialog and
        // the "already latest" toast.
        if(!updateType.equals("auto")){
            showProgressDialog("正在检测新版本",true);
        }
        httpUtils.post(TCSUrl.checkApp, map, new  HttpUtils. HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                // 记录请求成功后更新的时间
                SPUtils.put(MainTab.this, "updateDay",  StrUtil.getStrByDate3(new Date()));
                L.e("test", "请求返回数据:" + result);
                try {
                    JSONObject js = new JSONObject(result);
                    int status = js.getInt("status");
                    String info = js.getString("info");
                    // Status 0 carries update data. Statuses 3 and 4 send the user to log in
                    // again, but only when a session id is stored. Any other status is ignored.
                    if(status == 0){
                        // 获取update数据解析
                        try {
                            String data = js.getString("data");
                            // 保存更新文件（更新内容和更新路径）
                            checkUpdateUtil.setUpdateInfo(MainTab.this, data);
                            UpdateInfo updateInfo = GsonUtil.GsonToBean(data,UpdateInfo.class);
                            String updateFlag = updateInfo.getUpdateFlag();

                            // Only flags "1" and "2" can lead to a dialog, and only when
                            // isNewVersion accepts the saved info. Any other flag ends the check
                            // with no message, even for a manual check.
                            if(updateFlag.equals("1")||updateFlag.equals("2")){
                                if (checkUpdateUtil.isNewVersion(MainTab.this, checkUpdateUtil.getUpdateInfo(MainTab.this))) {
                                    showUpdateDialog(updateInfo,updateFlag);
                                }else{
                                    if(!updateType.equals("auto"))
                                        ToastTool.showShortToast(MainTab.this, "无需更新，当前为最新版本");
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // A JsonSyntaxException from GsonToBean shows a parse-error toast. A
                            // JSONException from getString("data") goes to the outer catch and is
                            // only logged.
                            e.printStackTrace();
                            ToastTool.showShortToast(MainTab.this, "解析数据异常");
                        }
                    }else if(status == 3){
                        if(!StrUtil.isEmpty((String)UserSPUtils.get(MainTab.this,UserSPUtils.sessionId,""))){
                            LoginUtil.goLoginAgain(MainTab.this, status);
                        }
                    }else if(status == 4){
                        if(!StrUtil.isEmpty((String)UserSPUtils.get(MainTab.this,UserSPUtils.sessionId,""))){
                            LoginUtil.goLoginAgain(MainTab.this, status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // On a network error only the progress dialog is closed, and updateDay is not
                // written.
                super.onError(err);
                L.e("test", err);
                dissmissProgressDialog();
            }
        });
    }


    /**
     * The tag intent that started the last read, kept so that gotoRecharge can later send the
     * recharge to the same tag.
     */
    private Intent onNewIntent;
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return this newest intent instead of the one that started the
        // activity.
        setIntent(intent);

        String action = intent.getAction();
        byte[] tagId = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        L.v("nfcRecharge","手机响应nfcAction:"+action);
        L.v("nfcRecharge","手机响应nfcnfcType:"+nfcType);

        if(null==action) return;

        // ACTION_TECH_DISCOVERED delivers the tag. oneReadRecharge lets one read through until a
        // callback, the back key or a navigation event clears it, so a card held in place does not
        // start overlapping reads.
        if(action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)){
            if(!oneReadRecharge){
                oneReadRecharge = true;
                showProgressDialog("读卡中，请不要移动绿城通", false);
                eventBus.post("post发送请求","nfc_cardShowSuccess");
                onNewIntent = intent;
                selectType(nfcType,intent,nfcMap);
            }
        }else if(action.equals(eventbus_nfc.nfc_action)){ //如果启动的是自定义的action
            Bundle bd = intent.getExtras();//获取bundle里面的额外消息,这里即Intent里面添加的extras
            nfcType = 2;
            nfcMap=((SerializableMap)bd.get("NFCMAP")).getMap(); //用过内部类实现传递
            myOrderDetailRecharge = true;
        }

    }

    /**
     * NFC请求处理
     * @param nfcType_main
     * @param intent
     * @param nfcMap_main

     */
    private void selectType(int nfcType_main, Intent intent, Map<String, String> nfcMap_main){
        // Types 1 and 5 both read the card. Types 2 and 3 build a recharge map from the order map
        // plus the recharge URLs, tagged with CARDTYPE "2" or "3". Results arrive in
        // mIlctCallBack, and any other type does nothing.
        if(nfcType_main == 1){
            OrderFactory.newInstance().readCard(nfcManager, intent, mIlctCallBack, this);
        }else if(nfcType_main == 5){
            OrderFactory.newInstance().readCard(nfcManager, intent, mIlctCallBack, this);
        } else if(nfcType_main == 2){
            Map<String,String> rechargeMap = new HashMap<>();
            rechargeMap.put("CARDTYPE", "2");
            // Concatenating with "" turns a missing NFCSYSORDER into the text "null", while the
            // cast fields below stay null when missing.
            rechargeMap.put("NFCSYSORDER", nfcMap_main.get("NFCSYSORDER")+"");
            rechargeMap.put("URLRECHARGEREQUEST", YFEURL.rechargeRequestUrl);
            rechargeMap.put("URLRECHARGERESULT", YFEURL.rechargeResultUrl);

            rechargeMap.put("cardNo", (String)nfcMap_main.get("cardNo"));
            rechargeMap.put("mobile", (String) nfcMap_main.get("mobile"));
            rechargeMap.put("cityNo", (String) nfcMap_main.get("cityNo"));
            rechargeMap.put("appNo", (String)nfcMap_main.get("appNo"));
            rechargeMap.put("payType", (String) nfcMap_main.get("payType"));
            rechargeMap.put("payTranseq", (String) nfcMap_main.get("payTranseq"));
            rechargeMap.put("amount", (String) nfcMap_main.get("amount"));
            rechargeMap.put("bizType", (String)nfcMap_main.get("bizType"));
            rechargeMap.put("source", (String) nfcMap_main.get("source"));
            rechargeMap.put("version", (String)nfcMap_main.get("version"));
            rechargeMap.put("appRechargeStatus",(String) nfcMap_main.get("appRechargeStatus"));

            rechargeMap.put("cardFaceNo", (String) nfcMap_main.get("cardFaceNo"));
            rechargeMap.put("cardInsideNo", (String) nfcMap_main.get("cardInsideNo"));
            rechargeMap.put("cardcity", (String) nfcMap_main.get("cardcity"));
            rechargeMap.put("nfcCardType", (String) nfcMap_main.get("nfcCardType"));
            L.v("nfcRecharge","NFC充值："+ rechargeMap.toString());
            OrderFactory.newInstance().recharge(nfcManager, intent, mIlctCallBack, this, rechargeMap);

        } else if(nfcType_main == 3){
            // Same fields as type 2 except for CARDTYPE "3"; here appRechargeStatus is added last.
            Map<String,String> rechargeMap = new HashMap<>();
            rechargeMap.put("CARDTYPE", "3");
            rechargeMap.put("NFCSYSORDER", nfcMap_main.get("NFCSYSORDER")+"");
            rechargeMap.put("URLRECHARGEREQUEST", YFEURL.rechargeRequestUrl);
            rechargeMap.put("URLRECHARGERESULT", YFEURL.rechargeResultUrl);

            rechargeMap.put("cardNo", (String)nfcMap_main.get("cardNo"));
            rechargeMap.put("mobile", (String) nfcMap_main.get("mobile"));
            rechargeMap.put("cityNo", (String) nfcMap_main.get("cityNo"));
            rechargeMap.put("appNo", (String)nfcMap_main.get("appNo"));
            rechargeMap.put("payType", (String) nfcMap_main.get("payType"));
            rechargeMap.put("payTranseq", (String) nfcMap_main.get("payTranseq"));
            rechargeMap.put("amount", (String) nfcMap_main.get("amount"));
            rechargeMap.put("bizType", (String)nfcMap_main.get("bizType"));
            rechargeMap.put("source", (String) nfcMap_main.get("source"));
            rechargeMap.put("version", (String)nfcMap_main.get("version"));

            rechargeMap.put("cardFaceNo", (String) nfcMap_main.get("cardFaceNo"));
            rechargeMap.put("cardInsideNo", (String) nfcMap_main.get("cardInsideNo"));
            rechargeMap.put("cardcity", (String) nfcMap_main.get("cardcity"));
            rechargeMap.put("nfcCardType", (String) nfcMap_main.get("nfcCardType"));
            rechargeMap.put("appRechargeStatus",(String) nfcMap_main.get("appRechargeStatus"));
            L.v("nfcRecharge","CARD_RECHARGE_OTHER:"+ rechargeMap.toString());
            OrderFactory.newInstance().recharge(nfcManager, intent, mIlctCallBack, this, rechargeMap);

        }
    }



    /**
     * Receives read and recharge results from OrderFactory. Each result closes the reading dialog
     * and then either moves to the next NFC screen through setNfcFragment, or clears
     * oneReadRecharge and posts "cardShowStart" so that another tap can be tried.
     */
    IlctCallBack mIlctCallBack = new IlctCallBack() {
        //读卡接口回调
        @Override
        public void readCardResult(CardForRead cardForRead) {
            dissmissProgressDialog();
            if(cardForRead!= null){
                L.v("nfcRecharge","读卡返回 ："+cardForRead.toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("cardForRead",cardForRead);
                String flag = cardForRead.getFlag();
                // Flag "00" is a good read. Flags "02", "04" and "05" each get their own toast,
                // and any other flag or a null result is reported as a failed read.
                if("00".equals(flag)){
                    // With nfcType 5 the read leads to the pay screen, and oneReadRecharge stays
                    // set, so new tags are ignored while the recharge later runs on the stored
                    // intent.
                    if(5 == nfcType){
                        setNfcFragment(nfc_pay,bundle);
                    }else{
                        //跳转显示界面
                        oneReadRecharge = false;
                        setNfcFragment(nfc_showcard, bundle);
                    }
                }else if("02".equals(flag)) {
                    oneReadRecharge = false;
                    ToastTool.showLongToast(MainTab.this,"不是绿城通卡");
                    eventBus.post("post发送请求","cardShowStart");
                } else if("04".equals(flag)){
                    oneReadRecharge = false;
                    ToastTool.showLongToast(MainTab.this,"卡状态异常");
                    eventBus.post("post发送请求","cardShowStart");
                }else if("05".equals(flag)){
                    oneReadRecharge = false;
                    ToastTool.showLongToast(MainTab.this,"卡类型异常");
                    eventBus.post("post发送请求","cardShowStart");
                }else{
                    oneReadRecharge = false;
                    ToastTool.showLongToast(MainTab.this, "读取卡片信息失败");
                    eventBus.post("post发送请求","cardShowStart");
                }
            }else{
                oneReadRecharge = false;
                L.v("nfcRecharge","null==cardForRead");
                ToastTool.showLongToast(MainTab.this, "读取卡片信息失败");
                eventBus.post("post发送请求","cardShowStart");
            }
        }

        //充值接口回调
        @Override
        public void rechargeCardResult(CardForRecharge cardForRecharge) {
            dissmissProgressDialog();
            L.v("nfcRecharge","rechargeCardResult："+ cardForRecharge);
            if(cardForRecharge!=null && cardForRecharge.getFlag()!=null){
                L.v("nfcRecharge","rechargeCardResult:"+cardForRecharge.toString());
                Bundle bundle = null;
                // Success needs flag "00" and a recharge APDU ending in "9000", the ISO 7816
                // status word for normal completion. A "00" flag without that suffix falls through
                // to the last else and opens the fail screen with code "02".
                if(cardForRecharge.getFlag().equals("00") && cardForRecharge.getRechargeApdu() != null && cardForRecharge.getRechargeApdu().endsWith("9000")) {
                    //添加积分
                    eventBus.post(PointsURL.point_nfc_05,"Point_pointsAdd");
                    bundle = new Bundle();
                    // Concatenating with "" turns a null getter result into the text "null" in the
                    // bundle.
                    bundle.putString("cardNo",""+cardForRecharge.getCardNo());
                    bundle.putString("balance",""+cardForRecharge.getBalance());
                    bundle.putString("money",""+cardForRecharge.getMoney());
                    bundle.putString("payType",""+cardForRecharge.getPayType());
                    setNfcFragment(nfc_recharge_success, bundle);
                }else if(cardForRecharge.getFlag().equals("02")) {
                    ToastTool.showShortToast(MainTab.this, "不是绿城通卡");
                    oneReadRecharge = false;
                    eventBus.post("post发送请求","cardShowStart");
                }else if(cardForRecharge.getFlag().equals("04")) {
                    ToastTool.showShortToast(MainTab.this, "卡状态异常");

                    oneReadRecharge = false;
                    eventBus.post("post发送请求","cardShowStart");

                }else if(cardForRecharge.getFlag().equals("05")) {
                    ToastTool.showShortToast(MainTab.this, "卡类型异常");
                    oneReadRecharge = false;
                    eventBus.post("post发送请求","cardShowStart");
                }else if(cardForRecharge.getFlag().equals("03")) {
                    ToastTool.showShortToast(MainTab.this, "卡号不一样");
                    oneReadRecharge = false;
                    eventBus.post("post发送请求","cardShowStart");
                }else if(cardForRecharge.getFlag().equals("06")) {
                    ToastTool.showShortToast(MainTab.this, "总金额不能大于1000元,请联系客服退款");
                    oneReadRecharge = false;
                    eventBus.post("post发送请求","cardShowStart");
                }else if(cardForRecharge.getFlag().equals("07")) {
                    ToastTool.showLongToast(MainTab.this, "请重新放卡充值");
                    oneReadRecharge = false;
                    eventBus.post("post发送请求","cardShowStart");
                }else if(cardForRecharge.getFlag().equals("01")) {
                    // Flag "01" and unknown flags both open the fail screen with the transaction
                    // fields and differ only in the "nfcrecharge_fail" code, "01" or "02". A null
                    // result or flag gives code "03" with no other fields.
                    bundle = new Bundle();
                    bundle.putString("nfcrecharge_fail","01");
                    bundle.putString("cardNo",""+cardForRecharge.getCardNo());
                    bundle.putString("tranSeq",""+cardForRecharge.getTranseq());
                    bundle.putString("payTranseq",""+cardForRecharge.getPayTranseq());
                    bundle.putString("status",""+cardForRecharge.getStatus());
                    bundle.putString("amount",""+cardForRecharge.getMoney());
                    bundle.putString("payType",""+cardForRecharge.getPayType());
                    bundle.putString("appRechargeStatus",""+cardForRecharge.getStatus());
                    setNfcFragment(nfc_recharge_fail, bundle);
                }else{
                    L.v("nfcRecharge","充值未知失败:"+cardForRecharge.getFlag());
                    bundle = new Bundle();
                    bundle.putString("nfcrecharge_fail","02");
                    bundle.putString("cardNo",""+cardForRecharge.getCardNo());
                    bundle.putString("tranSeq",""+cardForRecharge.getTranseq());
                    bundle.putString("payTranseq",""+cardForRecharge.getPayTranseq());
                    bundle.putString("status",""+cardForRecharge.getStatus());
                    bundle.putString("amount",""+cardForRecharge.getMoney());
                    bundle.putString("payType",""+cardForRecharge.getPayType());
                    bundle.putString("appRechargeStatus",""+cardForRecharge.getStatus());
                    setNfcFragment(nfc_recharge_fail, bundle);
                }

            }else{
                L.v("nfcRecharge","null==cardforrecharge");
                Bundle bundle = new Bundle();
                bundle.putString("nfcrecharge_fail","03");
                setNfcFragment(nfc_recharge_fail, bundle);
            }

        }
    };

    /**
     * Order parameters for the current recharge. They are replaced by the custom action in
     * onNewIntent or by gotoRecharge, and selectType reads them.
     */
    private Map<String,String> nfcMap = new HashMap<>();
    /**
     * Screen codes for setNfcfm and nfc_Current_status; main (0) means the tab pages are showing.
     */
    public static final int nfc_readcard = 1;
    public static final int nfc_pay = 2;
    public static final int nfc_recharge = 3;
    public static final int nfc_recharge_success = 4;
    public static final int nfc_recharge_fail = 5;
    public static final int main = 0;
    public static final int nfc_showcard = 6;
    public static final int nfc_recharge_read = 7;
    private int nfc_Current_status;
    /**
     * Set when a tag read starts, and cleared by failed reads, the back key, nfcBacktoMain and the
     * goto events.
     */
    private boolean oneReadRecharge = false;//只进行一次读卡
    /**
     * 1 means plain read, 5 means read before recharge, and 2 means recharge; selectType also
     * handles 3.
     */
    private int nfcType;//读卡/充值类型
    private boolean myOrderDetailRecharge = false;
    private boolean isOnPause = false;

    /**
     * A single deferred screen change; a second change made while paused overwrites the first, and
     * onResume replays only the last one.
     */
    public boolean isSave = false;
    private int iSaveFragment = 0;
    private Bundle saveBundle = new Bundle();

    /**
     * Callbacks and events can arrive while the activity is paused, and a fragment commit after
     * the state is saved can throw IllegalStateException. The change is therefore stored and
     * replayed in onResume.
     */
    private void  setNfcFragment( int nfcFragment,Bundle bundle){
       L.v("nfcRecharge", "isOnPause:"+isOnPause);
       L.v("nfcRecharge", "nfcFragment:"+nfcFragment);
       if(isOnPause){
           isSave = true;
           iSaveFragment = nfcFragment;
           saveBundle = bundle;
        }else{
            setNfcfm(nfcFragment, bundle);
        }
    }

    /**
     * Hides the tab bar and shows one NFC screen, recording its code in nfc_Current_status. Each
     * fragment is built by calling newInstance on a throwaway instance with the given bundle, and
     * an unknown code only hides the tab bar.
     */
    public void setNfcfm(int nfcFragment,Bundle bundle){
        group.setVisibility(View.GONE);
        switch (nfcFragment){
            case nfc_readcard:
                //读取绿城通卡
                nfc_Current_status = nfc_readcard;
                Fm_nfc_readcard fm_nfc_readcard = new Fm_nfc_readcard();
                changeFragment(fm_nfc_readcard.newInstance(bundle), true);
                break;
            case nfc_pay:
                nfc_Current_status = nfc_pay;
                Fm_nfc_pay fm_nfc_pay = new Fm_nfc_pay();
                changeFragment(fm_nfc_pay.newInstance(bundle),true);
                break;
            case nfc_recharge:
                nfc_Current_status = nfc_recharge;
                Fm_nfc_recharge fm_nfc_recharge = new Fm_nfc_recharge();
                changeFragment(fm_nfc_recharge.newInstance(bundle), true);
                break;
            case nfc_recharge_success:
                nfc_Current_status = nfc_recharge_success;
                Fm_nfc_recharge_success fm_nfc_recharge_success = new Fm_nfc_recharge_success();
                changeFragment(fm_nfc_recharge_success.newInstance(bundle), true);
                break;
            case nfc_recharge_fail:
                nfc_Current_status = nfc_recharge_fail;
                Fm_nfc_recharge_fail fm_nfc_recharge_fail = new Fm_nfc_recharge_fail();
                changeFragment(fm_nfc_recharge_fail.newInstance(bundle), true);
                break;
            case nfc_showcard:
                nfc_Current_status = nfc_showcard;
                Fm_nfc_showcard fm_nfc_showcard = new Fm_nfc_showcard();
                changeFragment(fm_nfc_showcard.newInstance(bundle), true);
                break;
            case nfc_recharge_read:
                nfc_Current_status = nfc_recharge_read;
                Fm_nfc_recharge_read fm_nfc_recharge_read = new Fm_nfc_recharge_read();
                changeFragment(fm_nfc_recharge_read.newInstance(bundle), true);
                break;
        }
    }

    /**
     * Posted by the back-key confirm dialog and by other screens. It returns to the main state and
     * rebuilds the previous tab.
     */
    @Subscriber( tag = "nfc_backtoMain")
    private void nfcBacktoMain(String postStr){
        nfc_Current_status = main;
        oneReadRecharge = false;
        backtoFragment();
    }

    /**
     * Opens the read screen with nfcType 1, so the next read shows the card.
     */
    @Subscriber( tag = "nfc_goto_readCard")
    private void gotoReadCard(String postStr){
        L.v("nfcRecharge","postStr:"+postStr);
        oneReadRecharge = false;
        nfcType = 1;
        setNfcFragment(nfc_readcard,new Bundle());
    }

    /**
     * nfcType 5 makes a good read open the pay screen instead of showing the card.
     */
    @Subscriber( tag = "nfc_goto_readcard_recharge")
    private void gotoReadcardRecharge(String postStr){
        L.v("nfcRecharge","postStr:"+postStr);
        oneReadRecharge = false;
        nfcType = 5;
        setNfcFragment(nfc_recharge_read,new Bundle());
    }

    /**
     * The bundle's "event" int decides the step: nfc_recharge (3) starts the recharge on the
     * stored tag, nfc_pay (2) reopens the pay screen, and any other value is ignored.
     */
    @Subscriber( tag = "nfc_goto_recharge")
    private void gotoRecharge(EventBusEntity entity){
        Bundle bd = entity.getArgs();
        int iMain = bd.getInt("event");
        L.v("nfcRecharge","aty_main:"+iMain);
        if(iMain == nfc_recharge){
            gotoRecharge(bd);
        }
        if(iMain == nfc_pay){
            setNfcfm(nfc_pay, bd);
        }
    }

    //充值逻辑跳转
    private void gotoRecharge(Bundle bd){
        // nfcType and the recharge screen are set before the map is read from "NFCMAP", so the
        // callback result replaces this screen. The recharge is then sent to the tag intent saved
        // by onNewIntent.
        nfcType = 2;
        setNfcfm(nfc_recharge, bd);
        nfcMap = ((SerializableMap)bd.get("NFCMAP")).getMap(); //用过内部类实现传递
        L.v("nfcRecharge", "充值请求参数:"+nfcMap.toString());
        showProgressDialog("充值中，请不要移动长安通卡",false);
        selectType(nfcType,onNewIntent,nfcMap);
    }

    //返回原先的界面
    private void backtoFragment(){
        // Shows the tab bar again, resets nfcType to 1 and builds a new fragment for the tab
        // recorded in iRadioButton_Current, with home as the default.
        group.setVisibility(View.VISIBLE);
        nfcType = 1;
        if(inearby == iRadioButton_Current){
            changeFragment(new Fm_nearby(), true);
        }else if(idiscover == iRadioButton_Current){
            changeFragment(new Fm_discover(), true);
        }else if(ime == iRadioButton_Current){
            changeFragment(new Fm_me(), true);
        }else{
            changeFragment(new Fm_Home(), true);
       }
    }

    //获取广告请求
    public void requestADV(){
        // Posts a signed ad request for advertType "0" with the stored user id. Status "0" with
        // non-empty data stores the raw JSON under "ADV_INFO" and posts the parsed list to
        // "initADV", or posts null if the list is empty. Status "1" posts null, and a network
        // error posts an empty string, so "initADV" subscribers may receive a list, null or "".
        L.e("demo","加载广告数据-->");
        HttpUtils http = new HttpUtils();
        String cityNo = ZzTConfig.cityCode;
        String appNo = ZzTConfig.cityCode;
        String userId = UserSPUtils.uId;
        // UserSPUtils.uId is the storage key, and the stored user id read with it replaces the
        // key; an empty string is sent when none is stored.
        userId = (String) UserSPUtils.get(MainTab.this, userId, "");

        Map<String,String> map = new HashMap<>();
        map.put("cityNo", cityNo);
        map.put("appNo", appNo);
        map.put("userId", userId);
        map.put("advertType", "0");
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        http.post(TCSUrl.advGet, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                L.e("demo","广告数据"+s);
                try {
                    JSONObject js = new JSONObject(s);
                    // The status is compared as text. Any status other than "0" or "1", or empty
                    // data, posts nothing to "initADV".
                    String status = js.getString("status");
                    if(status.equals("0")){ //成功
                        String data = js.getString("data");
                        if(!StrUtil.isEmpty(data)){
                            List<Advert> list_advert = GsonUtil.jsonToList(data, Advert.class);
                            if(list_advert.size()>0){
                                SPUtils.put(MainTab.this, "ADV_INFO",""+data);
                                L.e("demo","存储广告信息");
                                eventBus.post(list_advert,"initADV");
                            }else{
                                eventBus.post(null,"initADV");
                            }
                        }
                    }else if(status.equals("1")){ //失败
                        eventBus.post(null,"initADV");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                L.e("demo","请求失败:"+err);
                eventBus.post("","initADV");
            }
        });

    }

}
