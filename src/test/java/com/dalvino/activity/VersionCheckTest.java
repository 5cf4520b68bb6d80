/*
 * Checks the update flow, where the card centre offers 2.9.0 with fixed notes. MainTab's
 * controller is kept in a field so stopServers can pause, stop and destroy it. acceptTheOffer
 * opens the update item and confirms the offer dialog. The download test runs it twice: first with
 * no package info registered for the downloaded file, then with info signed like the installed
 * app. It then compares the saved file with the bytes the update URL serves.
 */
package com.dalvino.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import com.aldetor.util.checkUpdateUtil;
import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.lctUtil.apputil.AppUtilLCT;
import com.dalvino.lctUtil.sputil.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import standin.Backend;
import standin.StandIn;

/** The daily check at the start, and the me tab's update item: MainTab asks the card centre for the newest version, downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private StandIn standIn;
    /**
     * stopServers uses this unconditionally, so each test assigns it.
     */
    private ActivityController<? extends Activity> main;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        main.pause().stop().destroy();
        standIn.close();
    }

    /**
     * Opens the update item from the menu, waits until the offer dialog is showing, and confirms
     * the dialog whose message is the 2.9.0 notes.
     */
    private void acceptTheOffer() {
        Steps.menu(main.get(), R.id.update);
        Ui.waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Steps.confirm("最新版本:2.9.0\n\n更新内容:\n1. 账户页面优化\n2. 修复已知问题");
    }

    @Test
    public void dailyCheckAtTheStart() throws Exception {
        main = StartApp.launch();
        Ui.agreePrivacy();
        // Moves the clock by the check's 1000 ms delay, so the posted check is due before the
        // pending work is settled.
        Screens.passTime(1000);   // MainTab asks a second after it shows
        Steps.settle();
        assertEquals("最新版本:2.9.0\n\n更新内容:\n1. 账户页面优化\n2. 修复已知问题", Screens.dialog());
        // Once the check has run, needRequestForUpdate reports false, so the app does not ask
        // again on a later start.
        assertFalse(AppUtilLCT.needRequestForUpdate(main.get()));
    }

    /** The offered version against the installed 2.8.0, part by part: 3.0 is newer, 2.7.10 older. */
    @Test
    public void versionsAreComparedPartByPart() throws Exception {
        main = StartApp.launch();
        SPUtils.put(main.get(), "tempVersion", "3.0");
        assertTrue(AppUtilLCT.needshowUpdate(main.get()));
        SPUtils.put(main.get(), "tempVersion", "2.7.10");
        assertFalse(AppUtilLCT.needshowUpdate(main.get()));
    }

    @Test
    public void updateFromTheMeTab() throws Exception {
        // An empty pay password is enough here, since nothing is paid.
        Backend.User user = standIn.backend.addUser("13800000007", Ui.loginCipher("246810"), "");
        main = StartApp.launch();
        Ui.agreePrivacy();
        Ui.logIn(main.get(), user, "246810");
        Activity tab = main.get();
        // The download goes to external storage, so both storage permissions are granted and the
        // storage is reported as mounted.
        shadowOf(tab.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path the app writes the download to; the content URI asserted below ends in the same
        // name.
        File apk = new File(Environment.getExternalStorageDirectory(), "dalvinoAS.apk");

        // the download is checked before the installer gets it: the host reads no package signed as the app from it
        acceptTheOffer();
        Steps.toast("下载失败");
        // A rejected download is not left on storage.
        assertFalse(apk.exists());

        // as a device reads the maker's package: the app, signed as the installed one
        PackageInfo release = new PackageInfo();
        release.packageName = tab.getPackageName();
        // Only equality with the installed package's signatures matters for these bytes.
        release.signatures = new Signature[]{new Signature("30820102")};
        shadowOf(tab.getPackageManager()).setPackageArchiveInfo(apk.getPath(), release);
        // Gives the installed package the same signatures, so the archive reads as the app signed
        // like the installed one.
        shadowOf(tab.getPackageManager()).getInternalMutablePackageInfo(tab.getPackageName()).signatures = release.signatures;
        acceptTheOffer();
        // The download finishes on another thread, so the test waits until an activity has been
        // started.
        Ui.waitFor("the installer", () -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent install = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed over through the app's FileProvider under its download path.
        assertEquals("content://com.dalvino.fileProvider/download/dalvinoAS.apk", install.getDataString());
        // Fetches the URL the update info points to and compares it byte for byte with the saved
        // file.
        byte[] served = new URL(checkUpdateUtil.getUpdateInfo(tab).getUrl()).openStream().readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }
}
