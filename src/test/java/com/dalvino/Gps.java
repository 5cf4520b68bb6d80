package com.dalvino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.APSService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The device's GPS as the AMap location SDK (5.3.1) finds it on a phone, made so on the host:
 * <ul>
 * <li>the app is installed signed: the SDK names the app by its certificate's SHA-1 and package,
 * and its service drops every request that comes without that name (Robolectric installs the app
 * with no certificate, so the SDK gave neither a fix nor an error);</li>
 * <li>the phone has been on for a while: the SDK counts its update interval from boot time
 * (SystemClock), and on the host's fresh clock it held every fix back; each run boots later than
 * the last, as the SDK takes a fix of the last five seconds (kept in its statics) for a new one:
 * an earlier test's fix is never taken, the run's own first fix is;</li>
 * <li>its APSService answers the SDK's bind, as the platform starts a manifest's service (the host
 * connects a bind to nothing by itself);</li>
 * <li>the person has allowed location, the GPS is on, and its fix is a receiver's: satellites in
 * the extras, an altitude (the SDK takes a fix without them for a mocked one), reported every
 * 100 ms to whoever listens;</li>
 * <li>the GPS has its fix before the app asks (firstFix).</li>
 * </ul>
 * The SDK's network location and its address for a fix are not had (see standin.AmapServices):
 * a fix here has coordinates only.
 */
public final class Gps implements AutoCloseable {

    /** The app's signing certificate: only its bytes matter (the SDK hashes them). */
    private static final byte[] CERTIFICATE = "dalvino test signing certificate".getBytes();

    /** Runs in this JVM so far: each is a later boot (the SDK keeps its last fix in statics that outlive a test). */
    private static int runs;

    private final double latitude;
    private final double longitude;
    private final ServiceController<APSService> service;
    private final LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);
    /** The receiver: while the device is on, it reports its fix every 100 ms to whoever listens. */
    private final Thread receiver = new Thread(this::receive, "gps receiver");
    private volatile boolean on = true;

    private Gps(double latitude, double longitude, ServiceController<APSService> service) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.service = service;
    }

    /** The device at a place (WGS-84, as a GPS receiver gives it). */
    public static Gps at(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(CERTIFICATE)};
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 3_600_000L * ++runs);
        Intent bind = new Intent(app, APSService.class);
        ServiceController<APSService> service = Robolectric.buildService(APSService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, APSService.class), service.get().onBind(bind));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Gps gps = new Gps(latitude, longitude, service);
        shadowOf(gps.locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.receiver.start();
        gps.firstFix(app);
        return gps;
    }

    /**
     * The GPS has its fix before the app asks, as on a phone whose GPS is on: the SDK gives a fix
     * of its last seconds at once. (Asked first, it also asks the network, which the host has
     * not, and its answer raced the GPS.)
     */
    private void firstFix(Application app) {
        AMapLocation[] got = new AMapLocation[1];
        AMapLocationClient client = new AMapLocationClient(app);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> got[0] = location);
        client.startLocation();
        Ui.waitFor("the GPS's first fix", () -> got[0] != null);
        client.onDestroy();
        assertEquals(got[0].getErrorInfo(), 0, got[0].getErrorCode());
    }

    /** Lets the SDK hand the fix to the screen that asked (it passes it between its threads and the main one). */
    public void fix() {
        for (int i = 0; i < 20; i++) {
            Ui.idle();
            sleep(100);
        }
    }

    private boolean listened() {
        return !shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty();
    }

    private void receive() {
        while (on) {
            boolean listening = listened();
            if (listening) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(latitude);
                fix.setLongitude(longitude);
                fix.setAltitude(110);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                Bundle extras = new Bundle();
                extras.putInt("satellites", 8);
                fix.setExtras(extras);
                shadowOf(locations).simulateLocation(fix);
            }
            sleep(listening ? 100 : 10);
        }
    }

    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK's service stops with the device. */
    @Override
    public void close() throws InterruptedException {
        on = false;
        receiver.join();
        service.destroy();
    }
}
