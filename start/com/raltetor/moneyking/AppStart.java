/*
 * Runs the app from SplashActivity as a single Robolectric test, signed in first when the
 * app.email system property is set. start() steps the main looper 80 times by 100 ms, 8 s of
 * looper time in all. At each step it launches any activity the current screen started, so the
 * loop always watches the newest screen. It then prints the visible texts and draws the screen,
 * plus any showing dialog, into one bitmap written as a PNG. printTexts() walks the view tree
 * depth first.
 */
package com.raltetor.moneyking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetor.moneyking.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (README: ./start [email]): launches SplashActivity under Robolectric against the
 * backend stand-in, follows the screens it opens, then prints the screen it reaches and saves a
 * picture of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        String email = System.getProperty("app.email", "");
        // An empty property starts the app signed out.
        if (!email.isEmpty()) {
            signIn(email);
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time passes between steps, so work on other threads can finish.
            Thread.sleep(25);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The new screen replaces the old one, so later started activities are read from
                // it.
                screen = launch(next);
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // The qualifiers give a 360 × 640 dp screen, which is 720 × 1280 pixels at xhdpi's 2×
        // density; the picture takes the decor view's own size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View box = dialog.getWindow().getDecorView();
            System.out.println("Dialog over it:");
            printTexts(box);
            // Centres the dialog over the screen: a 600 px wide box on a 720 px screen is shifted
            // 60 px right.
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
