package com.example.wasomipos;

import static com.example.wasomipos.StubBackend.shownText;
import static com.example.wasomipos.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test support for the screens: the app's preferences, finding and clicking views, started activities, card taps, dialogs. */
final class Screens {
    private Screens() {
    }

    /** The app's "sharedData" preferences. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedData", Context.MODE_PRIVATE);
    }

    /** Starts the stub server, clears the preferences (returned) and sets up Picasso's provider. */
    static SharedPreferences startClean() throws Exception {
        StubBackend.start();
        SharedPreferences prefs = prefs();
        // commit rather than apply finishes the write before returning, so no activity can read
        // the old values.
        prefs.edit().clear().commit();
        // a device creates the manifest's providers at process start (Picasso.get() needs its own); Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider.class);
        return prefs;
    }

    /** What Auth stores after a successful POS login. */
    static void loggedIn() {
        prefs().edit().putString("user_id", "3").putString("phone", "0712345678").putString("email", "mary.akinyi@wasomi.example")
                .putString("first_name", "Mary").putString("last_name", "Akinyi")
                .putString("business_id", "5").putString("business_name", "Wasomi Canteen").commit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view showing this text (the buttons without ids). */
    static View shown(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        return view;
    }

    /**
     * Searches depth-first in child order and the first match wins. A view that is not VISIBLE
     * hides its whole subtree, so text in a gone panel is never found.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // getText returns a CharSequence that may be a Spanned, so equals against a String could
        // fail where contentEquals compares the characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(Activity activity, String label) {
        assertTrue(shown(activity, label).performClick());
    }

    /** The activity this one started, built and set up. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // getComponent is null for an implicit intent, which would fail here with a
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    static Intent waitForNext(Activity from) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one must be
        // kept; the array holds it because a lambda cannot assign a local.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    static Intent tagIntent(String hex) {
        // Two hex digits make one byte, e.g. "04A1" gives {0x04, (byte) 0xA1 = -95}. An odd last
        // digit is dropped.
        byte[] id = new byte[hex.length() / 2];
        for (int i = 0; i < id.length; i++) id[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id);
    }

    /** Taps the card and waits for the server's reply to replace "Processing...". */
    static void tap(ActivityController<CardActivity> card, String hex) {
        // Goes to the running card screen's onNewIntent, as a tag arriving while it is in front.
        card.newIntent(tagIntent(hex));
        TextView message = card.get().findViewById(R.id.cardMessage);
        waitFor(() -> !"Processing...".contentEquals(message.getText()));
    }

    /** Taps a dialog button; AlertDialog runs the listener from a message on the main looper. */
    static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static void assertShows(Activity activity, String... texts) {
        String shown = shownText(activity);
        // Each text must end a line of shownText's output, so "35.0" does not pass on "35.00".
        for (String text : texts) assertTrue(shown, shown.contains(text + "\n"));
    }

    static String text(Activity activity, int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
