/*
 * Robolectric tests for the two leave confirmations: the Back key on Home and the exit icon on
 * MainActivity each raise a "Logout" alert. In that alert the negative button keeps the screen
 * open, and the positive button finishes it without starting another activity. Each test asks
 * twice, declining first and accepting second. It checks that the second dialog is a new object,
 * so the dialog left from the decline cannot pass the accept step. setUp keeps the preferences
 * that startClean returns, and the second test writes to them before it opens Home.
 */
package com.example.wasomipos;

import static com.example.wasomipos.Screens.shown;
import static com.example.wasomipos.Screens.startClean;
import static com.example.wasomipos.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** S15 Leaving: Home Back -> exit dialog; MainActivity exit icon -> logout dialog. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {
    /**
     * The preferences handle from startClean. mainActivityExit seeds staffId through it and reads
     * it back to show that exiting leaves it in place.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = startClean();
    }

    // S15: Home Back -> "No" stays, "Yes" finishes Home
    @Test
    public void homeBack() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        AlertDialog no = pressBack(home);
        assertEquals("Logout", shadowOf(no).getTitle().toString());
        assertEquals("Are you sure, you want to exit?", shadowOf(no).getMessage().toString());
        tap(no, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(no.isShowing());
        assertFalse(home.isFinishing());

        AlertDialog yes = pressBack(home);
        assertNotSame(no, yes);
        tap(yes, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        // No next activity is started: Yes only finishes Home and opens no other screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // S15: Home "Student departure" -> MainActivity; exit icon -> "No" stays, "Yes" only finishes it (nothing cleared)
    @Test
    public void mainActivityExit() {
        prefs.edit().putString("userId", "7").putString("staffId", "7").commit(); // as a staff clock-in keeps them
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The Home button labelled "Student departure" must start MainActivity. Its intent is
        // passed on below, so MainActivity is built with the extras Home gave it.
        shown(home, "Student departure").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        main.findViewById(R.id.exitBtn).performClick();
        // The exit icon raises its AlertDialog directly from a click, so the latest dialog is read
        // here instead of going through pressBack.
        AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logout", shadowOf(no).getTitle().toString());
        assertEquals("Are you sure, you want to continue ?", shadowOf(no).getMessage().toString());
        tap(no, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(no.isShowing());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.exitBtn).performClick();
        AlertDialog yes = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(no, yes);
        tap(yes, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Still "7" after Yes, because the exit path leaves the stored ids untouched.
        assertEquals("7", prefs.getString("staffId", ""));
    }

    /**
     * Sends a full Back press (key down, then key up) and returns the dialog it raised. Comparing
     * against the dialog that was latest before the press stops an older one, such as the dialog
     * declined earlier, from being returned.
     */
    private static AlertDialog pressBack(android.app.Activity activity) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, shown);
        assertTrue(shown.isShowing());
        return shown;
    }
}
