package com.example.wasomipos;

import static com.example.wasomipos.Screens.assertShows;
import static com.example.wasomipos.Screens.click;
import static com.example.wasomipos.Screens.idle;
import static com.example.wasomipos.Screens.next;
import static com.example.wasomipos.Screens.startClean;
import static com.example.wasomipos.Screens.started;
import static com.example.wasomipos.Screens.tagIntent;
import static com.example.wasomipos.Screens.tap;
import static com.example.wasomipos.Screens.text;
import static com.example.wasomipos.Screens.waitForNext;
import static com.example.wasomipos.StubBackend.post;
import static com.example.wasomipos.StubBackend.shownText;
import static com.example.wasomipos.StubBackend.volleyThreads;
import static com.example.wasomipos.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The station jobs: S10 meals, S11 store (and its running total), S12 station orders. */
@RunWith(RobolectricTestRunner.class)
public class StationTest {
    private SharedPreferences sharedData;

    @Before
    public void setUp() throws Exception {
        sharedData = startClean();
    }

    // S10: Home -> Meal time -> station -> Meals -> Lunch -> CardActivity (11) -> Jane's tap logged with the meal.
    @Test
    public void mealTapIsLoggedWithTheMeal() {
        Activity stations = fromHome("Meal time", StationActivity.class);
        pick(stations, R.id.stationsList, "Dining Hall", R.id.selectStation);
        Activity meals = next(stations, Meals.class);
        RecyclerView list = rows(meals, R.id.mealsList, 3);
        String shown = shownText(list);
        assertTrue(shown, shown.contains("Ksh 40\nBreakfast\nTea and mandazi\n"));
        assertTrue(shown, shown.contains("Ksh 80\nLunch\nRice and beans\n"));
        assertTrue(shown, shown.contains("Ksh 70\nSupper\nUgali and sukuma\n"));

        pick(meals, R.id.mealsList, "Lunch", R.id.mealPrice);
        ActivityController<CardActivity> card = started(meals, CardActivity.class);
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
        Activity store = next(stations, Store.class);
        RecyclerView list = rows(store, R.id.stockList, 3);
        String shown = shownText(list);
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
        assertEquals("Exercise Book\n50\nPen\n20\nExercise Book\n50\n", shownText(selected));
        assertEquals("120.0", text(store, R.id.cartTotalView));

        click(store, "Checkout");
        ActivityController<CardActivity> card = started(store, CardActivity.class);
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
        waitFor(() -> categories.getAdapter() != null);
    }

    // S12 (and OrdersActivity's rows bound through ordersAdapter): orders and count, tap -> cart panel, closed -> the
    // orders still listed, tap again, checkout -> card (18).
    @Test
    public void stationOrdersOpenTheCartAndCheckOut() throws Exception {
        String api = "https://orders.example/api/turi/index.php/systemOptions";
        Activity stations = fromHome("Orders", StationActivity.class);
        pick(stations, R.id.stationsList, "Main Canteen", R.id.selectStation);
        Activity orders = next(stations, OrdersActivity.class);
        RecyclerView list = orders.findViewById(R.id.ordersList);
        waitFor(() -> list.getAdapter() != null);
        // station 1's open orders as the server now has them (seeded: 501 and 502)
        JSONArray expected = post(api, new JSONObject().put("option_type", 9).put("option_ref", 1)).getJSONArray("list");
        assertTrue("station 1 has no open order on this server", expected.length() > 0);
        rows(orders, R.id.ordersList, expected.length());
        assertEquals(String.valueOf(expected.length()), text(orders, R.id.ordersCount));
        String shown = shownText(list);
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
        waitFor(() -> itemRows.getChildCount() == items.length());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            rows.append(item.getString("itemName")).append('\n').append(item.getString("itemQuantity")).append(" Item(s)\nKsh ")
                    .append(item.getString("itemPrice")).append('\n');
        }
        assertEquals(rows.toString(), shownText(itemRows));
        long threads = volleyThreads();

        click(orders, "Close");
        assertEquals(View.GONE, cart.getVisibility());
        idle();
        assertEquals(String.valueOf(expected.length()), text(orders, R.id.ordersCount));
        assertEquals(shown, shownText(list));
        pick(orders, R.id.ordersList, order.getString("fullName"), R.id.orderPrice);
        assertEquals("#" + order.getString("id"), text(cart, R.id.orderID));
        assertEquals(threads, volleyThreads()); // the second tap starts no queue of its own

        click(orders, "Checkout");
        ActivityController<CardActivity> card = started(orders, CardActivity.class);
        assertShows(card.get(), "Wasomi Pay", "Tap to complete Transaction");
        card.newIntent(tagIntent("04A1B2C3"));
        assertEquals(ShopActivity.class.getName(), waitForNext(card.get()).getComponent().getClassName());
    }

    // ---- helpers ----

    private static Activity fromHome(String button, Class<? extends Activity> type) {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, button);
        return next(home, type);
    }

    /** Waits for the list's reply and its rows. */
    private static RecyclerView rows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    /** Taps the button of the list row that shows the title. */
    private static void pick(Activity activity, int listId, String title, int buttonId) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shownText(row).contains("\n" + title + "\n")) {
                assertTrue(row.findViewById(buttonId).performClick());
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + shownText(list));
    }
}
