package com.example.wasomipos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** S15 Leaving: Home Back -> exit dialog; MainActivity exit icon -> logout dialog. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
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
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // S15: Home "Student departure" -> MainActivity; exit icon -> "No" stays, "Yes" only finishes it (nothing cleared)
    @Test
    public void mainActivityExit() {
        prefs.edit().putString("userId", "7").putString("staffId", "7").commit(); // as a staff clock-in keeps them
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        byText(home.getWindow().getDecorView(), "Student departure").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        main.findViewById(R.id.exitBtn).performClick();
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
        assertEquals("7", prefs.getString("staffId", ""));
    }

    private static AlertDialog pressBack(android.app.Activity activity) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, shown);
        assertTrue(shown.isShowing());
        return shown;
    }

    private static View byText(View view, String text) {
        View found = find(view, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a dialog button; AlertDialog runs the listener from a message on the main looper. */
    private static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
