/*
 * Starts the app the way a device would and reports where it ends up. It installs AndroidHttp,
 * starts the local backend, points ApiRetrofit at it, builds the launcher activity, then follows
 * each started intent for up to ten hops. The last screen's visible texts are printed and its view
 * tree drawn into a PNG.
 */
package com.talneno.smart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import backend.BackendStandIn;

import com.cylalia.lib_core.http.ApiRetrofit;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric creates the Application that the manifest names, this starts the server
 * stand-in and points the app at it, launches the launcher activity, lets the main Looper run,
 * follows the screens that the app opens and prints the one it lands on (activity and visible
 * texts), with a PNG of it in target/start.png.
 * Run it with ./run (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The app talks to the server stand-in on 127.0.0.1, never to the addresses it names.
        AndroidHttp.install();
        BackendStandIn backend = BackendStandIn.start();
        ApiRetrofit.BASE_URL = backend.baseUrl();
        System.out.println("Server stand-in: " + backend.baseUrl());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // Capped at ten hops so screens that keep starting one another cannot loop forever; each
        // hop idles five seconds so delayed routing such as a splash timer fires.
        for (int hops = 0; hops < 10; hops++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            // The loop stops when nothing was started, or when the intent names no component,
            // since open needs a class name to build it.
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = open(next);
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        print(screen);
    }

    /**
     * Loads the activity class named in the intent and builds it with Robolectric; setup runs it
     * through create, start and resume, so it is visible when returned.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("opens " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("Lands on: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        for (String t : texts) {
            System.out.println("  text: " + t);
        }
        // Falls back to 1080 by 1920 when the decor view has not been laid out, as a bitmap cannot
        // be created with a zero size.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or the write throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png (" + w + "x" + h + ")");
    }

    /**
     * Walks the view tree depth-first, in child order; an invisible or gone view hides its whole
     * subtree, and blank texts are skipped after trimming.
     */
    private static void visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
