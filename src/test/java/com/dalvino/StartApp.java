package com.dalvino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

import org.simple.eventbus.EventBus;

import standin.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as its host does: MyApplication (from the manifest), then the manifest's
 * launcher activity, under Robolectric, against the server stand-in (standin.StandIn). Prints the texts visible on screen and, where the native
 * graphics runtime loads (run with -Drobolectric.graphicsMode=NATIVE), saves a screenshot.
 * Run it with the command in README.md; the name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Starts the launcher activity the way the platform does, and lets its first work run. */
    public static ActivityController<? extends Activity> launch() throws ReflectiveOperationException {
        // As in a new process: no screen of an earlier test's app is left on the bus (a static).
        Field bus = EventBus.class.getDeclaredField("defaultBus");
        bus.setAccessible(true);
        bus.set(null, null);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The texts shown in every window of the app (the activity and its popups), in view order. */
    public static List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    @Test
    public void start() throws Exception {
        try (StandIn servers = StandIn.start()) {
            startWith(servers);
        }
    }

    private void startWith(StandIn servers) throws Exception {
        System.out.println("the app's servers: the stand-in on 127.0.0.1:" + servers.server.port());
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName()
                + " and " + activity.getClass().getName());
        System.out.println("visible texts:");
        for (String text : visibleTexts()) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        if (!ShadowView.useRealGraphics()) {
            System.out.println("no screenshot: run with -Drobolectric.graphicsMode=NATIVE where the native graphics runtime loads");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(activity.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
