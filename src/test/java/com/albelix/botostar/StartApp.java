/*
 * Starts the in-process server, launches the splash screen under Robolectric and follows the
 * intent it starts into the main screen. It waits until the home banner pager has pages, then
 * idles the main looper for a further 1.5 s so pictures can arrive. It then prints every shown
 * text of the window and draws the decor view into start.png in the build folder. The native
 * graphics mode and the fixed 360x640 dp xhdpi qualifier set the screen that this picture is drawn
 * at.
 */
package com.albelix.botostar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelix.botostar.activity.MainActivity;
import com.albelix.botostar.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * The start command (README, "Start"): starts the replacement server, runs SplashActivity as the
 * launcher does, follows it to MainActivity, waits for the home screen's data, then prints the texts
 * the home screen shows and saves a picture of it as start.png in the build folder. Its name keeps
 * it out of `mvn test`; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Unlike TestSupport.startServer, there is no reset here, so the server keeps whatever
        // state it already holds.
        AppServer.start();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen opens the next screen on its own. peek leaves the intent queued, so
        // the line after the wait can still take it; waitUntil fails the run after 10 s.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building MainActivity from the splash screen's own intent hands it any extras the splash
        // screen put.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final ViewPager banner = (ViewPager) main.findViewById(R.id.guidePages);
        // An adapter with at least one page is the sign that the home data reply has been handled.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() > 0;
            }
        });
        // let the pictures (banner, seckill) arrive from the server
        long end = System.currentTimeMillis() + 1500;
        // No view reports when pictures finish loading, so this waits a fixed time instead. Idling
        // every 50 ms runs the callbacks the image replies post.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View decor = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(decor, texts);
        System.out.println("== " + main.getClass().getSimpleName() + " (home tab) shows:");
        for (String t : texts) {
            System.out.println(t);
        }

        // The size comes from the layout that setup() already ran; an unlaid view would give 0 and
        // createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(buildDir(), "start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== picture: " + png.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /**
     * Walks the tree depth first, so texts come out in layout order. A view that is not shown is
     * skipped with its whole subtree, and blank texts are dropped.
     */
    private static void collectTexts(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (t.length() > 0) {
                texts.add(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), texts);
            }
        }
    }

    /** The build folder (target, or -DbuildDir=...), from the filtered test_config.properties. */
    private static File buildDir() throws Exception {
        Properties p = new Properties();
        InputStream in = ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties");
        p.load(in);
        in.close();
        // The build folder is taken as the parent of the resource file path that the build wrote
        // into the properties. mkdirs covers a folder that does not exist yet.
        File dir = new File(p.getProperty("android_resource_apk")).getAbsoluteFile().getParentFile();
        dir.mkdirs();
        return dir;
    }
}
