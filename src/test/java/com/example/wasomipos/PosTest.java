/*
 * Robolectric tests for the POS side run against the stub server: login, the pending-orders list,
 * moving an order through its stages, the new-order poller, logout and the adapter's stage rules.
 * Replies arrive asynchronously, so most steps use waitFor before asserting. Tests that change
 * server state undo it in a finally block, so later tests see the seeded stages: a placed order is
 * moved to stage 4, and order 501 goes back to stage 1. The helpers find a list row by laying the
 * RecyclerView out at each position. They drive one service poll by advancing the main looper, and
 * they call the stub endpoints directly through http.
 */
package com.example.wasomipos;

import static com.example.wasomipos.Screens.loggedIn;
import static com.example.wasomipos.Screens.startClean;
import static com.example.wasomipos.Screens.tap;
import static com.example.wasomipos.StubBackend.http;
import static com.example.wasomipos.StubBackend.shownText;
import static com.example.wasomipos.StubBackend.volleyThreads;
import static com.example.wasomipos.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** POS jobs P1-P5 and OrderAdapter's stage rules, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PosTest {
    /**
     * The orders endpoint for business 5, the business_id that logIn stores. serverOrder reads
     * order stages straight from it, bypassing the app.
     */
    private static final String ORDERS = "https://pos-api.example/pos/shop_customer_app_orders/5";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = startClean();
    }

    // P1: phone + password -> greeting toast, user and business stored -> PendingOrders; stored user skips the form
    @Test
    public void logIn() {
        Auth auth = Robolectric.buildActivity(Auth.class).setup().get();
        ((EditText) auth.findViewById(R.id.username)).setText("0712345678");
        ((EditText) auth.findViewById(R.id.password)).setText("pos1234");
        auth.findViewById(R.id.loginBtn).performClick();
        // Login replies asynchronously. Auth finishing is the sign that it has handled the reply.
        waitFor(auth::isFinishing);
        assertEquals("Hello Mary, Welcome to Wasomi POS", ShadowToast.getTextOfLatestToast());
        assertEquals(PendingOrders.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", prefs.getString("user_id", ""));
        assertEquals("Mary", prefs.getString("first_name", ""));
        assertEquals("5", prefs.getString("business_id", ""));
        assertEquals("Wasomi Canteen", prefs.getString("business_name", ""));

        // A second Auth, with the user now stored, finishes at once and forwards to PendingOrders
        // without showing the form.
        Auth again = Robolectric.buildActivity(Auth.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(PendingOrders.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // P1 errors: empty phone, empty password, wrong password
    @Test
    public void logInErrors() {
        Auth auth = Robolectric.buildActivity(Auth.class).setup().get();
        View login = auth.findViewById(R.id.loginBtn);
        login.performClick();
        assertEquals("Failed. Phone number required.", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.username)).setText("0712345678");
        login.performClick();
        assertEquals("Failed. Password required.", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.password)).setText("wrong-" + System.nanoTime());
        login.performClick();
        waitFor(() -> "Failed. Invalid login details.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        assertNull(shadowOf(auth).getNextStartedActivity());
        // Nothing is stored after the refused login.
        assertEquals("", prefs.getString("user_id", ""));
    }

    // P2: the business's orders with items, stage text and colour; refresh icon; "ORDERS - n" from saved_orders
    @Test
    public void pendingOrders() throws Exception {
        loggedIn();
        PendingOrders screen = Robolectric.buildActivity(PendingOrders.class).setup().get();
        // Opening PendingOrders starts OrderFetchService. The intent is kept so that the poller
        // can be built from it later.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OrderFetchService.class.getName(), service.getComponent().getClassName());
        TextView count = screen.findViewById(R.id.pendingOrders);
        // Before any saved_orders exist, the header shows plain "ORDERS" with no count.
        assertEquals("ORDERS", count.getText().toString());
        waitFor(() -> row(screen, "501") != null);
        String shown = shownText(row(screen, "501"));
        // Each item reads as name (unit), quantity and price on separate lines, as shownText
        // renders them.
        for (String text : new String[] {"Order ID: 501 - Jane Wanjiru", "Created At: 2024-03-04 07:45:10",
                "Soda 500ml (500ml)\n2\n120.00", "Milk 250ml (250ml)\n1\n50.00"}) {
            assertTrue(shown, shown.contains(text));
        }
        // 501's stage is moveOrderOn's; 502 and 503 keep their seeded stages
        assertStatus(row(screen, "502"), "Order Status: PREPARING", R.color.text_warning);
        assertStatus(row(screen, "503"), "Order Status: READY", R.color.text_success);
        assertNull(row(screen, "504")); // served, not listed

        // refresh icon: an order placed since appears
        String added = placeOrder();
        try {
            // The list has not been refreshed yet, so the new order stays absent until the refresh
            // icon is tapped.
            assertNull(row(screen, added));
            screen.findViewById(R.id.viewPendingOrders).performClick();
            waitFor(() -> row(screen, added) != null);

            // the service saves saved_orders; PendingOrders opened again counts their items
            ServiceController<OrderFetchService> poller = Robolectric.buildService(OrderFetchService.class, service).create();
            // Waits for the poller to write saved_orders. It is destroyed right after so that it
            // does not keep polling for the rest of the test.
            waitFor(() -> prefs.getString("saved_orders", null) != null);
            poller.destroy();
            // The header counts items across all saved orders, not orders. For example, two orders
            // with 2 and 1 items give "ORDERS - 3".
            int items = 0;
            JSONArray saved = new JSONArray(prefs.getString("saved_orders", null));
            for (int i = 0; i < saved.length(); i++) {
                items += saved.getJSONObject(i).getJSONArray("items").length();
            }
            assertTrue(saved.toString().contains("\"id\":\"" + added + "\""));
            PendingOrders reopened = Robolectric.buildActivity(PendingOrders.class).setup().get();
            assertEquals("ORDERS - " + items, ((TextView) reopened.findViewById(R.id.pendingOrders)).getText().toString());
        } finally {
            // Moves the placed order on to stage 4 even when an assertion above failed.
            setStage(added, "4");
        }
    }

    // P3: PREPARING on order 501 -> confirm -> update_order_status -> list refreshed; 501 reset to stage 1
    @Test
    public void moveOrderOn() throws Exception {
        loggedIn();
        // Forces 501 to stage 1 first, so the test starts from PENDING whatever an earlier run
        // left. The finally block puts it back for the other tests.
        setStage("501", "1");
        try {
            PendingOrders screen = Robolectric.buildActivity(PendingOrders.class).setup().get();
            waitFor(() -> row(screen, "501") != null);
            assertStatus(row(screen, "501"), "Order Status: PENDING", R.color.text_danger);
            // The thread count is taken after the first fetch, so any extra queue created by the
            // update or the refresh would change it.
            long threads = volleyThreads();
            row(screen, "501").findViewById(R.id.btnPreparing).performClick();
            // OrderAdapter's confirm is an androidx AlertDialog, not android.app's, so it is taken
            // from ShadowDialog and cast.
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(shownText(confirm.getWindow().getDecorView()).contains("Are you sure you want to mark this order as PREPARING?"));
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits until the refreshed list shows the new stage, since both the update and the
            // reload reply asynchronously.
            waitFor(() -> row(screen, "501") != null && shownText(row(screen, "501")).contains("Order Status: PREPARING"));
            assertEquals("Order #501 updated", ShadowToast.getTextOfLatestToast());
            View row = row(screen, "501");
            assertStatus(row, "Order Status: PREPARING", R.color.text_warning);
            // At stage 2 the PREPARING button is gone and READY stays, matching the stage-2 row of
            // the stageButtons table.
            assertEquals(View.GONE, row.findViewById(R.id.btnPreparing).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.btnReady).getVisibility());
            // The server itself now records stage 2, not just the list row.
            assertEquals("2", serverOrder("501").getString("processing_stage"));
            // the update and the refresh went through the queue that the first fetch started
            assertEquals(threads, volleyThreads());
        } finally {
            setStage("501", "1");
        }
    }

    // P4: the service polls every 5 s, saves saved_orders, notifies each unseen order once
    @Test
    public void newOrderAlerts() throws Exception {
        loggedIn();
        Robolectric.buildActivity(PendingOrders.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand triggers the first poll at once. Later polls need the main looper advanced
        // by 5 s, which poll does.
        ServiceController<OrderFetchService> service = Robolectric.buildService(OrderFetchService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Maps order id to alert title, one entry per announced order. poll fails if an id would
        // be put in twice.
        Map<String, String> notified = new HashMap<>();
        String added = null;
        try {
            // first poll at once: the first listed order (seeded 501); then one unseen order per poll until none is left
            assertEquals("New order #501 for Jane Wanjiru received", poll(manager, notified, false));
            int polls = 0;
            // Drains the backlog of seeded orders, since each poll may announce one more unseen
            // order. The 1000 cap stops a poller that keeps alerting forever.
            while (poll(manager, notified, true) != null) {
                assertTrue("too many polls", ++polls < 1000);
            }
            assertNull(poll(manager, notified, true)); // nothing new: no second alert
            assertTrue(notified.keySet().containsAll(List.of("501", "502", "503")));

            // a new order (as ShopActivity posts it) is announced on a later poll, once
            added = placeOrder();
            // The new order is announced on some later poll, within 50 polls.
            for (int i = 0; !notified.containsKey(added); i++) {
                assertTrue("new order not announced", i < 50);
                poll(manager, notified, true);
            }
            assertEquals("New order #" + added + " for Jane Wanjiru received", notified.get(added));
            // Two more polls after the alert; poll itself fails if the new order is announced
            // again.
            poll(manager, notified, true);
            poll(manager, notified, true);
        } finally {
            // Stops the service's polling before the placed order is moved on.
            service.destroy();
            if (added != null) {
                setStage(added, "4");
            }
        }
    }

    // P5: back icon -> No keeps the user; Back -> Yes clears the user, stops the service -> Auth (login form)
    @Test
    public void logOut() {
        loggedIn();
        PendingOrders screen = Robolectric.buildActivity(PendingOrders.class).setup().get();
        // The back icon raises the exit confirm. No must close it and keep user_id in place.
        screen.findViewById(R.id.backHomeBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, you want to exit?", shadowOf(dialog).getMessage().toString());
        tap(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertEquals("3", prefs.getString("user_id", ""));

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, back);
        tap(back, DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        // With the "?" default, each key must be present with an empty value. A removed key would
        // read "?" and fail.
        for (String key : new String[] {"user_id", "phone", "email", "first_name", "last_name"}) {
            assertEquals(key, "", prefs.getString(key, "?"));
        }
        // Yes also stops OrderFetchService, which shows up as the next stopped-service intent.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(OrderFetchService.class.getName(), stopped.getComponent().getClassName());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Auth.class.getName(), next.getComponent().getClassName());
        // Auth built from that intent shows its form, because the user was cleared, instead of
        // forwarding as it does in logIn.
        Auth auth = Robolectric.buildActivity(Auth.class, next).setup().get();
        assertFalse(auth.isFinishing());
        assertTrue(shownText(auth.getWindow().getDecorView()), auth.findViewById(R.id.loginBtn).isShown());
    }

    // OrderAdapter's buttons, stage text and colour for each processing_stage
    @Test
    public void stageButtons() {
        loggedIn();
        PendingOrders screen = Robolectric.buildActivity(PendingOrders.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.pendingOrdersList);
        // Each row gives the stage and the expected status text, then V (visible) or G (gone) for
        // the PREPARING, READY and SERVED buttons.
        String[][] cases = { // stage, text, PREPARING, READY, SERVED
            {"1", "Order Status: PENDING", "V", "V", "G"},
            {"2", "Order Status: PREPARING", "G", "V", "G"},
            {"3", "Order Status: READY", "G", "G", "V"},
            {"4", "", "V", "V", "V"}};
        // Colours cover stages 1 to 3 only. Stage 4 shows empty text, and its colour is not
        // checked.
        int[] colours = {R.color.text_danger, R.color.text_warning, R.color.text_success};
        List<Order> orders = new ArrayList<>();
        for (String[] c : cases) {
            Order order = new Order();
            order.id = "9" + c[0];
            order.customer_name = "Test";
            order.created_at = "2024-03-04 07:45:10";
            order.processing_stage = c[0];
            order.items = new ArrayList<>();
            orders.add(order);
        }
        // A do-nothing callback is passed, since only binding is checked and no button is clicked.
        OrderAdapter adapter = new OrderAdapter(orders, screen, () -> { });
        for (int i = 0; i < cases.length; i++) {
            // A fresh holder for each case, so no view state carries over from the previous
            // binding.
            OrderAdapter.OrderViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            String stage = cases[i][0];
            assertEquals(stage, cases[i][1], holder.paymentStatus.getText().toString());
            if (i < colours.length) {
                assertEquals(stage, ContextCompat.getColor(screen, colours[i]), holder.paymentStatus.getCurrentTextColor());
            }
            assertEquals(stage, cases[i][2].equals("V") ? View.VISIBLE : View.GONE, holder.btnPreparing.getVisibility());
            assertEquals(stage, cases[i][3].equals("V") ? View.VISIBLE : View.GONE, holder.btnReady.getVisibility());
            assertEquals(stage, cases[i][4].equals("V") ? View.VISIBLE : View.GONE, holder.btnServed.getVisibility());
        }
    }

    // ---- helpers ----

    /** The list row of an order, laid out (scrolled to) so it is bound; null when not listed. */
    private static View row(PendingOrders screen, String id) {
        RecyclerView list = screen.findViewById(R.id.pendingOrdersList);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // The scroll, then an explicit 1080x1920 measure and layout, make the RecyclerView
            // bind the holder for position p. Without them, findViewHolderForAdapterPosition could
            // return null.
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            // The " - " after the id keeps one id from matching a longer one that starts with it.
            if (holder != null && shownText(holder.itemView).startsWith("Order ID: " + id + " - ")) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Checks a row's status text and its resolved colour, using the expected text as the failure
     * message. A null row fails first, naming the text it was meant to show.
     */
    private static void assertStatus(View row, String text, int colour) {
        assertNotNull(text, row);
        TextView status = row.findViewById(R.id.paymentStatus);
        assertEquals(text, status.getText().toString());
        assertEquals(text, ContextCompat.getColor(row.getContext(), colour), status.getCurrentTextColor());
    }

    /**
     * Lets one poll of the service run (advancing the clock 5 s unless it is the first) and waits for its reply.
     * Returns the new alert's title, or null when there was none; checks each order is announced once and
     * that no poll stays silent while a saved order is unannounced.
     */
    private String poll(NotificationManager manager, Map<String, String> notified, boolean advance) throws Exception {
        // saved_orders is removed so that the wait below sees this poll's write, not an earlier
        // one.
        prefs.edit().remove("saved_orders").commit();
        // The alert is read under id 2. If the same object is still there afterwards, this poll
        // posted nothing.
        Notification before = shadowOf(manager).getNotification(2);
        if (advance) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        waitFor(() -> prefs.getString("saved_orders", null) != null);
        Set<String> saved = new HashSet<>();
        JSONArray orders = new JSONArray(prefs.getString("saved_orders", null));
        for (int i = 0; i < orders.length(); i++) {
            saved.add(orders.getJSONObject(i).getString("id"));
        }
        Notification after = shadowOf(manager).getNotification(2);
        // A silent poll is allowed only when every saved order has already been announced.
        if (after == before) {
            assertTrue("unannounced order " + saved, notified.keySet().containsAll(saved));
            return null;
        }
        String title = after.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        // The title must name one order number, and that order must be among this poll's saved
        // ones. For example, "New order #501 for Jane Wanjiru received" yields 501.
        Matcher m = Pattern.compile("New order #(\\d+) for .+ received").matcher(title);
        assertTrue(title, m.matches());
        assertTrue(title, saved.contains(m.group(1)));
        // put returns the earlier title, which is null unless this id was announced before.
        assertNull("announced twice: " + title, notified.put(m.group(1), title));
        return title;
    }

    /** Places an order for Jane's wallet account as ShopActivity posts it; returns its id. */
    private static String placeOrder() throws Exception {
        JSONObject product = new JSONObject().put("variant_id", "201").put("bar_code", "6001234500011").put("product_id", "101")
                .put("product_photo", "products/soda.png").put("product_name", "Soda 500ml").put("product_unit", "pcs")
                .put("product_variant_unit", "pcs").put("quantity", 1).put("price", "55.00");
        JSONObject order = new JSONObject().put("business_id", 5).put("vendor_id", 3).put("customer_type", 1)
                .put("account_number", "WP1001").put("amount_paid", 55).put("payment_method", "cash")
                .put("transaction_id", "T" + System.nanoTime()).put("products", new JSONArray().put(product)).put("orders_status", 1);
        // Posts to the shop server's order endpoint, not the POS API. A reply with error true
        // fails the test.
        JSONObject reply = http("https://api.shopserver.example/pos/mobile_pos_order", order.toString());
        assertFalse(reply.toString(), reply.getBoolean("error"));
        return reply.getString("order_id");
    }

    /** Sets an order's stage through the endpoint OrderAdapter uses. */
    private static void setStage(String orderId, String stage) throws Exception {
        // userId 3 is the user id that logIn stores for Mary.
        JSONObject body = new JSONObject().put("orderId", orderId).put("actionId", stage).put("userId", "3");
        JSONObject reply = http("https://pos.vendor.example/update_order_status", body.toString());
        assertFalse(reply.toString(), reply.getBoolean("error"));
    }

    private static JSONObject serverOrder(String id) throws Exception {
        // Reads the full orders list straight from the server and returns the entry with this id,
        // or null when none matches.
        JSONArray data = http(ORDERS, null).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("id").equals(id)) {
                return data.getJSONObject(i);
            }
        }
        return null;
    }
}
