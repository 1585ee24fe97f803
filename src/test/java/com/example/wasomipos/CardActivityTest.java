/*
 * Robolectric tests that reach CardActivity the way a user does, through Home's and the staff
 * menu's buttons, and then feed it NFC tag intents. They check what the screen shows after the
 * reply for a logged student card, a refused card, a staff clock-in and clock-out, and the wallet
 * tap that hands over to ShopActivity. balance() queries the wallet endpoint directly through
 * StubBackend.post to compare with what the shop shows.
 */
package com.example.wasomipos;

import static com.example.wasomipos.Screens.assertShows;
import static com.example.wasomipos.Screens.click;
import static com.example.wasomipos.Screens.next;
import static com.example.wasomipos.Screens.startClean;
import static com.example.wasomipos.Screens.started;
import static com.example.wasomipos.Screens.tagIntent;
import static com.example.wasomipos.Screens.tap;
import static com.example.wasomipos.Screens.text;
import static com.example.wasomipos.Screens.waitForNext;
import static com.example.wasomipos.StubBackend.post;
import static com.example.wasomipos.StubBackend.shownText;
import static com.example.wasomipos.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** CardActivity, the card-tap screen: S1 card log, S2 staff clock-in, the Wasomi Pay entry of S13. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
    /**
     * Returned by startClean in setUp; the wallet test writes login keys into it before building
     * ShopActivity.
     */
    private SharedPreferences sharedData;

    @Before
    public void setUp() throws Exception {
        sharedData = startClean();
    }

    // S1: Home's arrival -> CardActivity -> Jane's card logged; an unknown card shows the server's refusal.
    @Test
    public void arrivalTapIsLoggedAndUnknownCardRefused() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, "Student arrival");
        ActivityController<CardActivity> card = started(home, CardActivity.class);
        // Checks the title and description that the button stored for CardActivity to read.
        assertShows(card.get(), "ARRIVAL", "Student arrival to school");

        tap(card, "04A1B2C3");
        assertEquals("Jane Wanjiru", text(card.get(), R.id.cardName));
        // Exercises showPerson's joining of class and admission number with " | ".
        assertEquals("Form 2 East | 1001", text(card.get(), R.id.cardDetail));
        assertEquals("Jane Wanjiru: ARRIVAL recorded", text(card.get(), R.id.cardMessage));

        // A second tap on the same screen: the refusal must clear the earlier name and show the
        // message both on screen and as a toast.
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
        // Departure goes through MainActivity, whose choice decides the activity the tap is logged
        // under.
        Activity main = next(home, MainActivity.class);
        click(main, "Midterm");
        ActivityController<CardActivity> card = started(main, CardActivity.class);
        assertShows(card.get(), "MIDTERM", "Student leaving for midterm");

        tap(card, "04B2C3D4");
        assertEquals("Brian Otieno", text(card.get(), R.id.cardName));
        assertEquals("Brian Otieno: MIDTERM recorded", text(card.get(), R.id.cardMessage));
    }

    // S2: Home -> Staff -> Clock in -> Peter's card logged; then Exams lists his exams; Clock out logs his tap as a clock-out.
    @Test
    public void staffClockInThenExamsListsTheTeachersExams() {
        ActivityController<CardActivity> card = staffCard("Clock in");
        assertShows(card.get(), "Staff Clock In", "Staff Clock in");

        tap(card, "04D4E5F6");
        assertEquals("Peter Kamau", text(card.get(), R.id.cardName));
        assertEquals("Staff | TSC1007", text(card.get(), R.id.cardDetail));
        // Only the prefix is checked, so the rest of the server's message may vary.
        assertTrue(text(card.get(), R.id.cardMessage).startsWith("Clock in recorded at "));

        // A fresh Home after the clock-in; this part checks state left by the clock-in, whose
        // reply can set userId in sharedData.
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, "Exam results");
        Activity exams = next(home, Exams.class);
        RecyclerView list = exams.findViewById(R.id.examsList);
        // Waits until both expected exam rows are laid out, since the list fills from an
        // asynchronous reply.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        String shown = shownText(list);
        assertTrue(shown, shown.contains("Mid Term 1 2024\nMathematics(121) | Form 2 East"));
        assertTrue(shown, shown.contains("End Term 1 2024\nPhysics(232) | Form 3 West"));

        // A second staff screen, reached the same way, for clock-out with the same card.
        ActivityController<CardActivity> out = staffCard("Clock out");
        assertShows(out.get(), "Staff Clock Out", "Staff Clock out");
        tap(out, "04D4E5F6");
        assertTrue(text(out.get(), R.id.cardMessage).startsWith("Clock out recorded at "));
    }

    // S13 entry: Home -> Wasomi Pay -> Jane's card -> ShopActivity shows her wallet.
    @Test
    public void wasomiPayTapOpensShopWithTheWallet() throws Exception {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, "Wasomi Pay");
        ActivityController<CardActivity> card = started(home, CardActivity.class);
        assertShows(card.get(), "Wasomi Pay", "Student wallet");

        String before = balance();
        // The intent is delivered directly because this reply ends with a new screen rather than
        // updated views, which waitForNext captures.
        card.newIntent(tagIntent("04A1B2C3"));
        Intent started = waitForNext(card.get());
        assertEquals(ShopActivity.class.getName(), started.getComponent().getClassName());
        // CardActivity closes itself after starting the shop.
        assertTrue(card.get().isFinishing());

        // as a POS login on this device stores them
        sharedData.edit().putString("business_id", "5").putString("user_id", "3").commit();
        // Built from the very intent CardActivity started, so the shop reads the wallet fields
        // CardActivity saved.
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
        waitFor(() -> categories.getAdapter() != null);
    }

    // ---- helpers ----

    /** Home -> Staff -> the choice -> its card screen. */
    private static ActivityController<CardActivity> staffCard(String choice) {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, "Staff clock in/out");
        Activity staff = next(home, Staff.class);
        click(staff, choice);
        return started(staff, CardActivity.class);
    }

    /**
     * Posts the same body CardActivity sends for activity 18 and returns the acc_balance in the
     * reply.
     */
    private static String balance() throws Exception {
        return post("https://pos.example/api/pos/index.php/getStudentWallet",
                new JSONObject().put("activityId", 18).put("cardNo", "04A1B2C3").put("by", 2)).getString("acc_balance");
    }
}
