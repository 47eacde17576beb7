/*
 * Follows the chain of started activities: each screen is built from the intent the previous one
 * started, up to six screens. The chain ends when none is started or an intent names no component.
 * Waiting mixes real sleeps with steps of the shadow clock, so both background threads and delayed
 * main-looper tasks make progress. show() and print() together dump each root view as an indented
 * text tree and as a bitmap.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasadex.ads.ViewIds;
import com.android.mi.StartActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does: StartActivity first, then each activity that is started, running the main
 * looper a few seconds at each. Prints each screen's view tree and the messages sent to the Unity stand-in, and
 * saves a PNG of each screen in screens/. Run: mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    private static final File SCREENS = new File("screens");

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SCREENS.mkdirs();
        Intent intent = new Intent(app, StartActivity.class);
        // Stops after six screens, or sooner when no next intent is left.
        for (int step = 1; intent != null && step <= 6; step++) {
            // asSubclass throws ClassCastException if the component named by the intent is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("== screen " + step + ": " + type.getName());
            boolean game = activity instanceof GameActivity;
            // Game screens get 6000 ms to run and all others get 2000 ms.
            runLooper(game ? 6000 : 2000);
            show(activity.getWindow().getDecorView(), step + "-" + type.getSimpleName());
            // The latest dialog of the whole test can belong to an earlier screen; the isShowing
            // check skips dialogs already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(dialog.getWindow().getDecorView(), step + "-dialog");
                // Only a dialog that holds a view with this id is tapped; other dialogs are
                // printed and left open.
                View agree = dialog.findViewById(ViewIds.btn_enter);
                if (agree != null) {
                    System.out.println("-- tapping the consent dialog's Agree button");
                    agree.performClick();
                    runLooper(1000);
                }
            }
            if (game) {
                System.out.println("-- messages sent to Unity: " + UnityPlayer.sentMessages.size() + ", the first:");
                // At most three messages are printed; min() keeps subList in range when fewer were
                // sent.
                for (String[] m : UnityPlayer.sentMessages.subList(0, Math.min(3, UnityPlayer.sentMessages.size()))) {
                    System.out.println("   UnitySendMessage(\"" + m[0] + "\", \"" + m[1] + "\", \"" + m[2] + "\")");
                }
            }
            // Takes the next queued started intent off the queue, so each intent is followed once.
            intent = shadowOf(app).getNextStartedActivity();
            // An intent with no component cannot be turned into an activity class here, so the
            // chain ends.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-- started an intent outside the app: " + intent);
                intent = null;
            }
        }
    }

    /**
     * Each round moves the main looper's clock 50 ms and sleeps 50 ms of real time, so 2000 ms is
     * about 40 rounds.
     */
    private static void runLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void show(View root, String name) throws Exception {
        print(root, "");
        // Bitmap.createBitmap throws on a zero width or height, so an unlaid-out view still gets a
        // 1 x 1 image.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- saved " + file.getPath());
    }

    /**
     * Prints a depth-first, pre-order tree with two more spaces for each level.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that are not resources, such as generated ones, make the name lookup throw,
                // so the raw number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Visible views get no suffix; any other state is labelled gone or invisible.
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
