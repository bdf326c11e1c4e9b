/*
 * Builds SplashActivity, advances the main looper 2 seconds, then builds whichever activity the
 * splash started, from that intent. Its window's decor view is then drawn into an ARGB bitmap. The
 * NATIVE graphics mode is what makes the draw produce real pixels instead of an empty image.
 */
package com.app.iacde;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.app.iacde.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way a launcher does, under Robolectric as its host: the portal stand-in
 * starts, SplashActivity launches, its 2 s pass, and the screen it reaches is saved as
 * target/startapp.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore.main runs the test class and then exits the JVM with its result, so nothing
        // may follow this call.
        JUnitCore.main(StartApp.class.getName());
    }

    @Test
    public void start() throws Exception {
        System.out.println("Portal stand-in at " + AppTestSupport.portal().baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the paused main looper's clock forward 2 s, running everything posted with
        // a delay up to then, including the splash's next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is looked up from the intent's component name, so this works whether the
        // splash went to Login or to Dashboard.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppTestSupport.waitFor(() -> true);
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, as it does under Maven, because FileOutputStream
        // does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/startapp.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; screenshot: target/startapp.png");
    }
}
