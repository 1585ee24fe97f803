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
import android.widget.LinearLayout;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The station jobs: S10 meals, S11 store (and its running total), S12 station orders. */
@RunWith(RobolectricTestRunner.class)
public class StationTest {
    private SharedPreferences sharedData;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        sharedData = RuntimeEnvironment.getApplication().getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        sharedData.edit().clear().commit();
        // a device creates the manifest's providers at process start (Picasso.get() needs its own); Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    // S10: Home -> Meal time -> station -> Meals -> Lunch -> CardActivity (11) -> Jane's tap logged with the meal.
    @Test
    public void mealTapIsLoggedWithTheMeal() {
        Activity stations = fromHome("Meal time", StationActivity.class);
        pick(stations, R.id.stationsList, "Dining Hall", R.id.selectStation);
        Activity meals = next(stations, Meals.class).get();
        RecyclerView list = rows(meals, R.id.mealsList, 3);
        String shown = StubBackend.shownText(list);
        assertTrue(shown, shown.contains("Ksh 40\nBreakfast\nTea and mandazi\n"));
        assertTrue(shown, shown.contains("Ksh 80\nLunch\nRice and beans\n"));
        assertTrue(shown, shown.contains("Ksh 70\nSupper\nUgali and sukuma\n"));

        pick(meals, R.id.mealsList, "Lunch", R.id.mealPrice);
        ActivityController<CardActivity> card = next(meals, CardActivity.class);
        assertShows(card.get(), "Lunch", "Rice and beans");
        tap(card, "04A1B2C3");
        assertEquals("Jane Wanjiru", text(card.get(), R.id.cardName));
        assertEquals("Meal Lunch served, KES 80", text(card.get(), R.id.cardMessage));
    }

    // S11 and the running-total rule: items listed, selection and total follow, checkout -> card -> shop with that total.
    @Test
    public void storeSelectionTotalsAndChecksOutToTheShop() {
        Activity stations = fromHome("Store", StationActivity.class);
        pick(stations, R.id.stationsList, "School Store", R.id.selectStation);
        Activity store = next(stations, Store.class).get();
        RecyclerView list = rows(store, R.id.stockList, 3);
        String shown = StubBackend.shownText(list);
        assertTrue(shown, shown.contains("Ksh 50\nExercise Book\nA4, 200 pages\n"));
        assertTrue(shown, shown.contains("Ksh 20\nPen\nBlue ballpoint\n"));
        assertTrue(shown, shown.contains("Ksh 100\nToothpaste\n100 ml tube\n"));

        // two items, then the first again: 50 + 20 + 50
        pick(store, R.id.stockList, "Exercise Book", R.id.mealPrice);
        assertEquals("50.0", text(store, R.id.addStock));
        pick(store, R.id.stockList, "Pen", R.id.mealPrice);
        assertEquals("70.0", text(store, R.id.addStock));
        pick(store, R.id.stockList, "Exercise Book", R.id.mealPrice);
        assertEquals("120.0", text(store, R.id.addStock));

        assertTrue(store.findViewById(R.id.addStock).performClick());
        View cart = store.findViewById(R.id.cartView);
        assertEquals(View.VISIBLE, cart.getVisibility());
        LinearLayout selected = store.findViewById(R.id.selectedItemsList);
        assertEquals(3, selected.getChildCount());
        assertEquals("Exercise Book\n50\nPen\n20\nExercise Book\n50\n", StubBackend.shownText(selected));
        assertEquals("120.0", text(store, R.id.cartTotalView));

        click(store, "Checkout");
        ActivityController<CardActivity> card = next(store, CardActivity.class);
        assertShows(card.get(), "Wasomi Pay", "Tap to complete Transaction");
        card.newIntent(tagIntent("04A1B2C3"));
        Intent started = waitForNext(card.get());
        assertEquals(ShopActivity.class.getName(), started.getComponent().getClassName());

        // as a POS login on this device stores them
        sharedData.edit().putString("business_id", "5").putString("user_id", "3").commit();
        Activity shop = Robolectric.buildActivity(ShopActivity.class, started).setup().get();
        assertEquals("120.0", text(shop, R.id.shoppingAmt));
        assertEquals("Jane Wanjiru", text(shop, R.id.studentName));
        RecyclerView categories = shop.findViewById(R.id.catalogue_categories);
        StubBackend.waitFor(() -> categories.getAdapter() != null);
    }

    // S12 (and OrdersActivity's rows bound through ordersAdapter): orders and count, tap -> cart panel, checkout -> card (18).
    @Test
    public void stationOrdersOpenTheCartAndCheckOut() throws Exception {
        String api = "https://orders.example/api/turi/index.php/systemOptions";
        Activity stations = fromHome("Orders", StationActivity.class);
        pick(stations, R.id.stationsList, "Main Canteen", R.id.selectStation);
        Activity orders = next(stations, OrdersActivity.class).get();
        RecyclerView list = orders.findViewById(R.id.ordersList);
        StubBackend.waitFor(() -> list.getAdapter() != null);
        // station 1's open orders as the server now has them (seeded: 501 and 502)
        JSONArray expected = post(api, new JSONObject().put("option_type", 9).put("option_ref", 1)).getJSONArray("list");
        assertTrue("station 1 has no open order on this server", expected.length() > 0);
        rows(orders, R.id.ordersList, expected.length());
        assertEquals(String.valueOf(expected.length()), text(orders, R.id.ordersCount));
        String shown = StubBackend.shownText(list);
        for (int i = 0; i < expected.length(); i++) {
            JSONObject o = expected.getJSONObject(i);
            assertTrue(shown, shown.contains("Ksh " + o.getString("totalPrice") + "\n" + o.getString("fullName") + "\n" + o.getString("id") + "\n"));
        }

        JSONObject order = expected.getJSONObject(0);
        JSONArray items = post(api, new JSONObject().put("option_type", 10).put("option_ref", order.getString("id"))).getJSONArray("list");
        pick(orders, R.id.ordersList, order.getString("fullName"), R.id.orderPrice);
        View cart = orders.findViewById(R.id.ordersCartView);
        assertEquals(View.VISIBLE, cart.getVisibility());
        assertEquals("#" + order.getString("id"), text(cart, R.id.orderID));
        assertEquals(order.getString("fullName"), text(cart, R.id.orderStudent));
        assertEquals(order.getString("accNo"), text(cart, R.id.orderAccNo));
        assertEquals("Ksh " + order.getString("totalPrice"), text(cart, R.id.orderTotalPrice));
        LinearLayout itemRows = orders.findViewById(R.id.orderItemsList);
        StubBackend.waitFor(() -> itemRows.getChildCount() == items.length());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            rows.append(item.getString("itemName")).append('\n').append(item.getString("itemQuantity")).append(" Item(s)\nKsh ")
                    .append(item.getString("itemPrice")).append('\n');
        }
        assertEquals(rows.toString(), StubBackend.shownText(itemRows));

        click(orders, "Checkout");
        ActivityController<CardActivity> card = next(orders, CardActivity.class);
        assertShows(card.get(), "Wasomi Pay", "Tap to complete Transaction");
        card.newIntent(tagIntent("04A1B2C3"));
        assertEquals(ShopActivity.class.getName(), waitForNext(card.get()).getComponent().getClassName());
    }

    // ---- helpers ----

    private static Activity fromHome(String button, Class<? extends Activity> type) {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, button);
        return next(home, type).get();
    }

    /** Waits for the list's reply and its rows. */
    private static RecyclerView rows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    /** Taps the button of the list row that shows the title. */
    private static void pick(Activity activity, int listId, String title, int buttonId) {
        RecyclerView list = activity.findViewById(listId);
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (StubBackend.shownText(row).contains("\n" + title + "\n")) {
                assertTrue(row.findViewById(buttonId).performClick());
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + StubBackend.shownText(list));
    }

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

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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
