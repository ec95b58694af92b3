/*
 * Launches the app's first activity under Robolectric and follows each activity it starts until no
 * further one appears. It then prints the reached screen's class, title and visible texts, and
 * draws its view tree into a PNG. The loop takes the started Intent from the current activity's
 * shadow and builds the next activity with that same Intent, idling the main looper between steps.
 * Native graphics mode lets the final draw produce real pixels.
 */
package com.drameno.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drameno.android.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): brings the backend up, launches SplashActivity, follows the screens it opens
 * until the app settles, prints the screen reached and saves target/start-screen.png.
 * Not part of the test run; start it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets 1100 ms of simulated time pass, so delayed work of the first screen runs before the
        // loop looks for a started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // At most five hand-offs are followed, so a chain of screens that keeps starting others
        // still ends.
        for (int i = 0; i < 5; i++) {
            final Activity current = activity;
            try {
                // An AssertionError from settle means no activity was started, so the current
                // screen is the last one and the loop ends.
                settle(() -> shadowOf(current).peekNextStartedActivity() != null);
            } catch (AssertionError settled) {
                break;
            }
            // getNextStartedActivity consumes the Intent that peek only looked at.
            Intent next = shadowOf(current).getNextStartedActivity();
            // The class is loaded by name from the Intent's component, and passing the Intent
            // along keeps its extras for the new activity.
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        // The cast assumes an AppCompatActivity. Without a support action bar, the activity's own
        // title is printed.
        android.support.v7.app.ActionBar bar = ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar();
        System.out.println("Title: " + (bar != null ? bar.getTitle() : activity.getTitle()));
        System.out.println("Texts:" + texts);
        // Exact 480 by 800 specs followed by layout give the tree its size before drawing into a
        // bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument does not change the output. The target
            // directory must already exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }

    /**
     * Walks the tree depth-first. An invisible view hides its whole subtree. A TextView with text
     * adds that text, and an empty one adds its hint in brackets.
     */
    private void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            texts.append("\n  [").append(((TextView) view).getHint()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
