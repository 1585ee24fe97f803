package com.example.wasomipos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** CardActivity, the card-tap screen: S1 card log, S2 staff clock-in, the Wasomi Pay entry of S13. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
    private SharedPreferences sharedData;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        sharedData = RuntimeEnvironment.getApplication().getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        sharedData.edit().clear().commit();
        // a device creates the manifest's providers at process start (Picasso.get() needs its own); Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    // S1: Home's arrival -> CardActivity -> Jane's card logged; an unknown card shows the server's refusal.
    @Test
    public void arrivalTapIsLoggedAndUnknownCardRefused() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, "Student arrival");
        ActivityController<CardActivity> card = next(home, CardActivity.class);
        assertShows(card.get(), "ARRIVAL", "Student arrival to school");

        tap(card, "04A1B2C3");
        assertEquals("Jane Wanjiru", text(card.get(), R.id.cardName));
        assertEquals("Form 2 East | 1001", text(card.get(), R.id.cardDetail));
        assertEquals("Jane Wanjiru: ARRIVAL recorded", text(card.get(), R.id.cardMessage));

        tap(card, "04FFFFFF");
        assertEquals("Card not registered", text(card.get(), R.id.cardMessage));
        assertEquals("", text(card.get(), R.id.cardName));
        assertEquals("Card not registered", ShadowToast.getTextOfLatestToast());
    }

    // S1: Home's departure -> MainActivity -> Midterm -> CardActivity logs the tap as MIDTERM.
    @Test
    public void mainActivityButtonLogsItsOwnActivity() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, "Student departure");
        Activity main = next(home, MainActivity.class).get();
        click(main, "Midterm");
        ActivityController<CardActivity> card = next(main, CardActivity.class);
        assertShows(card.get(), "MIDTERM", "Student leaving for midterm");

        tap(card, "04B2C3D4");
        assertEquals("Brian Otieno", text(card.get(), R.id.cardName));
        assertEquals("Brian Otieno: MIDTERM recorded", text(card.get(), R.id.cardMessage));
    }

    // S2: Home -> Staff -> Clock in -> Peter's card logged; then Exams lists his exams.
    @Test
    public void staffClockInThenExamsListsTheTeachersExams() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, "Staff clock in/out");
        Activity staff = next(home, Staff.class).get();
        click(staff, "Clock in");
        ActivityController<CardActivity> card = next(staff, CardActivity.class);
        assertShows(card.get(), "Staff Clock In");

        tap(card, "04D4E5F6");
        assertEquals("Peter Kamau", text(card.get(), R.id.cardName));
        assertEquals("Staff | TSC1007", text(card.get(), R.id.cardDetail));
        assertTrue(text(card.get(), R.id.cardMessage).startsWith("Clock in recorded at "));

        Activity home2 = Robolectric.buildActivity(Home.class).setup().get();
        click(home2, "Exam results");
        Activity exams = next(home2, Exams.class).get();
        RecyclerView list = exams.findViewById(R.id.examsList);
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        String shown = StubBackend.shownText(list);
        assertTrue(shown, shown.contains("Mid Term 1 2024\nMathematics(121) | Form 2 East"));
        assertTrue(shown, shown.contains("End Term 1 2024\nPhysics(232) | Form 3 West"));
    }

    // S13 entry: Home -> Wasomi Pay -> Jane's card -> ShopActivity shows her wallet.
    @Test
    public void wasomiPayTapOpensShopWithTheWallet() throws Exception {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, "Wasomi Pay");
        ActivityController<CardActivity> card = next(home, CardActivity.class);
        assertShows(card.get(), "Wasomi Pay", "Student wallet");

        String before = balance();
        card.newIntent(tagIntent("04A1B2C3"));
        Intent started = waitForNext(card.get());
        assertEquals(ShopActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(card.get().isFinishing());

        // as a POS login on this device stores them
        sharedData.edit().putString("business_id", "5").putString("user_id", "3").commit();
        Activity shop = Robolectric.buildActivity(ShopActivity.class, started).setup().get();
        assertEquals("Jane Wanjiru", text(shop, R.id.studentName));
        assertEquals("Form 2 East", text(shop, R.id.studentClass));
        assertEquals("WP1001", text(shop, R.id.admNo));
        // the balance the server held at the tap (other tests may pay from this wallet meanwhile)
        String shown = text(shop, R.id.accBalance);
        assertTrue(shown, shown.equals(before) || shown.equals(balance()));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.customer_account).getVisibility());
        // let the shop's own catalogue load finish
        RecyclerView categories = shop.findViewById(R.id.catalogue_categories);
        StubBackend.waitFor(() -> categories.getAdapter() != null);
    }

    // ---- helpers ----

    private static void click(Activity activity, String label) {
        View button = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, button);
        assertTrue(button.performClick());
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Intent waitForNext(Activity from) {
        Intent[] started = new Intent[1];
        StubBackend.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Intent tagIntent(String hex) {
        byte[] id = new byte[hex.length() / 2];
        for (int i = 0; i < id.length; i++) id[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id);
    }

    /** Taps the card and waits for the server's reply to replace "Processing...". */
    private static void tap(ActivityController<CardActivity> card, String hex) {
        card.newIntent(tagIntent(hex));
        TextView message = card.get().findViewById(R.id.cardMessage);
        StubBackend.waitFor(() -> !"Processing...".contentEquals(message.getText()));
    }

    private static void assertShows(Activity activity, String... texts) {
        String shown = StubBackend.shownText(activity.getWindow().getDecorView());
        for (String text : texts) assertTrue(shown, shown.contains(text + "\n"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String balance() throws Exception {
        return post("http://pos.example/api/pos/index.php/getStudentWallet",
                new JSONObject().put("activityId", 18).put("cardNo", "04A1B2C3").put("by", 2)).getString("acc_balance");
    }

    /** Asks the stub server directly, as the app does (a one-element JSON array). */
    private static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONArray().put(body).toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }
}
