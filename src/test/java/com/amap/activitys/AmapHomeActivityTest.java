package com.amap.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.util.SPUtilsAmap;
import com.dalvino.R;
import com.dalvino.fragment.Fm_amap_home;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The outlet list as Activity_NetPoint opens it (its 郑州银行 entry: tableid 15). The AMap SDKs
 * go to the network on their own, so the device is offline and every connection the JVM would
 * open is sent to a closed local port and recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmapHomeActivityTest {

    @Test
    public void outletListComesUpForItsGroupWithoutTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final List<URI> tried = Collections.synchronizedList(new ArrayList<URI>());
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                tried.add(uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("tableid", 15);
            ActivityController<AmapHomeActivity> controller = Robolectric.buildActivity(AmapHomeActivity.class,
                    new Intent(app, AmapHomeActivity.class).putExtras(bundle)).setup();
            for (int i = 0; i < 10; i++) {   // the location and search SDKs' threads have their turn
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.main_content);
            assertTrue(fragment instanceof Fm_amap_home);
            assertEquals("郑州银行", ((TextView) fragment.getView().findViewById(R.id.title)).getText().toString());
            assertEquals(15, SPUtilsAmap.get(app, "tableid", 0));
            controller.pause().stop().destroy();
        } finally {
            ProxySelector.setDefault(system);
        }
        assertEquals(Collections.emptyList(), tried);
    }
}
