package com.talneno.smart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HealthExploreTest {
    private final AppDriver driver;

    public HealthExploreTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stop();
    }

    static String kids(android.view.ViewGroup g) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) b.append(g.getChildAt(i).getClass().getSimpleName()).append(':').append(g.getChildAt(i).getHeight()).append(g.getChildAt(i).isLayoutRequested() ? "R" : "").append(' ');
        return b.toString();
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView && v.isShown()) {
            b.append('[').append(((android.widget.TextView) v).getText()).append(']');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
        }
        return b.toString();
    }

    private void writeDay() {
        java.time.LocalDate today = java.time.LocalDate.now();
        long day = today.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        String d = today.toString();
        int mid = AppSession.getInstance().getUid();
        String mac = "C0:11:22:33:44:55";
        com.cylalia.lib_core.bean.dao.room.AppDatabase db = com.cylalia.lib_core.bean.dao.room.AppDatabase.getInstance(driver.app);
        db.stepDao().insert(new com.cylalia.lib_core.bean.dao.StepData(null, day, d, mid, mac, 3500, 120.5, 2.4, day, 1, false));
        db.stepDetailDao().insertAll(java.util.Arrays.asList(
                new com.cylalia.lib_core.bean.dao.StepDetailData(null, day, day + 8 * 3600, d + " 08:00:00", mac, 8, 1500, 50.5, 1.0, false),
                new com.cylalia.lib_core.bean.dao.StepDetailData(null, day, day + 9 * 3600, d + " 09:00:00", mac, 9, 2000, 70, 1.4, false)));
        db.heartDao().insert(new com.cylalia.lib_core.bean.dao.HeartData(null, mid, day, mac, day, d, 72, 90, 55, 72, false));
        db.heartDetailDao().insertAll(java.util.Arrays.asList(
                new com.cylalia.lib_core.bean.dao.HeartDetailData(null, day, day + 600, d + " 00:10:00", mac, 55, 0, false),
                new com.cylalia.lib_core.bean.dao.HeartDetailData(null, day, day + 1200, d + " 00:20:00", mac, 90, 0, false)));
        db.sleepDao().insert(new com.cylalia.lib_core.bean.dao.SleepData(null, mid, mac, day, d, d + " 00:30:00", 120, 300, 20, d + " 07:50:00", 1, 440, day, false));
        db.sleepDetailDao().insertAll(java.util.Arrays.asList(
                new com.cylalia.lib_core.bean.dao.SleepDetailData(null, day, day + 1800, d + " 00:30:00", mac, 1, day + 3600, d + " 01:00:00", 120, false)));
        db.bloodDao().insert(new com.cylalia.lib_core.bean.dao.BloodData(null, mid, day, d, mac, day, 130, 110, 121, 85, 70, 78, false));
        db.bloodDetailDao().insertAll(java.util.Arrays.asList(
                new com.cylalia.lib_core.bean.dao.BloodDetailData(null, day, day + 3600, d + " 01:00:00", mac, 121, 78, false)));
        db.oxygenDao().insert(new com.cylalia.lib_core.bean.dao.OxygenData(null, mid, day, mac, day, d, 99, 95, 97, 97, false));
        db.oxygenDetailDao().insertAll(java.util.Arrays.asList(
                new com.cylalia.lib_core.bean.dao.OxygenDetailData(null, day, day + 3600, d + " 01:00:00", mac, 97, false)));
        db.glucoseDao().insert(new com.cylalia.lib_core.bean.dao.GlucoseData(null, mid, day, mac, day, d, 62, 50, 56, 56, false));
        db.glucoseDetailDao().insertAll(java.util.Arrays.asList(
                new com.cylalia.lib_core.bean.dao.GlucoseDetailData(null, day, day + 3600, d + " 01:00:00", mac, 56, false)));
        db.temperatureDao().insert(new com.cylalia.lib_core.bean.dao.TemperatureData(null, mid, mac, day, day, d, 36.6, 33.1, 36.6, 36.9, 36.3, 33.1, 33.4, 32.8, false));
        db.temperatureDetailDao().insertAll(java.util.Arrays.asList(
                new com.cylalia.lib_core.bean.dao.TemperatureDetailData(null, day, day + 3600, d + " 01:00:00", mac, 36.6, 33.1, false)));
        db.ecgReportDao().insert(new com.cylalia.lib_core.bean.dao.EcgReportData(null, mid, mac, day + 3600, d + " 01:00:00", 71, 175, 70, "1,2,3", false));
    }

    @Test
    public void explore() throws Exception {
        DeviceAdapterData adapter = new DeviceAdapterData();
        adapter.setBloodpressure(true);
        adapter.setBloodoxygen(true);
        adapter.setBloodglucose(true);
        adapter.setTemperature(true);
        adapter.setEcg(true);
        AppSession.getInstance().setDeviceAdapter(adapter);
        FragmentActivity main = driver.signIn("h@example.com", "secret-8");
        writeDay();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment health = AppDriver.visibleFragment(main);
        System.out.println("VISIBLE " + health.getClass().getName());
        String[] names = {"stepLayout", "sleepLayout", "heartLayout", "bloodLayout", "oxygenLayout", "glucoseLayout",
                "temperatureLayout", "femaleLayout", "exerciseLayout", "reportLayout", "ecgLayout", "weightLayout"};
        for (String n : names) {
            try {
                Field f = health.getClass().getDeclaredField(n);
                f.setAccessible(true);
                View v = (View) f.get(health);
                v.performClick();
                Intent next = shadowOf(driver.app).getNextStartedActivity();
                System.out.println("CARD " + n + " -> " + (next == null ? null : next.getComponent().getClassName() + " " + next.getExtras()));
                if (next != null) {
                    try {
                        android.app.Activity a = AppDriver.open(next);
                        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                        System.out.println("OPENED " + n + " " + texts(a.getWindow().getDecorView()));
                        View rv = a.findViewById(app.resources2.ViewIds.ecg_list_recyclerView);
                        if (rv != null) System.out.println("ECGRV h=" + rv.getHeight() + " kids=" + ((android.view.ViewGroup) rv).getChildCount() + " kidsH=" + kids((android.view.ViewGroup) rv.getParent()) + " decor=" + a.getWindow().getDecorView().getHeight() + " parent=" + ((View) rv.getParent()).getHeight() + " rg=" + a.findViewById(app.resources2.ViewIds.rg_ecg).getHeight() + " items=" + ((androidx.recyclerview.widget.RecyclerView) rv).getAdapter().getItemCount());
                    } catch (Throwable t) {
                        System.out.println("FAIL " + n + " " + t);
                        Throwable c = t;
                        while (c.getCause() != null) c = c.getCause();
                        for (StackTraceElement e : c.getStackTrace()) {
                            if (e.getClassName().startsWith("com.cylalia") || e.getClassName().startsWith("app.") || e.getClassName().startsWith("com.talneno")) {
                                System.out.println("   at " + e);
                            }
                        }
                        System.out.println("   root " + c);
                    }
                }
            } catch (Throwable t) {
                System.out.println("CLICKFAIL " + n + " " + t);
            }
        }
    }
}
