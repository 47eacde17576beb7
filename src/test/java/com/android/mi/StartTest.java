/*
 * Drives StartActivity's first-launch flow under Robolectric: the activity shows a consent dialog,
 * and its enter button records the user's agreement, sets Helper.app, starts GameActivity and
 * finishes, while its exit button only finishes. setUp clears Helper.app and StartActivity's two
 * static flags by reflection, so each test begins as a first start. The tests idle the main looper
 * and read the shadow application's started-activity queue to see what the activity launched.
 */
package com.android.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.android.boot.Helper;
import com.drasadex.ads.ViewIds;
import com.game.BallBlast.GameActivity;
import com.game.privacy.PrivacyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The shadow of this application records started intents, which every test reads.
        app = RuntimeEnvironment.getApplication();
        // The consent test expects this to become app and the refusal test expects it to stay
        // null, so it must start cleared.
        Helper.app = null;
        // setBoolean(null, ...) works only because both fields are static; left true from an
        // earlier test, they could let the activity go past the dialog.
        for (String name : new String[]{"isCallPrivacy", "isPrivacyCallback"}) {
            Field f = StartActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
    }

    /** Runs the main looper until the start's config callback has come back from its background fetch. */
    private static Dialog awaitDialogOrNext(Application app) throws InterruptedException {
        // At most 200 rounds of idle plus a 25 ms sleep, about 5 s of wall time. The sleep gives
        // the background fetch time to post its result. It returns null either when time runs out
        // or when an activity started with no dialog shown.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            // peekNextStartedActivity leaves the intent queued, so the test can still take it with
            // getNextStartedActivity.
            if (d != null || shadowOf(app).peekNextStartedActivity() != null) {
                return d;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void firstStartAsksConsentThenOpensTheGame() throws Exception {
        // setup() runs create, start and resume, which begins the consent flow.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = awaitDialogOrNext(app);
        assertNotNull("consent dialog", dialog);
        assertNull(shadowOf(app).peekNextStartedActivity());

        dialog.findViewById(ViewIds.btn_enter).performClick();
        // Idling runs whatever the click posted, so the start of GameActivity is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app, Helper.app);
        assertTrue(PrivacyManager.getInstance().isUserAgreed(app));
        assertTrue(start.get().isFinishing());

        // a second start skips the dialog
        ShadowDialog.reset();
        // reset() clears the dialog seen above, so a null result here means the second start
        // showed none, because the agreement is already recorded.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertNull(awaitDialogOrNext(app));
        assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingConsentDoesNotMoveOn() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = awaitDialogOrNext(app);
        // Refusing must neither record consent nor set Helper.app.
        dialog.findViewById(ViewIds.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PrivacyManager.getInstance().isUserAgreed(app));
        assertNull(Helper.app);
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void signInWithCodeZeroMovesOn() throws Exception {
        // get() without setup() runs no lifecycle, so no consent dialog appears; login is private
        // and is called through reflection.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).get();
        java.lang.reflect.Method login = StartActivity.class.getDeclaredMethod("login");
        login.setAccessible(true);
        login.invoke(start);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
