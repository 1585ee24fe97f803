/*
 * Runs a point-of-sale screen that builds a cart from a server catalogue or from key presses read
 * as barcodes, then posts the order and, for customers with an account, charges their wallet.
 * onCreate binds the views, reads the seller and the customer from the sharedData preferences and
 * starts the catalogue fetch. Tile taps, scans and the cart adapter's own edits all meet in
 * cartProductsArray and in the products and totalCost fields. Paying runs a fixed chain of
 * requests: submit_order, then billStudent when acc_type is nonzero, then postOrderPayment with
 * the wallet's transaction code, each started only from the success branch of the step before. The
 * static allowFocus flag decides whether buffered key presses are looked up as a scan or thrown
 * away.
 */
package com.example.wasomipos;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole sale lives in instance fields, so every listener below reads and changes the same
 * cart, totals, order_id and account values. Call order matters, because later requests read
 * fields that earlier responses set.
 */
public class ShopActivity extends AppCompatActivity {

    /**
     * Customer account values are copied from preferences in onCreate. student_acc goes into the
     * order, the wallet charge and the payment record, and acc_balance is replaced by the balance
     * the wallet server returns.
     */
    String student_acc, acc_balance, acc_pin, acc_status, student_name, student_class, student_photo_url = "", totalPrice;
    SharedPreferences sharedData;
    TextView studentName, admNo, studentClass, accBalance, amtError, pinError, postError;
    TextView popUpStudentName, popUpStudentAdmn, popUpStudentClass;
    EditText shoppingAmt, accPin;
    CircleImageView student_photo;
    ImageView largeStudentPhoto;
    ImageView closeLargeImage;
    RelativeLayout largeImageViewer;
    Button payBill, billAgain, nextStudent;
    ProgressBar complete_transaction_wait;
    /**
     * Each panel is shown or hidden to mark the screen's state: order details, success,
     * processing, the bill form and the customer account.
     */
    LinearLayout wasomi_pay_pin, orderDetails,successBox,billBox,processingBox,customer_account;
    TextView successMessage,order_number,order_amt,order_date,order_shop;
    private RadioGroup radioGroup1, radioGroup2;
    ImageView cancelOrder;
    RelativeLayout cart_box;
    TextView transaction_note;
    private TextView product_price;
    TextView order_amount_to_pay, order_items_count;
    EditText cart_product_qty;
    ImageView close_car_box,cart_product_photo,add_product_stock,deduct_product_stock;
    TextView cart_product_name;
    LinearLayout catalogue_view;
    ImageView catalogue_switcher;
    private ShopCategoryAdapter shopcategoriesAdapter;
    RecyclerView catalogue_categories;
    RecyclerView catalogue_products;
    private LinearLayout scrollView;
    private Runnable runnable;
    ImageView add_to_cart;
    RadioButton payment_wasomi;
    RelativeLayout order_payment_options;
    TableLayout order_items_table;
    ImageView close_payment_pop_up;
    Button complete_transaction;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView cart_items_list;
    private ShopCartAdapter shopCartAdapter;

    /**
     * Seller identity comes from preferences. order_id starts null and is set from the
     * submit_order response, then read by billStudent and postOrderPayment.
     */
    String user_id,business_id,first_name,last_name,phone,email,business_name,order_id;
    /**
     * The default "0" only lasts until onCreate, where a missing preference key gives an empty
     * string instead.
     */
    String selectedItems = "0";

    /**
     * bill_amt is the amount postOrderPayment records as paid. billStudent sets it from totalCost
     * just before that call, and getUnpaidOrder sets it from the fetched order's final_total.
     */
    String bill_amt,input_pin = "";

    /**
     * acc_type picks the flow. With 0, the wallet option is hidden and a sale ends after
     * submit_order. Any other value also charges the wallet. Only 1 switches catalogue and scan
     * prices to the discounted price.
     */
    int stationId = 0, acc_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        studentName = (TextView) findViewById(R.id.studentName);
        admNo = (TextView) findViewById(R.id.admNo);
        studentClass = (TextView) findViewById(R.id.studentClass);
        accBalance = (TextView) findViewById(R.id.accBalance);
        student_photo = (CircleImageView) findViewById(R.id.bill_student_photo);
        shoppingAmt = (EditText) findViewById(R.id.shoppingAmt);
        accPin = (EditText) findViewById(R.id.accPin);
        amtError = (TextView) findViewById(R.id.amtError);
        pinError = (TextView) findViewById(R.id.pinError);
        postError = (TextView) findViewById(R.id.postError);
        payBill = (Button) findViewById(R.id.payBill);
        cancelOrder = (ImageView) findViewById(R.id.cancelOrder);
        largeStudentPhoto = (ImageView) findViewById(R.id.zoomedStudentPhoto);
        closeLargeImage = (ImageView) findViewById(R.id.closeZoomedImage);
        largeImageViewer = (RelativeLayout) findViewById(R.id.zoomedImageViewer);
        popUpStudentName =(TextView) findViewById(R.id.zoomedStudentName);
        popUpStudentAdmn =(TextView) findViewById(R.id.zoomedStudentAdmn);
        popUpStudentClass =(TextView) findViewById(R.id.zoomedStudentClass);
        cart_box = findViewById(R.id.cart_box);
        order_payment_options = findViewById(R.id.order_payment_options);
        product_price=(TextView) findViewById(R.id.product_price);
        close_car_box=(ImageView) findViewById(R.id.close_car_box);
        cart_product_photo=(ImageView) findViewById(R.id.cart_product_photo);
        cart_product_name=(TextView) findViewById(R.id.cart_product_name);
        deduct_product_stock=(ImageView) findViewById(R.id.deduct_product_stock);
        cart_product_qty=(EditText) findViewById(R.id.cart_product_qty);
        add_product_stock=(ImageView) findViewById(R.id.add_product_stock);
        add_to_cart=(ImageView) findViewById(R.id.add_to_cart);
        order_items_count=(TextView) findViewById(R.id.order_items_count);
        order_amount_to_pay=(TextView) findViewById(R.id.order_amount_to_pay);
        close_payment_pop_up=(ImageView) findViewById(R.id.close_payment_pop_up);
        transaction_note=(TextView) findViewById(R.id.transaction_note);
        complete_transaction=(Button) findViewById(R.id.complete_transaction);
        complete_transaction_wait=(ProgressBar) findViewById(R.id.complete_transaction_wait);
        payment_wasomi=(RadioButton) findViewById(R.id.payment_wasomi);
        wasomi_pay_pin=findViewById(R.id.wasomi_pay_pin);
        catalogue_switcher = findViewById(R.id.catalogue_switcher);
        catalogue_view = findViewById(R.id.catalogue_view);
        catalogue_categories = findViewById(R.id.catalogue_categories);
        catalogue_products = (RecyclerView) findViewById(R.id.catalogue_products);

        // The catalogue starts hidden, so the order view shows first. The switcher toggles between
        // the two views and swaps its own icon each time.
        catalogue_view.setVisibility(View.GONE);
        // the flag is shared by every instance: a new sale starts with the scanner on
        allowFocus = false;
        // Both branches clear allowFocus by writing the static field directly. Opening or closing
        // the catalogue therefore keeps scanning active, but unlike setAllowFocus it does not
        // change the cart list's focus blocking.
        catalogue_switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (catalogue_view.getVisibility() == View.VISIBLE) {
                        allowFocus = false;
                        catalogue_view.setVisibility(View.GONE);
                        catalogue_switcher.setImageResource(R.drawable.ic_menu);
                    } else {
                        allowFocus = false;
                        catalogue_view.setVisibility(View.VISIBLE);
                        catalogue_switcher.setImageResource(R.drawable.basket);
                    }
            }
        });

        // The spinner shows only while a payment is being sent. complete_transaction swaps it in,
        // and the failure branches of the payment handlers swap the button back.
        complete_transaction_wait.setVisibility(View.GONE);

        largeImageViewer.setVisibility(View.GONE);
        orderDetails = findViewById(R.id.order_details);
        successBox = findViewById(R.id.successBox);
        billBox = findViewById(R.id.billBox);
        processingBox = findViewById(R.id.processingBox);
        customer_account = findViewById(R.id.customer_account);

        successMessage = findViewById(R.id.successMessage);

        billAgain = findViewById(R.id.billAgain);
        nextStudent = findViewById(R.id.nextStudent);

        order_number = findViewById(R.id.order_number);
        order_amt = findViewById(R.id.order_amt);

        radioGroup1 = findViewById(R.id.radioGroup1);
        radioGroup2 = findViewById(R.id.radioGroup2);

        radioGroup1.setOnCheckedChangeListener(radioCheckedChangeListener);
        radioGroup2.setOnCheckedChangeListener(radioCheckedChangeListener);

        // Every overlay and result panel starts hidden. The acc_type test below then reveals the
        // order panel and, for account customers, the customer panel.
        postError.setVisibility(View.GONE);
        orderDetails.setVisibility(View.GONE);
        successBox.setVisibility(View.GONE);
        processingBox.setVisibility(View.GONE);
        billBox.setVisibility(View.GONE);
        cart_box.setVisibility(View.GONE);
        order_payment_options.setVisibility(View.GONE);

        // Preferences are read once, here. Values written to them while this screen is open are
        // not seen until the activity is created again.
        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);

        // A missing user_id defaults to "1". submit_order parses user_id and business_id with
        // Integer.parseInt, so both must hold decimal integers by the time an order is sent.
        user_id = sharedData.getString("user_id", "1");
        phone = sharedData.getString("phone", "");
        email = sharedData.getString("email", "");
        first_name = sharedData.getString("first_name", "");
        last_name = sharedData.getString("last_name", "");
        business_id = sharedData.getString("business_id", "");
        business_name = sharedData.getString("business_name", "Wasomi POS");
        acc_type = sharedData.getInt("acc_type", 0);
        student_acc = sharedData.getString("student_acc", "0");
        acc_balance = sharedData.getString("acc_balance", "");
        acc_status = sharedData.getString("acc_status", "");
        acc_pin = sharedData.getString("acc_pin", "");
        student_name = sharedData.getString("student_name", "");
        student_class = sharedData.getString("student_class", "");
        student_photo_url = sharedData.getString("student_photo", "");
        totalPrice = sharedData.getString("totalPrice", "");
        selectedItems = sharedData.getString("selected_items", "");
        stationId = sharedData.getInt("stationId", 0);

        // For acc_type 0, both the wallet radio and the customer panel are hidden, so no account
        // details show and the wallet cannot be chosen. Both branches show the order panel.
        if (acc_type == 0){
            payment_wasomi.setVisibility(View.GONE);
            customer_account.setVisibility(View.GONE);
            orderDetails.setVisibility(View.VISIBLE);
        }else{
            customer_account.setVisibility(View.VISIBLE);
            orderDetails.setVisibility(View.VISIBLE);
        }

        studentName.setText(student_name);
        popUpStudentName.setText(student_name);
        admNo.setText(student_acc);
        popUpStudentAdmn.setText(student_acc);
        studentClass.setText(student_class);
        popUpStudentClass.setText(student_class);
        accBalance.setText(acc_balance);

        // An empty URL skips the photo load and leaves the zoom handlers unset, so tapping the
        // thumbnail then does nothing.
        if (!student_photo_url.isEmpty()) {
            Picasso.get().load(student_photo_url).into(student_photo);
            student_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap loads the URL again into the large view rather than reusing the
                    // thumbnail's image.
                    Picasso.get().load(student_photo_url).into(largeStudentPhoto);
                    largeImageViewer.setVisibility(View.VISIBLE);
                }
            });
            closeLargeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    largeImageViewer.setVisibility(View.GONE);

                }
            });
        }

        // Prefills the amount field with the total saved in preferences. The totals used for
        // payment come from the cart adapter instead.
        shoppingAmt.setText(totalPrice);

        // Opens the payment popup only when the cart holds at least one unit. The count and amount
        // shown there are the adapter's, read at the moment of the tap.
        payBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinError.setVisibility(View.GONE);
                pinError.setText("");
                // the cart's own totals, which tile taps and the cart's +/- also change
                products = shopCartAdapter.getTotalItemCount();
                totalCost = shopCartAdapter.getTotalAmount();

                // String.valueOf prints a double such as 130.0 as "130.0", unlike the two-decimal
                // format used for order_amt elsewhere.
                if (products > 0) {

                    order_items_count.setText(String.valueOf(products));
                    order_amount_to_pay.setText(String.valueOf(totalCost));
                    order_payment_options.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(ShopActivity.this, "Add items to cart!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Swaps the button for the spinner before sending, so the hidden button cannot start a
        // second order while the first is being sent. The failure branches in submit_order and
        // billStudent put the button back.
        complete_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinError.setVisibility(View.VISIBLE);
                pinError.setText("Processing...");

                complete_transaction.setVisibility(View.GONE);
                complete_transaction_wait.setVisibility(View.VISIBLE);
                submit_order();
            }
        });
        // Closing the popup leaves both the cart and the chosen payment method as they are.
        close_payment_pop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_payment_options.setVisibility(View.GONE);
            }
        });
        // Goes back to billBox, which onCreate hides at start. The cart and order_id from the last
        // sale are not reset here.
        billAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successBox.setVisibility(View.GONE);
                billBox.setVisibility(View.VISIBLE);

            }
        });
        // Writes three preference values, each with its own apply, before opening CardActivity.
        // finish removes this screen from the back stack, so Back from there does not return to
        // the finished sale.
        nextStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.edit().putInt("activity_id", 18).apply();
                sharedData.edit().putString("activity_title", "CANTEEN").apply();
                sharedData.edit().putString("activity_desc", "Shopping at the canteen").apply();

                Intent intent = new Intent(ShopActivity.this, CardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // shopCartAdapter must exist before any tap or response handler runs, because payBill, the
        // cart listener and the catalogue's add-to-cart handlers all call it.
        cart_items_list = findViewById(R.id.cart_items_list);
        cart_items_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts from the activity's cart array, which is empty at this point.
        shopCartAdapter = new ShopCartAdapter(cartProductsArray);
        cart_items_list.setAdapter(shopCartAdapter);

        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before dropping the sale. Yes opens CardActivity and finishes this screen.
                // No, a tap outside or Back only closes the dialog, because it is cancelable.
                new AlertDialog.Builder(ShopActivity.this)
                        .setTitle("Cancel Order")
                        .setMessage("Are you sure you want to cancel this order?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ShopActivity.this, CardActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("No", null)
                        .setCancelable(true)
                        .show();
            }
        });
        // Runs whenever the cart adapter calls its update listener. It takes the adapter's item
        // list as the activity's cart, so submit_order sends what the list shows, and it copies
        // the adapter's totals into products and totalCost.
        shopCartAdapter.setOnCartUpdateListener(() -> {
            try {
                cartProductsArray = shopCartAdapter.getCartItems();

                Log.d("CartDataUpdate", cartProductsArray.toString());

                int totalItems = shopCartAdapter.getTotalItemCount();
                double totalAmount = shopCartAdapter.getTotalAmount();
                products = totalItems;
                totalCost = totalAmount;
                order_number.setText(String.valueOf(totalItems));
                order_amt.setText(String.format("%.2f", totalAmount));
            } catch(Exception e){
                // Any failure while reading the adapter is only printed, which can leave the
                // previous totals on screen.
                e.printStackTrace();
            }
        });
        // Blocks focus inside the cart rows, so their fields cannot take focus. While focus stays
        // outside an EditText, dispatchKeyEvent keeps collecting scanner keys.
        cart_items_list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Started last, after the cart adapter exists, because the add-to-cart handlers built from
        // its response call shopCartAdapter.
        fetchShopVendorStockItems();
    }


    /**
     * scanRunnable reads this flag: while it is true, buffered keys are cleared instead of being
     * looked up as a barcode. onCreate and the catalogue switcher set it back to false.
     */
    public static boolean allowFocus = false;

    /**
     * Couples the flag to the cart list. true lets the rows' fields take focus, and scanRunnable
     * then drops buffered keys. false blocks focus in the rows again, so keys collect for a scan.
     */
    public void setAllowFocus(boolean allow) {
        allowFocus = allow;
        Log.d("FocusDebug", "onResume triggered. allowFocus = " + allowFocus);
        if (allowFocus) {
            cart_items_list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            cart_items_list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    private StringBuilder barcodeData = new StringBuilder();
    private StringBuilder scanBuffer = new StringBuilder();
    private long lastKeyEventTime = 0;
    private int lastKeyCode = -1;
    private static final long SCAN_TIMEOUT_MS = 500; // Maximum time between keystrokes for scanner input
    private static final int DEBOUNCE_DELAY_MS = 50;

    /**
     * Sees every key before the focused view does, which lets scanner input be caught while no
     * text field has focus. The event is always passed on to super, so normal key handling still
     * happens.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are counted, so each press adds one character rather than two.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Keys such as Enter or Tab map to characters that are neither letters nor digits, so
            // they never reach the buffer. Punctuation inside a code is dropped the same way.
            char displayableChar = (char) event.getUnicodeChar();

            // keys typed into a field (PIN, amount, quantity) are not a scan
            if (Character.isLetterOrDigit(displayableChar) && !(getCurrentFocus() instanceof EditText)) {
                // Characters collect across presses in barcodeBuffer until scanRunnable reads and
                // clears it.
                barcodeBuffer.append(displayableChar);

                // Cancels the pending read so the wait restarts from this key. Example: a 13-digit
                // code sent 20 ms per key posts 13 runnables, but only the last survives, firing
                // 500 ms after the final digit.
                handler.removeCallbacks(scanRunnable);

                // The delay is measured from the latest key, so a person typing slower than one
                // key per 500 ms produces a separate lookup for each key.
                handler.postDelayed(scanRunnable, SCAN_TIMEOUT_MS);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Holds the characters of the code in progress. It is touched only on the main thread, because
     * key dispatch and the handler's runnable both run there.
     */
    private StringBuilder barcodeBuffer = new StringBuilder();
    /**
     * Bound to the main looper, so scanRunnable runs on the UI thread and may change views
     * directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires once key input has paused for SCAN_TIMEOUT_MS and hands the whole buffer over as one
     * code.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            String scannedCode = barcodeBuffer.toString();
            Log.d("scannedCode", scannedCode);
            // While allowFocus is true, the buffered characters are cleared without any lookup.
            if (!allowFocus) {
                if (!scannedCode.isEmpty()) {
                    Log.d("Barcode", "Scanned: " + scannedCode);
                    processScannedData(scannedCode);
                    // Clearing comes after processScannedData returns. Any request it queued has
                    // already put the code into its URL string, so clearing does not affect that
                    // request.
                    barcodeBuffer.setLength(0);
                }
            } else {
                barcodeBuffer.setLength(0);
            }
        }
    };


    /**
     * products and totalCost are overwritten from the adapter by payBill and the cart listener.
     * submit_order and billStudent send totalCost as the amount.
     */
    int products = 0;
    double totalCost = 0.0;
    /**
     * Stays empty until a payment radio is checked. submit_order sends whatever it holds,
     * including an empty string.
     */
    String payment_method = "";
    /**
     * Staging list for scanned products that are not yet in the cart. updateOrderTable moves its
     * items into cartProductsArray and replaces it with a new empty array.
     */
    JSONArray selectedProductsArray = new JSONArray();
    /**
     * This is the cart sent by submit_order. Tile taps and scans add to it, and the cart listener
     * may replace it with the adapter's list.
     */
    JSONArray cartProductsArray = new JSONArray();

    /**
     * Fetches an open order for an account number and shows its header values and item rows in
     * order_items_table. It also sets order_id and bill_amt from that order.
     */
    private void getUnpaidOrder(String admNumber) {
        processingBox.setVisibility(View.VISIBLE);

        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url = "https://api.shopserver.example/pos/shop_unpaid_order/" + admNumber;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("activityLog_Response: " + response);

                        // A body that is the literal text null is handled like a missing one.
                        if (response != null && !response.equalsIgnoreCase("null")) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // getBoolean throws if "error" is missing, which sends control to
                                // the JSONException branch below.
                                boolean error = jsonResponse.getBoolean("error");
                                if (!error) {
                                    JSONObject data = jsonResponse.getJSONObject("data");
                                    JSONObject order = data.getJSONObject("order");

                                    // Example: an order with id 42 shows as "#42" here, while
                                    // order_id keeps the bare "42".
                                    order_number.setText("#" + order.getString("id"));
                                    order_date.setText(order.getString("created_at"));
                                    order_shop.setText(order.getString("warehouse_name"));
                                    order_amt.setText(order.getString("final_total"));
                                    bill_amt = order.getString("final_total");
                                    order_id = order.getString("id");

                                    // Removes every earlier row, the header included. The header
                                    // is therefore added again below, and repeated calls do not
                                    // stack tables.
                                    order_items_table.removeAllViews();

                                    // Rows and cells are built in code with the application
                                    // context. Each cell gets its own border drawable.
                                    TableRow headerRow = new TableRow(getApplicationContext());

                                    TextView productNameHeader = new TextView(getApplicationContext());
                                    productNameHeader.setText("Product Name");
                                    productNameHeader.setTypeface(null, Typeface.BOLD);
                                    productNameHeader.setPadding(10, 10, 10, 10);
                                    productNameHeader.setBackground(getBorderDrawable());

                                    TextView qty = new TextView(getApplicationContext());
                                    qty.setText("Quantity");
                                    qty.setTypeface(null, Typeface.BOLD);
                                    qty.setPadding(10, 10, 10, 10);
                                    qty.setBackground(getBorderDrawable());

                                    TextView total_amt = new TextView(getApplicationContext());
                                    total_amt.setText("Total");
                                    total_amt.setTypeface(null, Typeface.BOLD);
                                    total_amt.setPadding(10, 10, 10, 10);
                                    total_amt.setBackground(getBorderDrawable());

                                    headerRow.addView(productNameHeader);
                                    headerRow.addView(qty);
                                    headerRow.addView(total_amt);

                                    order_items_table.addView(headerRow);


                                    JSONArray items = data.getJSONArray("items");
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = items.getJSONObject(i);

                                        String productName = item.getString("product_name");
                                        String quantity = item.getString("quantity");
                                        String price = item.getString("price");
                                        String subTotal = item.getString("sub_total");

                                        TableRow row = new TableRow(getApplicationContext());

                                        TextView productNameTextView = new TextView(getApplicationContext());
                                        // Example: product "Tea" priced "20" shows as "Tea [20]".
                                        // The quantity and sub_total cells show the server's
                                        // strings unchanged.
                                        productNameTextView.setText(productName + " [" + price + "]");
                                        productNameTextView.setPadding(10, 10, 10, 10);
                                        productNameTextView.setBackground(getBorderDrawable());

                                        TextView qtyTextView = new TextView(getApplicationContext());
                                        qtyTextView.setText(quantity);
                                        qtyTextView.setPadding(10, 10, 10, 10);
                                        qtyTextView.setBackground(getBorderDrawable());

                                        TextView totalTextView = new TextView(getApplicationContext());
                                        totalTextView.setText(subTotal);
                                        totalTextView.setPadding(10, 10, 10, 10);
                                        totalTextView.setBackground(getBorderDrawable());

                                        row.addView(productNameTextView);
                                        row.addView(qtyTextView);
                                        row.addView(totalTextView);

                                        order_items_table.addView(row);
                                    }

                                    // The processing panel is hidden only after every row is
                                    // added. A JSON error part way through keeps the rows added so
                                    // far and moves to the catch.
                                    processingBox.setVisibility(View.GONE);
                                    orderDetails.setVisibility(View.VISIBLE);

                                } else {
                                    Toast.makeText(getApplicationContext(), "No unpaid order found", Toast.LENGTH_LONG).show();
                                    processingBox.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "An error occurred. Kindly try again.", Toast.LENGTH_LONG).show();
                                processingBox.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "An error occurred. Kindly try again later.", Toast.LENGTH_LONG).show();
                            processingBox.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is matched on its toString text. A TimeoutError with no
                        // message prints only its class name, and only a NoConnectionError with
                        // exactly this no-route message gets the connection hint. Everything else
                        // gets the generic text.
                        if (error != null) {
                            if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                                Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Runs whatever the error, even a null one, so a failed request does not
                        // leave the processing panel up.
                        processingBox.setVisibility(View.GONE);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Volley delivers responses on the main thread, so every handler above may update views
        // directly.
        requestQueue.add(stringRequest);
    }

    /**
     * Returns a new drawable on each call, because one Drawable keeps a single set of bounds and
     * callback, and several cells cannot share it.
     */
    private GradientDrawable getBorderDrawable() {
        GradientDrawable border = new GradientDrawable();
        // A 2-pixel light-grey outline with square corners.
        border.setStroke(2, Color.LTGRAY);
        border.setCornerRadius(0);
        return border;
    }

    /**
     * Posts a wallet charge for totalCost against the order_id returned by submit_order, with the
     * PIN typed in accPin. On status 1 it stores the returned balance and calls postOrderPayment
     * with the wallet's transaction code.
     */
    private void billStudent() {

        JSONObject activityData = new JSONObject();
        try {
            activityData.put("accNumber", student_acc);
            activityData.put("accPin", accPin.getText().toString());
            // The amount is sent as the number totalCost, not as the bill_amt string.
            activityData.put("bill_amt", totalCost);
            activityData.put("order_id", order_id);
            activityData.put("by", 1);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
            pinError.setText("Wallet payment failed . Kindly try again.");
            pinError.setVisibility(View.VISIBLE);
        }

        RequestQueue requestQueue = SharedRequestQueue.get(ShopActivity.this);
        String url_log_activity = "https://api.shopserver.example/api/wallet/index.php/postWalletTransaction";

        // The server gets an array holding one object, shaped like
        // [{"accNumber":…,"accPin":…,"bill_amt":130.0,"order_id":…,"by":1}].
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();


        System.out.println("activityLog_Url: " + url_log_activity);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("activityLog_Response:" + response);
                if (response != null && !response.equalsIgnoreCase(null)) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // status is read as a string and then parsed, so both "1" and 1 in the
                        // response work. 1 takes the success path, and any other number shows the
                        // server's message.
                        int statusCode = Integer.parseInt(jsonResponse.getString("status"));
                        if (statusCode == 1) {

                            accBalance.setText(jsonResponse.getString("balance"));
                            String transCode = jsonResponse.getString("transCode");
                            // acc_balance and bill_amt are set before postOrderPayment, because it
                            // reads both fields when it builds its body.
                            acc_balance = jsonResponse.getString("balance");
                            bill_amt = String.valueOf(totalCost);
                            postOrderPayment(transCode);
                            // The success panel appears at once, before postOrderPayment answers.
                            // That call's handlers later set the message or switch back to the
                            // order panel.
                            cart_box.setVisibility(View.GONE);
                            orderDetails.setVisibility(View.GONE);
                            successBox.setVisibility(View.VISIBLE);
                            order_payment_options.setVisibility(View.GONE);

                        } else {
                            // The server's message shows under the PIN field and the button
                            // returns. A retry calls submit_order again, which posts a new order
                            // with a new transaction id.
                            pinError.setText(jsonResponse.getString("message"));
                            pinError.setVisibility(View.VISIBLE);
                            complete_transaction.setVisibility(View.VISIBLE);
                            complete_transaction_wait.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                        pinError.setText("An error occurred . Kindly try again later.");
                        pinError.setVisibility(View.VISIBLE);
                        complete_transaction.setVisibility(View.VISIBLE);
                        complete_transaction_wait.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                    pinError.setText("An error occurred . Contact Admin.");
                    pinError.setVisibility(View.VISIBLE);
                    complete_transaction.setVisibility(View.VISIBLE);
                    complete_transaction_wait.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only timeouts and the exact no-route error get a toast here. Any non-null error
                // still sets the network message and brings the button back.
                if (error != null) {
                    if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                        Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                    }
                    pinError.setText("An error occurred . Check Network.");
                    pinError.setVisibility(View.VISIBLE);
                    complete_transaction.setVisibility(View.VISIBLE);
                    complete_transaction_wait.setVisibility(View.GONE);
                }
            }

        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // mRequestBody was fixed when the request was built, so later changes to the
                    // fields do not alter what is sent.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

        };

        requestQueue.add(stringRequest);

    }

    /**
     * An alphabet of 36 symbols: 26 capital letters and 10 digits.
     */
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * With 10 characters there are 36^10 possible ids, about 3.66 × 10^15.
     */
    private static final int LENGTH = 10;
    /**
     * Static, so one generator serves every call and every instance of the activity.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Builds a 10-character id by drawing each character on its own from CHARACTERS. Ids are not
     * checked against earlier ones.
     */
    public String generateTransactionId() {
        StringBuilder transactionId = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            transactionId.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return transactionId.toString();
    }

    /**
     * Posts the cart as a new order with the seller, the customer, the total and the payment
     * method. On success it stores the returned order_id, then either ends the sale at once for
     * acc_type 0 or goes on to billStudent.
     */
    private void submit_order() {

        JSONObject activityData = new JSONObject();
        try {
            // parseInt throws NumberFormatException on an empty or non-numeric id, and the
            // JSONException catch below does not handle that.
            activityData.put("business_id", Integer.parseInt(business_id));
            activityData.put("vendor_id", Integer.parseInt(user_id));
            activityData.put("customer_type", acc_type);
            activityData.put("account_number", student_acc);
            // amount_paid is totalCost as last written by payBill or a cart update, not an amount
            // typed by the seller.
            activityData.put("amount_paid", totalCost);
            activityData.put("payment_method", payment_method);
            // A new id is drawn for each submit, so a retry after a failure sends a different
            // transaction_id.
            activityData.put("transaction_id", generateTransactionId());
            // The products value is the cart array itself, so its items go out exactly as the
            // adapter and the add handlers left them.
            activityData.put("products", cartProductsArray);
            // business_id "5" sends orders_status 0, and every other id sends 1.
            if(business_id.equals("5")){
                activityData.put("orders_status", 0);
            }else {
                activityData.put("orders_status", 1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
            pinError.setText("Failed . Kindly try again.");
            pinError.setVisibility(View.VISIBLE);
            complete_transaction.setVisibility(View.VISIBLE);
            complete_transaction_wait.setVisibility(View.GONE);
        }

        RequestQueue requestQueue = SharedRequestQueue.get(ShopActivity.this);
        String url_post_transaction = "https://api.shopserver.example/pos/mobile_pos_order";

        // Serialized before the request is queued, so the body is fixed at this moment.
        final String mRequestBody = activityData.toString();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_post_transaction, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null && !response.equalsIgnoreCase(null)) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        boolean error = jsonResponse.getBoolean("error");
                        if (!error) {
                            // order_id is stored before billing, because billStudent and
                            // postOrderPayment both read it.
                            order_id = jsonResponse.getString("order_id");

                            // With acc_type 0, the order alone completes the sale. Any other value
                            // charges the wallet next, whatever payment method was chosen.
                            if(acc_type == 0){
                                cart_box.setVisibility(View.GONE);
                                orderDetails.setVisibility(View.GONE);
                                successBox.setVisibility(View.VISIBLE);
                                order_payment_options.setVisibility(View.GONE);
                            }else{
                                billStudent();
                            }

                        } else {
                            // When the server rejects the order, its message is shown and the
                            // button restored, with no toast.
                            pinError.setText(jsonResponse.getString("message"));
                            pinError.setVisibility(View.VISIBLE);
                            complete_transaction.setVisibility(View.VISIBLE);
                            complete_transaction_wait.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                        pinError.setText("An error occurred . Contact Admin.");
                        pinError.setVisibility(View.VISIBLE);
                        complete_transaction.setVisibility(View.VISIBLE);
                        complete_transaction_wait.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                    pinError.setText("An error occurred . Kindly try again later.");
                    pinError.setVisibility(View.VISIBLE);
                    complete_transaction.setVisibility(View.VISIBLE);
                    complete_transaction_wait.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Same matching as the other handlers: the two exact texts get specific toasts,
                // and any non-null error restores the button with a connection message.
                if (error != null) {
                    if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                        Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                    }
                    pinError.setText("An error occurred . Check connection.");
                    pinError.setVisibility(View.VISIBLE);
                    complete_transaction.setVisibility(View.VISIBLE);
                    complete_transaction_wait.setVisibility(View.GONE);
                }
            }

        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

        };

        requestQueue.add(stringRequest);

    }

    /**
     * Records the wallet payment against the order. It sends billStudent's transaction code with
     * bill_amt, the new balance and the seller. It is called only from billStudent's success
     * branch.
     */
    private void postOrderPayment(String transactionCode) {
        JSONObject transactionData = new JSONObject();
        try {

            // amount_paid is the bill_amt string. created_by and business_id are sent as strings,
            // while submit_order parses them to integers.
            transactionData.put("order_id", order_id);
            transactionData.put("transaction_id", transactionCode);
            transactionData.put("amount_paid", bill_amt);
            transactionData.put("account_number", student_acc);
            transactionData.put("account_balance", acc_balance);
            transactionData.put("created_by", user_id);
            transactionData.put("business_id", business_id);


        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed. Kindly try again.", Toast.LENGTH_LONG).show();
            successBox.setVisibility(View.GONE);
            processingBox.setVisibility(View.GONE);
            orderDetails.setVisibility(View.VISIBLE);
            // Returns before any request is made and moves from the success panel back to the
            // order panel.
            return;
        }

        // Initialize Volley request
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_post_transaction = "https://api.shopserver.example/pos/shop_order_payment";

        final String mRequestBody = transactionData.toString();
        System.out.println("transactionData: " + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_post_transaction,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("postTransaction_Response:" + response);
                        // A body that is the text "null" counts as no response.
                        if (response != null && !response.equalsIgnoreCase("null")) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                boolean error = jsonResponse.getBoolean("error");
                                if (!error) {

                                    // acc_balance already holds the balance from billStudent, so
                                    // this shows the same value again once the payment is
                                    // recorded.
                                    accBalance.setText(acc_balance);
                                    successMessage.setText("Transaction completed successfully" );
                                    orderDetails.setVisibility(View.GONE);
                                    processingBox.setVisibility(View.GONE);
                                    successBox.setVisibility(View.VISIBLE);

                                    // Clears the amount and PIN fields only after the payment
                                    // record succeeds. The cart array is left as it is.
                                    shoppingAmt.setText("");
                                    accPin.setText("");

                                } else {
                                    // billStudent's success branch has already run when this is
                                    // reached. The screen goes back to the order panel with the
                                    // server's message.
                                    successBox.setVisibility(View.GONE);
                                    processingBox.setVisibility(View.GONE);
                                    orderDetails.setVisibility(View.VISIBLE);
                                    pinError.setText(jsonResponse.getString("message"));
                                    pinError.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "An error occurred. Kindly try again later.", Toast.LENGTH_LONG).show();
                                successBox.setVisibility(View.GONE);
                                processingBox.setVisibility(View.GONE);
                                orderDetails.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "An error occurred. Kindly try again later.", Toast.LENGTH_LONG).show();
                            successBox.setVisibility(View.GONE);
                            processingBox.setVisibility(View.GONE);
                            orderDetails.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                                Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            }
                            // Here the generic branch also shows a toast, and the panels are reset
                            // only for a non-null error.
                            successBox.setVisibility(View.GONE);
                            processingBox.setVisibility(View.GONE);
                            orderDetails.setVisibility(View.VISIBLE);
                        }

                    }

                }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

        };

        requestQueue.add(stringRequest);
    }

    /**
     * Back behaves like the cancel icon. super.onBackPressed is not called, so only the dialog's
     * Yes leaves the screen.
     */
    @Override
    public void onBackPressed() {
            new AlertDialog.Builder(this)
                    .setTitle("Cancel Order")
                    .setMessage("Are you sure you want to cancel this order?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(ShopActivity.this, CardActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .setCancelable(true)
                    .show();
    }

    /**
     * Adds one unit of the scanned product. A cart item with the same bar_code gets its quantity
     * raised in place. Otherwise the product is looked up by business and code, then staged for
     * updateOrderTable.
     */
    private void processScannedData(String scannedCode) {
        if (!scannedCode.isEmpty()) {
            processingBox.setVisibility(View.VISIBLE);
            boolean productFound = false;
            // Stops at the first match, so if two items share a code only the first is raised.
            for (int i = 0; i < cartProductsArray.length(); i++) {
                try {
                    JSONObject item = cartProductsArray.getJSONObject(i);
                    if (item.getString("bar_code").equals(scannedCode)) {
                        int currentQuantity = item.getInt("quantity");
                        // Example: quantity 2 becomes 3 in the cart object itself.
                        // updateOrderTable below then pushes the changed array to the adapter.
                        item.put("quantity", currentQuantity + 1);
                        productFound = true;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An error occurred. Kindly try again.", Toast.LENGTH_LONG).show();
                    processingBox.setVisibility(View.GONE);
                    // A malformed item ends the search with productFound still false. The code is
                    // then looked up on the server and may be added as a new item.
                    break;
                }
            }
            if (!productFound) {
                RequestQueue requestQueue = SharedRequestQueue.get(this);
                // The business id and the raw scanned code are joined into the path.
                String url = "https://api.shopserver.example/pos/search_canned_product/" +business_id + "/" + scannedCode;

                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println("activityLog_Response: " + response);
                                if (response != null && !response.equalsIgnoreCase("null")) {
                                    try {
                                        JSONObject jsonResponse = new JSONObject(response);
                                        boolean error = jsonResponse.getBoolean("error");
                                        // The product's fields are renamed into the staging shape
                                        // updateOrderTable reads: name, price, the two unit keys
                                        // and a quantity of 1.
                                        if (!error) {
                                            JSONObject data = jsonResponse.getJSONObject("data");
                                            String variant_id = data.getString("id");
                                            String bar_code = data.getString("bar_code");
                                            String product_id = data.getString("product_id");
                                            String product_name = data.getString("variant_name");
                                            String product_photo = data.getString("image");
                                            String product_unit = data.getString("product_unit");
                                            String product_variant_unit = data.getString("variant_unit");
                                            String product_price = data.getString("sale_price");
                                            String product_discounted = data.getString("discounted_price");

                                            JSONObject newItem = new JSONObject();
                                            newItem.put("variant_id", variant_id);
                                            newItem.put("bar_code", bar_code);
                                            newItem.put("product_id", product_id);
                                            newItem.put("product_photo", product_photo);
                                            newItem.put("name", product_name);
                                            newItem.put("product_unit", product_unit);
                                            newItem.put("product_variant_unit", product_variant_unit);
                                            // acc_type 1 takes discounted_price and every other
                                            // type takes sale_price. The price stays the server's
                                            // string, and updateOrderTable parses it as a double.
                                            if(acc_type == 1){
                                                newItem.put("price", product_discounted);
                                            }else {
                                                newItem.put("price", product_price);
                                            }

                                            newItem.put("quantity", 1);

                                            // Staged rather than added, so updateOrderTable can
                                            // work out the line total and move the item into the
                                            // cart.
                                            selectedProductsArray.put(newItem);
                                            Log.d("SelectedItems", "Updated JSON: " + selectedProductsArray.toString());
                                            updateOrderTable();

                                            processingBox.setVisibility(View.GONE);
                                            orderDetails.setVisibility(View.VISIBLE);
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Product not found", Toast.LENGTH_LONG).show();
                                            processingBox.setVisibility(View.GONE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "An error occurred. Kindly try again.", Toast.LENGTH_LONG).show();
                                        processingBox.setVisibility(View.GONE);
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "An error occurred. Kindly try again later.", Toast.LENGTH_LONG).show();
                                    processingBox.setVisibility(View.GONE);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (error != null) {
                                    if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                                    } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                                        Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                                    }
                                }
                                processingBox.setVisibility(View.GONE);
                            }
                        }) {
                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }
                };
                requestQueue.add(stringRequest);
            } else {
                // A match has already changed the cart. updateOrderTable, with an empty staging
                // list, only refreshes the adapter and the displayed totals.
                processingBox.setVisibility(View.GONE);
                updateOrderTable();
            }
        } else {
            Toast.makeText(this, "Scan failed or empty input", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the business's categories and product variants, wires the category strip to filter the
     * grid, and fills a two-column grid with every variant. Tile taps add to cartProductsArray
     * directly, skipping the staging step that scans use.
     */
    public void fetchShopVendorStockItems() {
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("business_id", business_id);
            // Asks for 200 items starting at offset 0. No further pages are requested.
            activityData.put("limit", 200);
            activityData.put("offset", 0);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed. Kindly try again.", Toast.LENGTH_LONG).show();
            return;
        }

        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://stock.shopserver.example/shop_vendor_stock_items";

        final String mRequestBody = activityData.toString();

        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + mRequestBody);
        System.out.println("business_id: " + business_id);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        System.out.println("activityLog_Response: " + response);
                        // A missing or "null" body gets a toast and leaves the catalogue empty.
                        if (response == null || response.equalsIgnoreCase("null")) {
                            Toast.makeText(getApplicationContext(), "An error occurred. Kindly try again later.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            boolean error = jsonResponse.getBoolean("error");
                            // A response with error true returns quietly, leaving the catalogue
                            // empty with no message.
                            if (error) {
                                return;
                            }

                            JSONObject responseJson = jsonResponse.getJSONObject("data");
                            JSONArray categoriesJsonArray = responseJson.getJSONArray("categories");
                            // The category listener below captures this array and filters it again
                            // on every category tap.
                            JSONArray productsJsonArray = responseJson.getJSONArray("variants");

                            layoutManager = new LinearLayoutManager(ShopActivity.this);
                            // Categories scroll sideways in a single row.
                            catalogue_categories.setLayoutManager(new LinearLayoutManager(ShopActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            ShopCategoryAdapter adapter = new ShopCategoryAdapter(
                                    categoriesJsonArray,
                                    new ShopCategoryAdapter.OnCategoryClickListener() {
                                        @Override
                                        public void onCategoryClick(int categoryId) {

                                            // Each tap builds a new list and adapter. Example:
                                            // with variants in categories 3, 3 and 7, tapping 3
                                            // shows two tiles.
                                            JSONArray Products_List = new JSONArray();

                                            // With no variants at all, a tap changes nothing and
                                            // the current grid stays in place.
                                            if (productsJsonArray != null && productsJsonArray.length() > 0) {
                                                for (int i = 0; i < productsJsonArray.length(); i++) {
                                                    try {
                                                        // A variant with a missing or non-numeric
                                                        // category_id is skipped, as is one missing any of
                                                        // the fields read below.
                                                        int productCategoryId = productsJsonArray.getJSONObject(i).getInt("category_id");

                                                        if(productCategoryId == categoryId){
                                                            try {
                                                                JSONObject row = productsJsonArray.getJSONObject(i);
                                                                JSONObject rowData = new JSONObject();

                                                                rowData.put("variant_id", row.getString("id"));
                                                                rowData.put("product_id", row.getString("product_id"));
                                                                rowData.put("bar_code", row.getString("bar_code"));
                                                                rowData.put("product_name", row.getString("variant_name"));
                                                                rowData.put("product_photo", row.getString("image"));
                                                                // unit_id fills both unit keys, with "pcs" when it
                                                                // is absent.
                                                                rowData.put("product_unit", row.optString("unit_id", "pcs"));
                                                                rowData.put("product_variant_unit", row.optString("unit_id", "pcs"));
                                                                if(acc_type == 1){
                                                                    rowData.put("product_price", row.getString("discounted_price"));
                                                                }else {
                                                                    rowData.put("product_price", row.getString("sale_price"));
                                                                }

                                                                Products_List.put(rowData);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }


                                                // The new adapter reuses the grid layout manager set
                                                // after the first response. A category with no
                                                // variants gives an empty grid.
                                                ProductsListAdapter productsAdapter = new ProductsListAdapter(Products_List);
                                                catalogue_products.setAdapter(productsAdapter);
                                                // Same add logic as the all-variants listener below.
                                                // Both compare bar_code to choose between raising a
                                                // quantity and appending a new item.
                                                productsAdapter.setOnAddToCartListener(product -> {

                                                    System.out.println("add_product_to_cart: " +String.valueOf(product));
                                                    boolean productExists = false;

                                                    try {
                                                        for (int i = 0; i < cartProductsArray.length(); i++) {
                                                            JSONObject item = cartProductsArray.getJSONObject(i);

                                                            // Matching uses bar_code only, so two variants
                                                            // sharing a code count as one cart line.
                                                            if (item.getString("bar_code").equals(product.getString("bar_code"))) {
                                                                int qty = item.getInt("quantity");
                                                                item.put("quantity", qty + 1);
                                                                productExists = true;
                                                                break;
                                                            }
                                                        }

                                                        if (!productExists) {
                                                            JSONObject newItem = new JSONObject();
                                                            newItem.put("variant_id", product.getString("variant_id"));
                                                            newItem.put("bar_code", product.getString("bar_code"));
                                                            newItem.put("product_id", product.getString("product_id"));
                                                            newItem.put("product_photo", product.getString("product_photo"));
                                                            newItem.put("product_name", product.getString("product_name"));
                                                            newItem.put("product_unit", product.getString("product_unit"));
                                                            // product_variant_unit copies product_unit, and both
                                                            // come from unit_id.
                                                            newItem.put("product_variant_unit", product.getString("product_unit"));
                                                            newItem.put("quantity", 1);
                                                            // price is kept as the string built from
                                                            // discounted_price or sale_price.
                                                            newItem.put("price", product.getString("product_price"));

                                                            cartProductsArray.put(newItem);
                                                        }

                                                        // The adapter gets the whole cart after each tap,
                                                        // and its totals update the order panel. products
                                                        // and totalCost are not changed here; payBill reads
                                                        // them again from the adapter.
                                                        shopCartAdapter.updateCart(cartProductsArray);


                                                        int totalItems = shopCartAdapter.getTotalItemCount();
                                                        double totalAmount = shopCartAdapter.getTotalAmount();
                                                        order_number.setText(String.valueOf(totalItems));
                                                        // Example: a total of 130 shows as "130.00".
                                                        // String.format uses the device's default locale for
                                                        // the decimal mark.
                                                        order_amt.setText(String.format("%.2f", totalAmount));

                                                        Toast.makeText(getApplicationContext(), product.getString("product_name") + " Added to cart!", Toast.LENGTH_LONG).show();


                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                               });
                                            }

                                        }
                                    });

                            catalogue_categories.setAdapter(adapter);


                            // Skipped when there are no variants, and then the grid gets neither a
                            // layout manager nor an adapter.
                            if (productsJsonArray != null && productsJsonArray.length() > 0) {
                                JSONArray Products_List = new JSONArray();
                                for (int i = 0; i < productsJsonArray.length(); i++) {
                                    try {
                                        JSONObject row = productsJsonArray.getJSONObject(i);
                                        JSONObject rowData = new JSONObject();

                                        rowData.put("variant_id", row.getString("id"));
                                        rowData.put("product_id", row.getString("product_id"));
                                        rowData.put("bar_code", row.getString("bar_code"));
                                        rowData.put("product_name", row.getString("variant_name"));
                                        rowData.put("product_photo", row.getString("image"));
                                        rowData.put("product_unit", row.optString("unit_id", "pcs"));
                                        rowData.put("product_variant_unit", row.optString("unit_id", "pcs"));
                                        if(acc_type == 1){
                                            rowData.put("product_price", row.getString("discounted_price"));
                                        }else {
                                            rowData.put("product_price", row.getString("sale_price"));
                                        }

                                        Products_List.put(rowData);
                                    } catch (JSONException e) {
                                        // A variant missing any required field is logged and left
                                        // out, while the rest still show.
                                        e.printStackTrace();
                                    }
                                }
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(ShopActivity.this, 2);
                                catalogue_products.setLayoutManager(gridLayoutManager);

                                ProductsListAdapter productsAdapter = new ProductsListAdapter(Products_List);
                                catalogue_products.setAdapter(productsAdapter);
                                // The same add-to-cart steps as the category listener, attached to
                                // the all-variants adapter.
                                productsAdapter.setOnAddToCartListener(product -> {

                                    System.out.println("add_product_to_cart: " +String.valueOf(product));
                                    boolean productExists = false;

                                    try {
                                        for (int i = 0; i < cartProductsArray.length(); i++) {
                                            JSONObject item = cartProductsArray.getJSONObject(i);

                                            if (item.getString("bar_code").equals(product.getString("bar_code"))) {
                                                int qty = item.getInt("quantity");
                                                item.put("quantity", qty + 1);
                                                productExists = true;
                                                break;
                                            }
                                        }

                                        if (!productExists) {
                                            JSONObject newItem = new JSONObject();
                                            newItem.put("variant_id", product.getString("variant_id"));
                                            newItem.put("bar_code", product.getString("bar_code"));
                                            newItem.put("product_id", product.getString("product_id"));
                                            newItem.put("product_photo", product.getString("product_photo"));
                                            newItem.put("product_name", product.getString("product_name"));
                                            newItem.put("product_unit", product.getString("product_unit"));
                                            newItem.put("product_variant_unit", product.getString("product_unit"));
                                            newItem.put("quantity", 1);
                                            newItem.put("price", product.getString("product_price"));

                                            cartProductsArray.put(newItem);
                                        }

                                        shopCartAdapter.updateCart(cartProductsArray);


                                        int totalItems = shopCartAdapter.getTotalItemCount();
                                        double totalAmount = shopCartAdapter.getTotalAmount();
                                        order_number.setText(String.valueOf(totalItems));
                                        order_amt.setText(String.format("%.2f", totalAmount));

                                        Toast.makeText(getApplicationContext(), product.getString("product_name") + " Added to cart!", Toast.LENGTH_LONG).show();


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Malformed data is only printed, so the screen shows no catalogue and
                            // no message.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            // This handler matches by type, so any TimeoutError or
                            // NoConnectionError is caught whatever its message, and the fallback
                            // shows the error's own text.
                            if (error instanceof TimeoutError) {
                                Toast.makeText(getApplicationContext(),
                                        "Sorry, the request timed out. Try again later.",
                                        Toast.LENGTH_LONG).show();
                            } else if (error instanceof NoConnectionError) {
                                Toast.makeText(getApplicationContext(),
                                        "No connection. Please check your internet and try again.",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                // Generic error fallback
                                Toast.makeText(getApplicationContext(),
                                        "Error: " + error.toString(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // mRequestBody always comes from toString above, so it is never null here.
                    return mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding: %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };

        // Queued at once, and the screen shows no loading state while the catalogue loads.
        requestQueue.add(stringRequest);
    }


    /**
     * Moves staged scan items into the cart as full rows with line totals and empties the staging
     * list. It then refreshes the adapter and shows the adapter's item count and total.
     */
    private void updateOrderTable() {

        // scanned products join the cart that tile taps also fill, then leave the scan's list
        products = 0;
        // products and totalCost restart at zero and add up only the staged items, so afterwards
        // they hold the totals of the items moved in this call. payBill and the cart listener read
        // the adapter's totals again.
        totalCost = 0.0;

        for (int i = 0; i < selectedProductsArray.length(); i++) {
            try {
                JSONObject item = selectedProductsArray.getJSONObject(i);

                // getInt also accepts numeric strings such as "12". A non-numeric value throws,
                // and that item is skipped.
                int productId = item.getInt("product_id");
                int productVariantId = item.getInt("variant_id");
                String bar_code = item.getString("bar_code");
                String productName = item.getString("name");
                String product_photo = item.getString("product_photo");

                String productUnit = item.optString("product_unit", "Item");
                String productVariantUnit = item.optString("product_variant_unit", "");


                // Example: variant unit "" and product unit "kg" give "kg"; both empty give
                // "Item".
                String displayUnit = !productVariantUnit.isEmpty() ? productVariantUnit : (!productUnit.isEmpty() ? productUnit : "Item");
                int quantity = item.getInt("quantity");
                double price = item.getDouble("price");
                // Example: quantity 1 at price "45.5" gives subTotal 45.5, since getDouble parses
                // the string price.
                double subTotal = quantity * price;

                products += quantity;
                totalCost += subTotal;

                JSONObject rowData = new JSONObject();
                rowData.put("bar_code", bar_code);
                rowData.put("product_id", productId);
                rowData.put("product_variant_id", productVariantId);
                rowData.put("product_name", productName);
                rowData.put("product_photo", product_photo);
                rowData.put("quantity", quantity);
                rowData.put("price", price);
                rowData.put("sub_total", subTotal);
                rowData.put("unit_name", productUnit);

                // Rows are appended without checking the cart for the same bar_code.
                // processScannedData only stages products it did not already find there.
                cartProductsArray.put(rowData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new empty array replaces the staging list so the next scan starts clean. Items that
        // failed to parse are dropped along with it.
        selectedProductsArray = new JSONArray();

        Log.d("cartProductsArray", "Updated JSON: " + cartProductsArray.toString());

        // These values show first and are replaced by the adapter's totals once the cart is pushed
        // to it below.
        order_number.setText(String.valueOf(products));
        order_amt.setText(String.format("%.2f", totalCost));

        // Pushes the whole cart, including any quantities processScannedData raised in place.
        shopCartAdapter.updateCart(cartProductsArray);

        int totalItems = shopCartAdapter.getTotalItemCount();
        double totalAmount = shopCartAdapter.getTotalAmount();


        order_number.setText(String.valueOf(totalItems));
        order_amt.setText(String.format("%.2f", totalAmount));

    }

    /**
     * Shared by both radio groups. It maps the checked button's visible label to the
     * payment_method code sent by submit_order and sets a matching hint.
     */
    private final RadioGroup.OnCheckedChangeListener radioCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // checkedId is -1 when a group is cleared, which leaves payment_method as it was.
            if (checkedId != -1) {

                // Looked up across the whole activity, since the button may sit in either group.
                RadioButton selectedRadioButton = findViewById(checkedId);
                String selectedValue = selectedRadioButton.getText().toString();

                // Matching uses the exact label text. A label that matches none of the four still
                // shows the toast but leaves payment_method unchanged.
                if(selectedValue.equals("CASH")){
                    payment_method = "cash";
                    transaction_note.setText("Enter amount paid and complete transaction.");
                }else if (selectedValue.equals("M-Pesa")){
                    // This label sends the card_payment code.
                    payment_method = "card_payment";
                    transaction_note.setText("Enter M-Pesa payment code and complete transaction.");
                }else if (selectedValue.equals("BANK")){
                    payment_method = "net_banking";
                    transaction_note.setText("Enter bank payment code and complete transaction.");
                }else if (selectedValue.equals("Virtual Card")){
                    // The wallet code is stored here. For account customers, submit_order charges
                    // the wallet whichever code was picked.
                    payment_method = "wallet";
                    transaction_note.setText("Enter Wallet PIN and complete transaction.");
                }

                Toast.makeText(ShopActivity.this, "Selected: " + selectedValue, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
