package com.example.wasomipos;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn test -Pstart): starts the stub server, then each launcher
 * activity of the manifest under Robolectric, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubBackend.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            StubBackend.waitFor(() -> true);
            System.out.println("==== " + info.activityInfo.name + " ====");
            System.out.println(StubBackend.shownText(activity.getWindow().getDecorView()));
        }
    }
}
