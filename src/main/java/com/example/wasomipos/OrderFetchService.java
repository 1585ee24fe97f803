/*
 * Runs as a foreground service that polls a web endpoint for one business's orders, using the
 * business_id stored in the "sharedData" preferences. onCreate sets up the Volley queue and
 * preferences, loads the persisted seen-ID set, shows the ongoing notification, then posts
 * fetchTask, which reposts itself every five seconds. Each response is parsed into Order objects,
 * written back as JSON under "saved_orders", and checked against the seen set, where the first
 * unseen order triggers a sound and a tappable notification that opens PendingOrders. onDestroy
 * removes the pending poll and stops the queue.
 */
package com.example.wasomipos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFetchService extends Service {

    private static final String CHANNEL_ID = "order_fetch_channel";

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread. So fetchTask runs there, and so do Volley's response callbacks, which means
     * seenOrderIds is only touched from one thread.
     */
    private final Handler handler = new Handler();
    /**
     * Delay in milliseconds between starting one poll and starting the next. The next poll is
     * scheduled without waiting for the previous response, so with a slow server, requests can
     * overlap.
     */
    private final int interval = 1000 * 5; // 5 seconds

    private RequestQueue queue;
    private SharedPreferences sharedData;

    // Track order IDs we've already seen
    private Set<String> seenOrderIds = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        queue = Volley.newRequestQueue(this);
        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);
        // Load previously seen order IDs
        loadSeenOrderIds();
        startForegroundServiceWithNotification();
        // The first poll runs immediately, and only after loadSeenOrderIds, so orders announced
        // before a restart are not announced again.
        handler.post(fetchTask);
    }

    private void saveSeenOrderIds() {
        // apply() writes asynchronously, so the call returns before the data reaches disk.
        sharedData.edit().putStringSet("seen_order_ids", seenOrderIds).apply();
    }

    private void loadSeenOrderIds() {
        // The stored set is copied before it is mutated, and the empty default covers the first
        // run, when nothing has been saved yet.
        seenOrderIds = new HashSet<>(sharedData.getStringSet("seen_order_ids", new HashSet<String>()));
    }

    private void startForegroundServiceWithNotification() {
        createNotificationChannel();
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Orders From Application")
                .setContentText("Submitted orders for processing...")
                .setSmallIcon(R.drawable.ic_menu)
                .build();
        // Notification id 1 belongs to this ongoing notice, while order alerts use id 2 so they
        // never replace it.
        startForeground(1, notification);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26. On those versions, the channel's low
        // importance governs every notification posted on it, including the order alerts. Below
        // API 26, the channel ID is ignored and the builder's own priority applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Order Fetcher Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }

    private final Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            fetchOrdersFromServer();
            // The next run is queued right after the request is enqueued, not when it completes.
            handler.postDelayed(this, interval);
        }
    };

    private void fetchOrdersFromServer() {
        String businessId = sharedData.getString("business_id", "");
        // A missing or empty business_id skips only this poll. fetchTask still reposts, so polling
        // starts working as soon as the ID is saved.
        if (businessId == null || businessId.isEmpty()) {
            Log.e("OrderFetchService", "No business_id found in SharedPreferences.");
            return;
        }

        // Uri.encode percent-escapes the ID, so characters such as '/' or spaces stay inside a
        // single path segment.
        String url = "https://orders-host.example/pos/shop_customer_app_orders/" + Uri.encode(businessId);

        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    // If parsing fails, this is an empty or partial list, and it still overwrites
                    // "saved_orders" below.
                    List<Order> orders = parseOrders(response);
                    String ordersJson = ordersToJson(orders);
                    // The whole list replaces the previous snapshot on every successful response,
                    // so orders no longer returned by the server drop out of it.
                    sharedData.edit().putString("saved_orders", ordersJson).apply();
                    boolean newOrderFound = false;
                    String new_order_id = "";
                    String new_order_cust = "";
                    // Only the first unseen order is announced per poll
                    for (Order order : orders) {
                        // With orders A, B and C where only A is seen, B is marked seen and
                        // announced now, and C is announced on the next poll five seconds later.
                        if (!seenOrderIds.contains(order.id)) {

                            newOrderFound = true;
                            new_order_id = order.id;
                            new_order_cust = order.customer_name;
                            seenOrderIds.add(order.id);
                            // The ID is persisted immediately, so a restart of the service does
                            // not re-announce it.
                            saveSeenOrderIds();
                            break;
                        }
                    }
                    if (newOrderFound) {
                        playNotificationSound();
                        showOrderNotification("New order #" + new_order_id + " for " + new_order_cust + " received", "Tap to view.");
                    }
                },
                error -> Log.e("OrderFetchService", "Error fetching orders: " + error.toString())
        );

        // The request runs on Volley's network threads, and both lambdas above are delivered back
        // on the main thread.
        queue.add(request);
    }

    private List<Order> parseOrders(String jsonString) {
        List<Order> orders = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            // The response must be an object with a boolean "error" and, when that is false, an
            // array "data". When "error" is true, the result is an empty list.
            if (!json.getBoolean("error")) {
                JSONArray dataArray = json.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject orderObj = dataArray.getJSONObject(i);

                    Order order = new Order();
                    // Every listed key is required. A missing key throws, which ends the whole
                    // parse, but orders completed before the failure stay in the returned list.
                    // Numeric values are converted to their string form by getString.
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
                    order.processing_stage = orderObj.getString("processing_stage");
                    order.processing_start = orderObj.getString("processing_start");
                    order.payment_method = orderObj.getString("payment_method");

                    // "items" must be present but may be an empty array.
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
            }
        } catch (JSONException e) {
            Log.e("NfcDemo", "Error parsing order JSON", e);
        }
        return orders;
    }

    private void playNotificationSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            // The catch also covers getRingtone returning null, which fails here with a
            // NullPointerException.
            r.play();
        } catch (Exception e) {
            Log.e("NfcDemo", "Failed to play notification sound", e);
        }
    }

    private void showOrderNotification(String title, String message) {
        Intent intent = new Intent(this, PendingOrders.class);
        // A service context has no task of its own, so NEW_TASK is needed. CLEAR_TASK replaces
        // whatever task the activity already had.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alert.
        // FLAG_IMMUTABLE is required on API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_menu)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // The fixed id 2 means each new-order alert replaces the previous one instead of
            // stacking.
            notificationManager.notify(2, builder.build());
        }
    }

    /**
     * Serializes the orders for "saved_orders". It leaves out processing_stage and
     * processing_start, so readers of that key never see those fields.
     */
    private String ordersToJson(List<Order> orders) {
        JSONArray ordersArray = new JSONArray();
        try {
            for (Order order : orders) {
                JSONObject orderObj = new JSONObject();
                orderObj.put("id", order.id);
                orderObj.put("order_type", order.order_type);
                orderObj.put("created_at", order.created_at);
                orderObj.put("vendor_id", order.vendor_id);
                orderObj.put("business_id", order.business_id);
                orderObj.put("business_name", order.business_name);
                orderObj.put("customer_name", order.customer_name);
                orderObj.put("acc_no", order.acc_no);
                orderObj.put("total", order.total);
                orderObj.put("payment_status", order.payment_status);
                orderObj.put("message", order.message);
                orderObj.put("payment_method", order.payment_method);

                JSONArray itemsArray = new JSONArray();
                // Null items become an empty array, so every stored order has an "items" key.
                if (order.items != null) {
                    for (OrderItem item : order.items) {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("id", item.id);
                        itemObj.put("order_id", item.order_id);
                        itemObj.put("product_id", item.product_id);
                        itemObj.put("product_variant_id", item.product_variant_id);
                        itemObj.put("product_name", item.product_name);
                        itemObj.put("quantity", item.quantity);
                        itemObj.put("price", item.price);
                        itemObj.put("sub_total", item.sub_total);
                        itemObj.put("product_photo", item.product_photo);
                        itemObj.put("variant_name", item.variant_name);
                        itemsArray.put(itemObj);
                    }
                }
                orderObj.put("items", itemsArray);

                ordersArray.put(orderObj);
            }
        } catch (JSONException e) {
            Log.e("NfcDemo", "Error converting orders to JSON", e);
        }
        return ordersArray.toString();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and the new
        // onCreate reloads the seen IDs and restarts polling.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further polls and the queue's dispatcher threads.
        handler.removeCallbacks(fetchTask);
        queue.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only when started.
        return null;
    }
}
