/*
 * Robolectric tests that drive the shop screen against the stub server, from the catalogue and
 * scanner through the cart rows to a wallet payment. Each test reaches a ShopActivity through
 * openShop: it logs in, goes Home, then Wasomi Pay, then taps Jane's card. It then clicks buttons,
 * taps list rows or sends scanner keys, and checks totals, toasts, balances and the server's
 * orders. Almost every helper ends with layout, which idles the main looper and measures the
 * window at a fixed size, so the RecyclerViews bind their rows before children, rows or row read
 * them.
 */
package com.example.wasomipos;

import static com.example.wasomipos.Screens.idle;
import static com.example.wasomipos.Screens.loggedIn;
import static com.example.wasomipos.Screens.shown;
import static com.example.wasomipos.Screens.startClean;
import static com.example.wasomipos.Screens.started;
import static com.example.wasomipos.Screens.tagIntent;
import static com.example.wasomipos.Screens.text;
import static com.example.wasomipos.StubBackend.http;
import static com.example.wasomipos.StubBackend.shownText;
import static com.example.wasomipos.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** S13 Wasomi Pay shop: catalogue, barcode scanner, cart rows and totals, wallet payment. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Runs before every test, so each one starts with the stub server started and the shared
     * preferences empty; openShop then writes the login again.
     */
    @Before
    public void setUp() throws Exception {
        startClean();
    }

    // A category tap filters the products; product taps fill the cart and its totals.
    @Test
    public void catalogueCategoryAndProductTiles() {
        ShopActivity shop = openShop();
        click(shop, R.id.catalogue_switcher);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.catalogue_view).getVisibility());
        // With no category chosen the full catalogue shows, in this order.
        assertEquals(List.of("Soda 500ml", "Milk 250ml", "Biscuits 100g", "Exercise Book 96pg"), products(shop));

        // The tap helper picks the first row whose shown text contains the label.
        tap(shop, R.id.catalogue_categories, "Snacks");
        assertEquals(List.of("Biscuits 100g"), products(shop));
        tap(shop, R.id.catalogue_categories, "Drinks");
        assertEquals(List.of("Soda 500ml", "Milk 250ml"), products(shop));

        tap(shop, R.id.catalogue_products, "Soda 500ml");
        assertEquals("Soda 500ml Added to cart!", ShadowToast.getTextOfLatestToast());
        // Soda is 55.00. Two sodas and a milk come to 3 items and 155.00, which puts milk at
        // 45.00. Repeat taps on a product raise its row's quantity instead of adding a row, so
        // there are 2 rows.
        assertTotals(shop, "1", "55.00");
        tap(shop, R.id.catalogue_products, "Soda 500ml");
        tap(shop, R.id.catalogue_products, "Milk 250ml");
        assertTotals(shop, "3", "155.00");
        assertEquals(2, rows(shop).size());
    }

    // S13 pay by Virtual Card: empty cart, wrong PIN, right PIN, new balance, next student, cancel.
    @Test
    public void payByVirtualCardWithPin() throws Exception {
        ShopActivity shop = openShop();
        assertTrue(shownText(shop.findViewById(R.id.customer_account)).contains("Jane Wanjiru"));
        // Kept so the failed attempts below can be shown to leave the balance unchanged.
        BigDecimal before = balance(shop);

        // With an empty cart, Pay only shows a toast and the payment options stay hidden.
        click(shop, R.id.payBill);
        assertEquals("Add items to cart!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shop.findViewById(R.id.order_payment_options).getVisibility());

        click(shop, R.id.catalogue_switcher);
        tap(shop, R.id.catalogue_categories, "Snacks");
        tap(shop, R.id.catalogue_products, "Biscuits 100g");
        click(shop, R.id.catalogue_switcher);
        click(shop, R.id.payBill);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.order_payment_options).getVisibility());
        assertEquals("1", text(shop, R.id.order_items_count));
        // This field prints the amount with one decimal ("35.0"), unlike the two-decimal cart
        // total.
        assertEquals("35.0", text(shop, R.id.order_amount_to_pay));
        click(shop, R.id.payment_wasomi);
        assertEquals("Enter Wallet PIN and complete transaction.", text(shop, R.id.transaction_note));

        // wrong PIN: the server's refusal, nothing billed, the button back for another try; the PIN is not printed
        ((EditText) shop.findViewById(R.id.accPin)).setText("0000");
        // System.out is swapped for a buffer so the test can check that the PIN field's name never
        // reaches the output. The finally block restores it even if waitFor fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            click(shop, R.id.complete_transaction);
            waitFor(() -> !text(shop, R.id.pinError).equals("Processing..."));
        } finally {
            System.setOut(out);
        }
        assertFalse(printed.toString(), printed.toString().contains("accPin"));
        assertEquals("Wrong PIN. Try again.", text(shop, R.id.pinError));
        assertEquals(before, balance(shop));
        assertEquals("complete_transaction back for another try", View.VISIBLE, shop.findViewById(R.id.complete_transaction).getVisibility());

        // the network drops the wallet's call once the order is stored: the button back, the spinner gone
        StubBackend.dropping("postWalletTransaction", () -> {
            // Inside dropping, the stub server fails the named call, so the screen must show its
            // network message and restore the button.
            click(shop, R.id.complete_transaction);
            waitFor(() -> !text(shop, R.id.pinError).equals("Processing..."));
        });
        assertEquals("An error occurred . Check Network.", text(shop, R.id.pinError));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.complete_transaction).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.complete_transaction_wait).getVisibility());
        assertEquals(before, balance(shop));

        // one more packet after Pay now: the wallet is billed for the cart as it is at Complete
        click(row(shop, "Biscuits 100g"), R.id.btnIncrease);
        ((EditText) shop.findViewById(R.id.accPin)).setText("1234");
        click(shop, R.id.complete_transaction);
        // The wait stops on success or on any reply that replaces "Processing...". When it fails,
        // the assertion message below is the pinError text.
        waitFor(() -> shop.findViewById(R.id.successBox).getVisibility() == View.VISIBLE
                || !text(shop, R.id.pinError).equals("Processing..."));
        assertEquals(text(shop, R.id.pinError), View.VISIBLE, shop.findViewById(R.id.successBox).getVisibility());
        assertTrue(shownText(shop.findViewById(R.id.successBox)).contains("Transaction completed successfully"));
        // The row was raised to 2 packets after Pay now, so 2 × 35.00 = 70.00 is billed. This
        // shows the amount is taken at Complete. BigDecimal.equals compares scale, so the shown
        // balance must carry the same decimals.
        BigDecimal after = before.subtract(new BigDecimal("70.00"));
        assertEquals(after, balance(shop));
        // the sale's order, recorded as paid with the wallet's transaction code
        waitFor(() -> text(shop, R.id.accPin).isEmpty());
        JSONObject order = lastOrder();
        assertEquals("WP1001 70.00 paid", order.getString("acc_no") + " " + order.getString("total") + " " + order.getString("payment_status"));
        // The transaction code is WP followed by exactly six digits.
        assertTrue(order.getString("transaction_id").matches("WP\\d{6}"));

        // next student: the card screen again; Jane's next tap shows the balance the server kept
        click(shop, R.id.nextStudent);
        // Next student starts the card screen, and that intent is used to build the next
        // CardActivity.
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), next.getComponent().getClassName());
        ShopActivity again = tapJane(Robolectric.buildActivity(CardActivity.class, next).setup());
        assertEquals(after, balance(again));

        // cancel -> Yes -> the card screen
        click(again, R.id.cancelOrder);
        // The cancel confirmation is an androidx AlertDialog, hence the cast. Idling afterwards
        // runs the listener's queued main-looper work before the started activity is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(CardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    // S13 scanner: on from a new sale's start, even after a quantity box was left open on the last; a scan joins the
    // tile's cart; the same code again, or a tile's code, adds one; unknown code refused.
    @Test
    public void barcodeScannerAddsAndMerges() {
        ShopActivity last = openShop();
        click(last, R.id.catalogue_switcher);
        tap(last, R.id.catalogue_products, "Soda 500ml");
        click(last, R.id.catalogue_switcher);
        // Leaves the Soda row's quantity box open on the previous shop. The new shop must still
        // take scanner keys.
        click(row(last, "Soda 500ml"), R.id.btnBulkIncrease);

        ShopActivity shop = openShop();
        // This code adds Soda (1 item, 55.00). After the Exercise Book tile the total is 2 items
        // and 100.00, so the book is 45.00.
        scan(shop, "6001234500011");
        assertTotals(shop, "1", "55.00");
        click(shop, R.id.catalogue_switcher);
        tap(shop, R.id.catalogue_products, "Exercise Book 96pg");
        click(shop, R.id.catalogue_switcher);
        assertTotals(shop, "2", "100.00");

        scan(shop, "6001234500011");
        scan(shop, "6001234500042");
        // A second scan of the Soda code and one scan of the book's code give 2 of each, 2 × 55 +
        // 2 × 45 = 200.00, still in 2 rows.
        assertTotals(shop, "4", "200.00");
        assertEquals(2, rows(shop).size());
        assertEquals("2", text(row(shop, "Exercise Book 96pg"), R.id.cartProductQuantity));
        assertEquals("2", text(row(shop, "Soda 500ml"), R.id.cartProductQuantity));

        // An unknown code shows a toast and leaves the cart as it was.
        scan(shop, "0000000000000");
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
        assertTotals(shop, "4", "200.00");
        click(shop, R.id.payBill);
        assertEquals("200.0", text(shop, R.id.order_amount_to_pay));
    }

    // The cart rows' +, -, set quantity and remove, with the totals (and the bill) following.
    @Test
    public void cartRowsChangeQuantityAndRemove() {
        ShopActivity shop = openShop();
        click(shop, R.id.catalogue_switcher);
        tap(shop, R.id.catalogue_products, "Soda 500ml");
        tap(shop, R.id.catalogue_products, "Milk 250ml");
        click(shop, R.id.catalogue_switcher);
        assertTotals(shop, "2", "100.00");

        click(row(shop, "Soda 500ml"), R.id.btnIncrease);
        assertTotals(shop, "3", "155.00");
        assertEquals("2", text(row(shop, "Soda 500ml"), R.id.cartProductQuantity));
        // The row price is quantity times unit price: 2 × 55.00.
        assertEquals("Ksh 110.00", text(row(shop, "Soda 500ml"), R.id.cartProductPrice));
        click(row(shop, "Soda 500ml"), R.id.btnDecrease);
        // Two decrements from 2 leave the quantity at 1. The second one does not take the row
        // below 1.
        click(row(shop, "Soda 500ml"), R.id.btnDecrease);
        assertTotals(shop, "2", "100.00");
        assertEquals("1", text(row(shop, "Soda 500ml"), R.id.cartProductQuantity));

        // bulk increase: the quantity box opens, set 4, it closes
        click(row(shop, "Milk 250ml"), R.id.btnBulkIncrease);
        assertEquals(View.VISIBLE, row(shop, "Milk 250ml").findViewById(R.id.qtyInputBox).getVisibility());
        ((EditText) row(shop, "Milk 250ml").findViewById(R.id.qtyUpdate)).setText("4");
        click(row(shop, "Milk 250ml"), R.id.updateQuantity);
        assertEquals(View.GONE, row(shop, "Milk 250ml").findViewById(R.id.qtyInputBox).getVisibility());
        // 1 Soda plus 4 Milk: 55 + 4 × 45 = 235.00.
        assertTotals(shop, "5", "235.00");
        // a quantity too large for a number is ignored, from the button and from the keyboard's Done
        click(row(shop, "Milk 250ml"), R.id.btnBulkIncrease);
        ((EditText) row(shop, "Milk 250ml").findViewById(R.id.qtyUpdate)).setText("99999999999");
        click(row(shop, "Milk 250ml"), R.id.updateQuantity);
        ((EditText) row(shop, "Milk 250ml").findViewById(R.id.qtyUpdate)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTotals(shop, "5", "235.00");

        // Removal asks for confirmation. The positive button removes the Soda row, leaving 4 Milk
        // at 180.00.
        click(row(shop, "Soda 500ml"), R.id.removeItemFromCart);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout(shop);
        assertEquals(1, rows(shop).size());
        assertTotals(shop, "4", "180.00");
        click(row(shop, "Milk 250ml"), R.id.btnIncrease);
        assertTotals(shop, "5", "225.00");

        click(shop, R.id.payBill);
        assertEquals("5", text(shop, R.id.order_items_count));
        assertEquals("225.0", text(shop, R.id.order_amount_to_pay));
    }

    // ---- helpers ----

    /** Auth's POS login on this device, then Home -> Wasomi Pay -> Jane's card -> the ShopActivity started. */
    private static ShopActivity openShop() {
        // The login preferences are written before Home is built.
        loggedIn();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The Wasomi Pay button has no id, so it is found by its text.
        shown(home, "Wasomi Pay").performClick();
        return tapJane(started(home, CardActivity.class));
    }

    /**
     * Sends the card tap as a new intent and waits until the card screen finishes or its message
     * changes. The assertion message carries cardMessage, so a refused card shows the server's
     * text.
     */
    private static ShopActivity tapJane(ActivityController<CardActivity> card) {
        card.newIntent(tagIntent("04A1B2C3"));
        waitFor(() -> card.get().isFinishing() || !text(card.get(), R.id.cardMessage).equals("Processing..."));
        Intent next = shadowOf(card.get()).getNextStartedActivity();
        assertTrue("no shop after the tap: " + text(card.get(), R.id.cardMessage), next != null);
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, next).setup().get();
        // The catalogue adapter is set asynchronously. Layout runs only once it exists, so the
        // product tiles are bound.
        waitFor(() -> ((RecyclerView) shop.findViewById(R.id.catalogue_products)).getAdapter() != null);
        layout(shop);
        return shop;
    }

    /** A barcode scanner: one key per digit, then ENTER; the screen takes the code after its pause and asks the server. */
    private static void scan(Activity activity, String code) {
        // Keys go to the decor view, not to a focused field, as a hardware scanner would send
        // them.
        View decor = activity.getWindow().getDecorView();
        for (char c : (code + "\n").toCharArray()) {
            // Maps '0' to '9' onto KEYCODE_0 to KEYCODE_9 (for example '6' becomes KEYCODE_6) and
            // the trailing newline onto ENTER, so codes must be digits only.
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Advances the main looper's clock 600 ms so the screen's pause after the keys passes. The
        // test then waits for the server lookup to hide processingBox.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> activity.findViewById(R.id.processingBox).getVisibility() == View.GONE);
        layout(activity);
    }

    /** Lays the screen out so the lists have their rows. */
    private static void layout(Activity activity) {
        // Idles first so queued adapter updates run. It then measures exactly 1080 × 4000, large
        // enough for the lists to bind every row, and idles again for work posted during layout.
        idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        layout(activity);
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        // The row's context must be the activity itself for this cast to hold.
        layout((Activity) row.getContext());
    }

    /** Taps the row of a list that shows the text. */
    private static void tap(Activity activity, int list, String text) {
        // Only rows already laid out are children, which is why every interaction ends with
        // layout. The first row that matches is tapped.
        for (View row : children(activity.findViewById(list))) {
            if (shownText(row).contains(text)) {
                row.performClick();
                layout(activity);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + children(activity.findViewById(list)).size() + " rows");
    }

    private static List<View> children(View view) {
        List<View> out = new ArrayList<>();
        // The view must be a ViewGroup, such as a RecyclerView.
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            out.add(group.getChildAt(i));
        }
        return out;
    }

    private static List<String> products(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View tile : children(activity.findViewById(R.id.catalogue_products))) {
            names.add(text(tile, R.id.tvProductName));
        }
        return names;
    }

    private static List<View> rows(Activity activity) {
        // Lays out first so the rows match the latest cart.
        layout(activity);
        return children(activity.findViewById(R.id.cart_items_list));
    }

    private static View row(Activity activity, String name) {
        for (View row : rows(activity)) {
            // The match is by exact product name, unlike tap's substring test.
            if (text(row, R.id.cartProductName).equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no cart row " + name);
    }

    private static void assertTotals(Activity shop, String items, String amount) {
        // order_number holds the item count and order_amt the cart total.
        assertEquals(items, text(shop, R.id.order_number));
        assertEquals(amount, text(shop, R.id.order_amt));
    }

    private static BigDecimal balance(Activity shop) {
        return new BigDecimal(text(shop, R.id.accBalance));
    }

    /** The server's newest order, whose transaction_id is the wallet's code once the payment is recorded. */
    private static JSONObject lastOrder() throws Exception {
        // Reads business 5's orders, the business_id stored by loggedIn. The last entry is taken
        // as the newest, so an empty list fails here.
        JSONArray orders = http("https://pos-api.example/pos/shop_customer_app_orders/5", null).getJSONArray("data");
        return orders.getJSONObject(orders.length() - 1);
    }
}
