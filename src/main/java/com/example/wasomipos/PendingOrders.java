/*
 * Shows the current business's customer-app orders in a list and keeps it refreshed from the
 * server. On creation it reads a cached JSON array of orders from the "sharedData" preferences to
 * show an item count, starts OrderFetchService, and calls fetchOrders. fetchOrders runs again when
 * the refresh icon is tapped or when the adapter reports a status change. It reads business_id
 * from the same preferences, requests the list through Volley and hands the parsed orders to the
 * adapter. Both the back-home icon and the system back button open a logout confirmation that
 * blanks the stored user fields, stops the service and opens Auth.
 */
package com.example.wasomipos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingOrders extends AppCompatActivity {

    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; it starts empty, so nothing is listed
     * until the first fetch succeeds.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * Base endpoint; fetchOrders appends the business id directly, so the trailing slash is
     * needed: id 42 gives .../shop_customer_app_orders/42.
     */
    private static final String URL = "https://pos-api.example/pos/shop_customer_app_orders/";
    private ImageView backHomeBtn, viewPendingOrders;
    private SharedPreferences sharedData;
    private TextView pendingOrders;
    /**
     * Raw cached JSON, read once in onCreate; null when "saved_orders" was never written, in which
     * case no count is shown.
     */
    private String savedOrdersJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_orders);

        sharedData = PendingOrders.this.getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        savedOrdersJson = sharedData.getString("saved_orders", null);

        recyclerView = findViewById(R.id.pendingOrdersList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Intent serviceIntent = new Intent(PendingOrders.this, OrderFetchService.class);

        // Start the foreground service
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From API 26 a background start must use startForegroundService, and the started
            // service then has to call startForeground soon or the system stops it; older versions
            // use plain startService.
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }

        pendingOrders = findViewById(R.id.pendingOrders);
        viewPendingOrders = findViewById(R.id.viewPendingOrders);

        // Counts item lines, not quantities: two saved orders with 3 and 2 items give "ORDERS -
        // 5". The label is rewritten for each order and ends on the total; with no saved orders
        // the layout's own text stays, and this count is not recomputed after later fetches.
        int itemsCount = 0;
        if (savedOrdersJson != null){
            // parseOrders never returns null; on malformed JSON it returns only the orders
            // finished before the error, so the count may cover part of the cache.
            List<Order> savedList = parseOrders(savedOrdersJson);
            for (Order order : savedList){
                if (order.items != null){
                    itemsCount += order.items.size();
                    pendingOrders.setText("ORDERS - " + itemsCount);
                }
            }
        }

        viewPendingOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual refresh; each tap queues a new request, and whichever response is
                // delivered last sets the list.
                fetchOrders();
            }
        });

        // When the adapter invokes onOrderStatusUpdated, the whole list is reloaded from the
        // server rather than patched locally.
        adapter = new OrderAdapter(orders, this, new OrderAdapter.OnOrderStatusUpdatedListener() {
            @Override
            public void onOrderStatusUpdated() {
                fetchOrders();
            }
        });
        recyclerView.setAdapter(adapter);

        // Initial load; the list stays empty until this response arrives, and a failure only shows
        // a toast.
        fetchOrders();

        backHomeBtn = findViewById(R.id.backHomeBtn);
        // Same logout confirmation as onBackPressed; any change to the logout steps has to be made
        // in both places.
        backHomeBtn.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(PendingOrders.this);
            // setCancelable(false) means only the Yes or No buttons close the dialog, not the back
            // key or a tap outside it.
            builder.setTitle("Logout")
                    .setMessage("Are you sure, you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User fields are overwritten with empty strings rather than removed,
                            // so later reads of these keys get "" instead of their default;
                            // business_id and saved_orders are left in place.
                            sharedData.edit().putString("user_id", "").apply();
                            sharedData.edit().putString("phone", "").apply();
                            sharedData.edit().putString("email", "").apply();
                            sharedData.edit().putString("first_name", "").apply();
                            sharedData.edit().putString("last_name", "").apply();
                            //stopping background service
                            Intent serviceIntent = new Intent(PendingOrders.this, OrderFetchService.class);
                            // Stops the service started in onCreate, using the same explicit
                            // component.
                            stopService(serviceIntent);
                            //go to auth
                            Intent intent = new Intent(PendingOrders.this, Auth.class);
                            startActivity(intent);
                            // Finishing removes this screen, so pressing back in Auth does not
                            // return here.
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    /**
     * Converts a JSON array of order objects into Order instances with their items. Every read key
     * must exist, because getString and getJSONArray throw on a missing key; the first failure
     * stops parsing, is logged, and the orders completed so far are returned. Unlike fetchOrders
     * it does not read processing_stage or processing_start, so those keep whatever value a new
     * Order has.
     */
    private List<Order> parseOrders(String jsonString) {
        List<Order> orders = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonString);

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject orderObj = dataArray.getJSONObject(i);

                Order order = new Order();

                // Order fields
                order.id = orderObj.getString("id");
                order.order_type = orderObj.getString("order_type");
                order.created_at = orderObj.getString("created_at");
                order.vendor_id = orderObj.getString("vendor_id");
                order.business_id = orderObj.getString("business_id");
                order.business_name = orderObj.getString("business_name");
                order.customer_name = orderObj.getString("customer_name");
                order.acc_no = orderObj.getString("acc_no");
                order.total = orderObj.getString("total");
                order.payment_status = orderObj.getString("payment_status");
                order.message = orderObj.getString("message");
                order.payment_method = orderObj.getString("payment_method");

                // Order items
                JSONArray itemsArray = orderObj.getJSONArray("items");
                List<OrderItem> orderItems = new ArrayList<>();

                for (int j = 0; j < itemsArray.length(); j++) {
                    JSONObject itemObj = itemsArray.getJSONObject(j);

                    OrderItem item = new OrderItem();
                    item.id = itemObj.getString("id");
                    item.order_id = itemObj.getString("order_id");
                    item.product_id = itemObj.getString("product_id");
                    item.product_variant_id = itemObj.getString("product_variant_id");
                    item.product_name = itemObj.getString("product_name");
                    item.quantity = itemObj.getString("quantity");
                    item.price = itemObj.getString("price");
                    item.sub_total = itemObj.getString("sub_total");
                    item.product_photo = itemObj.getString("product_photo");
                    item.variant_name = itemObj.getString("variant_name");

                    orderItems.add(item);
                }

                order.items = orderItems;
                orders.add(order);
            }

        } catch (JSONException e) {
            Log.e("CardActivity", "Error parsing order JSON", e);
        }

        return orders;
    }

    /**
     * Back is replaced by the logout confirmation and super.onBackPressed is never called, so back
     * alone does not close the screen; only Yes leaves it.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PendingOrders.this);
        builder.setTitle("Logout")
                .setMessage("Are you sure, you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        sharedData.edit().putString("user_id", "").apply();
                        sharedData.edit().putString("phone", "").apply();
                        sharedData.edit().putString("email", "").apply();
                        sharedData.edit().putString("first_name", "").apply();
                        sharedData.edit().putString("last_name", "").apply();
                        //stopping background service
                        Intent serviceIntent = new Intent(PendingOrders.this, OrderFetchService.class);
                        stopService(serviceIntent);
                        //go to auth
                        Intent intent = new Intent(PendingOrders.this, Auth.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Loads orders for the business id stored in preferences; with none stored the empty string is
     * appended and the bare endpoint is requested. The reply must be a JSON object whose "data"
     * array holds orders shaped as parseOrders reads them, plus processing_stage and
     * processing_start.
     */
    private void fetchOrders() {
        String businessId = sharedData.getString("business_id","");
        StringRequest request = new StringRequest(Request.Method.GET, URL + businessId,
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONArray jsonArray = json.getJSONArray("data");
                        // A fresh list is filled first, so a parse failure partway through leaves
                        // the adapter showing its previous contents rather than a partial set.
                        List<Order> fetchedOrders = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            Order order = new Order();
                            order.id = obj.getString("id");
                            order.order_type = obj.getString("order_type");
                            order.created_at = obj.getString("created_at");
                            order.vendor_id = obj.getString("vendor_id");
                            order.business_id = obj.getString("business_id");
                            order.business_name = obj.getString("business_name");
                            order.customer_name = obj.getString("customer_name");
                            order.acc_no = obj.getString("acc_no");
                            order.total = obj.getString("total");
                            order.payment_status = obj.getString("payment_status");
                            order.message = obj.getString("message");
                            // These two fields are required in every server order; if either is
                            // missing in any order, the whole response is rejected.
                            order.processing_stage = obj.getString("processing_stage");
                            order.processing_start = obj.getString("processing_start");
                            order.payment_method = obj.getString("payment_method");

                            // Parse order items
                            JSONArray itemsArray = obj.getJSONArray("items");
                            order.items = new ArrayList<>();
                            for (int j = 0; j < itemsArray.length(); j++) {
                                JSONObject itemObj = itemsArray.getJSONObject(j);
                                OrderItem item = new OrderItem();
                                item.id = itemObj.getString("id");
                                item.order_id = itemObj.getString("order_id");
                                item.product_id = itemObj.getString("product_id");
                                item.product_variant_id = itemObj.getString("product_variant_id");
                                item.product_name = itemObj.getString("product_name");
                                item.quantity = itemObj.getString("quantity");
                                item.price = itemObj.getString("price");
                                item.sub_total = itemObj.getString("sub_total");
                                item.product_photo = itemObj.getString("product_photo");
                                item.variant_name = itemObj.getString("variant_name");
                                order.items.add(item);
                            }

                            fetchedOrders.add(order);
                        }

                        // Volley delivers responses on the main thread, so runOnUiThread runs the
                        // update at once there; it keeps the adapter touched only from the UI
                        // thread.
                        runOnUiThread(() -> adapter.updateList(fetchedOrders));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // this refers to the activity, because lambdas do not rebind it.
                        Toast.makeText(this, "Error parsing data", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // Network or HTTP errors leave the currently shown list untouched.
                    error.printStackTrace();
                    Toast.makeText(this, "Request failed", Toast.LENGTH_SHORT).show();
                });

        // The request runs asynchronously, so this method returns before any response or error
        // callback fires.
        RequestQueue queue = SharedRequestQueue.get(this);
        queue.add(request);
    }




}
