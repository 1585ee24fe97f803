/*
 * Shows a station's orders from the server and an order's items in a cart panel, then hands off to
 * CardActivity for payment. onCreate reads the user, staff, station and student values from the
 * "sharedData" preferences, binds the views and calls getOrders. getOrders POSTs option_type 9
 * with the station id, turns each returned "list" row into a five-field String[] for ordersAdapter
 * and shows the row count. selectOrder fills the cart header from its arguments, shows the panel,
 * and POSTs option_type 10 with the order id to rebuild the item rows in orderItemsList. Both
 * requests go through SharedRequestQueue to the same endpoint and use the same error handling.
 */
package com.example.wasomipos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.example.wasomipos.helper.ordersAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdersActivity extends AppCompatActivity {

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rows for ordersAdapter, each in the order id, fullName, accNo, totalPrice, status; a new
     * list replaces this on every successful getOrders response.
     */
    private List<String[]> cases;
    RecyclerView casesList;
    SharedPreferences sharedData;
    String userId = "";
    String staffId = "";
    Button ordersCount;
    Button closeOrderCart;
    Button checkout;
    LinearLayout ordersCartView;
    TextView cartStudent;
    TextView cartAccNo;
    TextView cartOrderId;
    TextView cartTotal;
    LinearLayout orderItemsList;
    /**
     * Stays 0 when no "stationId" is stored, and that 0 is then sent as option_ref by getOrders.
     */
    int stationId = 0;
    String student_id;
    String student_name;
    String student_admn;
    String student_class;
    String selectedItems;
    String selectedItemsCount;
    String totalPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        // Missing keys fall back to "" for strings and 0 for stationId, so the request body is
        // still built when nothing was stored.
        sharedData = getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        userId = sharedData.getString("userId", "");
        staffId = sharedData.getString("staffId", "");
        stationId = sharedData.getInt("stationId", 0);
        student_id = sharedData.getString("student_id", "");
        student_name = sharedData.getString("student_name", "");
        student_admn = sharedData.getString("student_admn", "");
        student_class = sharedData.getString("student_class", "");
        casesList = (RecyclerView) findViewById(R.id.ordersList);

        // Calling this before ordersCount is bound works because Volley delivers responses on the
        // main thread, so the listener cannot run until onCreate has returned and every view below
        // is assigned.
        getOrders();
        ordersCount = findViewById(R.id.ordersCount);

        closeOrderCart = (Button) findViewById(R.id.closeOrderCart);
        checkout = (Button) findViewById(R.id.closeOrder);
        ordersCartView = (LinearLayout) findViewById(R.id.ordersCartView);
        cartStudent = (TextView) findViewById(R.id.orderStudent);
        cartAccNo = (TextView) findViewById(R.id.orderAccNo);
        cartOrderId = (TextView) findViewById(R.id.orderID);
        cartTotal = (TextView) findViewById(R.id.orderTotalPrice);
        orderItemsList = (LinearLayout) findViewById(R.id.orderItemsList);

        // The cart panel starts hidden; only selectOrder makes it visible.
        ordersCartView.setVisibility(View.GONE);

        closeOrderCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the panel; its item rows stay until the next selectOrder
                // clears them.
                ordersCartView.setVisibility(View.GONE);
            }
        });

        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores activity id 18 with a title and description under fixed keys before
                // starting CardActivity; finish() removes this screen, so back from the card
                // screen does not return here.
                sharedData.edit().putInt("activity_id", 18).apply();
                sharedData.edit().putString("activity_title", "Wasomi Pay").apply();
                sharedData.edit().putString("activity_desc", "Tap to complete Transaction").apply();
                Intent orderService = new Intent(OrdersActivity.this, CardActivity.class);
                startActivity(orderService);
                finish();
            }
        });

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new Home and finishes this one instead of popping the back stack, the
                // same as onBackPressed.
                Intent backBtn = new Intent(OrdersActivity.this,Home.class);
                startActivity(backBtn);
                finish();
            }
        });

    }

    /**
     * Asks the server for this station's orders and fills the RecyclerView and the count button
     * from the reply; the work finishes asynchronously in the listeners below.
     */
    public void getOrders() {
        JSONObject activityData = new JSONObject();
        // If a put fails, a toast is shown but the request is still built and sent with whatever
        // fields were already added.
        try {
            activityData.put("option_type", 9);
            activityData.put("option_ref", this.stationId);
            activityData.put("by", this.userId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://orders.example/api/turi/index.php/systemOptions";

        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);
        // The server expects an array holding one object, e.g. stationId 3 and userId "u1" give
        // [{"option_type":9,"option_ref":3,"by":"u1"}].
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);

        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url_log_activity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("activityLog_Response:" + response);

                        // Only a non-null body is parsed; a null one gets the generic "try again
                        // later" toast.
                        if (response != null && !response.equalsIgnoreCase(null)) {
                            try {
                                JSONObject logResponse = new JSONObject(response);
                                // status is read with getString, so the JSON value may be either
                                // "1" or 1; only 1 counts as success.
                                int statusCode = Integer.parseInt(logResponse.getString("status"));

                                if (statusCode == 1) {
                                    //get orders data
                                    JSONArray dataArray = logResponse.getJSONArray("list");
                                    cases = new ArrayList<>();

                                    int allBooks = 0;
                                    // Every element must have all five keys; a missing one throws
                                    // JSONException, which abandons the whole reply, leaves the
                                    // list unchanged and shows the error toast.
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject n = dataArray.getJSONObject(i);
                                        cases.add(new String[]{
                                                n.getString("id"),
                                                n.getString("fullName"),
                                                n.getString("accNo"),
                                                n.getString("totalPrice"),
                                                n.getString("status")

                                        });
                                        allBooks++;
                                    }

                                    layoutManager = new LinearLayoutManager(OrdersActivity.this);
                                    // Vertical, not reversed, so rows appear in the order the
                                    // server returned them.
                                    casesList.setLayoutManager(new LinearLayoutManager(OrdersActivity.this, LinearLayoutManager.VERTICAL, false));
                                    adapter = new ordersAdapter(cases);
                                    casesList.setAdapter(adapter);
                                    // The count shown equals the number of rows parsed, e.g. a
                                    // "list" of 4 orders sets the button text to "4".
                                    int itemCount = adapter.getItemCount();
                                    ordersCount.setText(Integer.toString(itemCount));

                                } else {
                                    // Any status other than 1 shows the server's own "message"; a
                                    // reply without that key falls into the JSONException catch
                                    // instead.
                                    Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The two known error strings get their own message; any other Volley
                        // error, such as an HTTP error status, a general one.
                        if (error != null) {
                            // Both checks compare the full toString() text ignoring case, so a
                            // NoConnectionError with any other cause text gets the general
                            // message.
                            if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                                Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON so the server parses the array built above.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // On an encoding failure the problem is logged and a null body is returned.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };

        // Adding to the queue only schedules the POST; results arrive later in the listeners.
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the cart header straight from the arguments before any network reply, e.g. order_id
     * "57" and tottal_price "250" show "#57" and "Ksh 250", then requests that order's items.
     */
    public void selectOrder(final String order_id, final String student_name, final String acc_no, final String tottal_price) {
        cartAccNo.setText(acc_no);
        cartOrderId.setText("#" + order_id);
        cartStudent.setText(student_name);
        cartTotal.setText("Ksh " + tottal_price);

        JSONObject activityData = new JSONObject();
        try {
            // The selected order id goes in option_ref in place of the station id used by
            // getOrders.
            activityData.put("option_type", 10);
            activityData.put("option_ref", order_id);
            activityData.put("by", this.userId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://orders.example/api/turi/index.php/systemOptions";

        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);

        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url_log_activity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("activityLog_Response:" + response);

                        if (response != null && !response.equalsIgnoreCase(null)) {
                            try {
                                JSONObject logResponse = new JSONObject(response);
                                // As in getOrders, only a status of 1 (string or number) leads to
                                // rendering the items.
                                int statusCode = Integer.parseInt(logResponse.getString("status"));

                                if (statusCode == 1) {
                                    //get orders data
                                    JSONArray dataArray = logResponse.getJSONArray("list");
                                    // drop rows left over from a previously selected order
                                    orderItemsList.removeAllViews();

                                    int allBooks = 0;
                                    // If an element lacks itemName, itemQuantity or itemPrice, the
                                    // JSONException stops the loop; rows already added stay on
                                    // screen and the error toast is shown.
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject n = dataArray.getJSONObject(i);
                                        allBooks++;
                                        // Each item becomes one horizontal row, e.g.
                                        // {"itemName":"Pen","itemQuantity":"2","itemPrice":"40"}
                                        // shows "Pen", "2 Item(s)" and "Ksh 40"; the price text is
                                        // shown as the server sends it, with no arithmetic on the
                                        // quantity.
                                        LinearLayout selectedList = new LinearLayout(OrdersActivity.this);
                                        selectedList.setOrientation(LinearLayout.HORIZONTAL);
                                        TextView item = new TextView(OrdersActivity.this);
                                        item.setText(n.getString("itemName"));
                                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        // With MATCH_PARENT width and weight 1, the name takes
                                        // whatever width the two wrap-content views leave, pushing
                                        // quantity and price to the row's right edge.
                                        itemParams.weight = 1.0f;
                                        item.setLayoutParams(itemParams);
                                        item.setTextColor(getResources().getColor(R.color.text_color));
                                        selectedList.addView(item);

                                        TextView item_count = new TextView(OrdersActivity.this);
                                        // The quantity is shown as text followed by " Item(s)"
                                        // whatever its value, so 1 also reads "1 Item(s)".
                                        item_count.setText(n.getString("itemQuantity") + " Item(s)");
                                        LinearLayout.LayoutParams itemcountParams = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        item_count.setLayoutParams(itemcountParams);
                                        item_count.setTextColor(getResources().getColor(R.color.text_color));
                                        selectedList.addView(item_count);

                                        TextView item_price = new TextView(OrdersActivity.this);
                                        item_price.setText("Ksh " + n.getString("itemPrice"));
                                        LinearLayout.LayoutParams itemCountParams = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        item_price.setLayoutParams(itemCountParams);
                                        item_price.setTextColor(getResources().getColor(R.color.text_color));
                                        selectedList.addView(item_price);
                                        // Rows are appended in the order the server listed the
                                        // items.
                                        orderItemsList.addView(selectedList);
                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same mapping as in getOrders: only the exact no-route text gets the
                        // connection message; a timeout and every other error share the general
                        // one.
                        if (error != null) {
                            if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                                Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                // Matches getOrders so both option types reach the server as UTF-8 JSON.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Same encoding as in getOrders; a failure leaves the request without a body.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };

        requestQueue.add(stringRequest);
        // The panel opens at once, showing the header and the previous order's rows until this
        // reply clears and rebuilds them; if the request fails, those old rows stay.
        ordersCartView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back goes to a fresh Home and finishes this screen rather than returning to whatever
        // screen opened it.
        Intent backBtn = new Intent(OrdersActivity.this,Home.class);
        startActivity(backBtn);
        finish();
    }
}
