/*
 * Walks the app's launch chain for at most ten screens under Robolectric's native graphics mode.
 * It launches each started intent, records the screen's texts and a numbered PNG, then polls for
 * the next started activity before running started services. The walk ends when a screen starts
 * nothing within the polling window.
 */
package com.bralevo.broker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bralevo.server.BrokerServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start: mvn -q test -Dtest=LaunchApp. Starts the server stand-in, launches the
 * manifest's launcher activity, follows each activity it starts, prints each screen's class and
 * visible texts and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        BrokerServer server = BrokerServer.start();
        System.out.println("server stand-in at " + server.baseUrl());
        Intent intent = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // Stops after ten screens or when the previous screen started nothing.
        for (int n = 1; intent != null && n <= 10; n++) {
            Activity activity = Screens.launch(intent);
            Screens.idle(100);
            // Files are numbered in launch order, so the third screen would be written as 03
            // followed by its class name.
            show(activity, new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName())));
            intent = null;
            // At most 60 polls, each sleeping 20 ms of real time, so a screen gets about 1.2
            // seconds of wall-clock time to start the next one.
            for (int t = 0; t < 60 && intent == null; t++) {
                Screens.idle(100);
                Thread.sleep(20);
                intent = shadowOf(Screens.app()).getNextStartedActivity();
            }
            Screens.runStartedServices();
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Screens.visibleTexts(decor, texts);
        System.out.println("screen " + activity.getClass().getName() + " " + texts);
        // Bitmap.createBitmap throws for a zero width or height, so a decor view that has not been
        // laid out still gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png.getPath());
    }
}
