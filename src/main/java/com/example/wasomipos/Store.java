/*
 * Shows the store's item list and builds a cart from the items chosen in it, ready for payment.
 * onCreate restores the user and student values from the "sharedData" preferences, queues getMeals
 * and wires the buttons; getMeals posts option type 7 and fills the RecyclerView with item rows.
 * When selectItem is called for a chosen item, it appends the item's id to a comma-separated
 * "selected_items" preference, adds its price to a running "totalPrice" preference and adds a row
 * to the visible cart. Checkout saves activity id 18 with a payment title and description, then
 * hands over to CardActivity. Both the system back action and the back button return to Home.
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.example.wasomipos.helper.mealsAdapter;

import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store extends AppCompatActivity {
    String student_name;
    String student_admn;
    String student_id;
    String student_class;
    String userId = "";
    String staffId = "";

    SharedPreferences sharedData;
    RecyclerView casesList;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private List<String[]> cases;

    String selectedItems;
    String selectedItemsCount;
    String totalPrice;

    /**
     * Shows the cart panel when tapped; selectItem also reuses this button's label to show the
     * running total.
     */
    Button addStock;
    Button addItems;
    Button checkout;
    /**
     * The cart panel starts hidden; addStock shows it and addItems hides it again.
     */
    LinearLayout cartView;
    TextView cartTotal;
    /**
     * selectItem adds one row here for each chosen item, and this class only ever adds rows, never
     * removes them.
     */
    LinearLayout selectedItemsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        sharedData = getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        userId = sharedData.getString("userId", "");
        staffId = sharedData.getString("staffId", "");
        student_id=sharedData.getString("student_id", "");
        student_name=sharedData.getString("student_name", "");
        student_admn=sharedData.getString("student_admn", "");
        student_class=sharedData.getString("student_class", "");
        casesList=findViewById(R.id.stockList);
        // getMeals only queues the request, and its callback touches casesList alone, so it is
        // fine to call it before the views below are looked up. selectItem, however, needs
        // cartTotal, addStock and selectedItemsList, which are set below.
        getMeals();
        addStock = findViewById(R.id.addStock);
        addItems = findViewById(R.id.addItems);
        checkout = findViewById(R.id.checkout);

        cartView = findViewById(R.id.cartView);
        cartTotal = findViewById(R.id.cartTotalView);
        selectedItemsList = findViewById(R.id.selectedItemsList);
        cartView.setVisibility(View.GONE);

        addStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartView.setVisibility(View.VISIBLE);
            }
        });
        addItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartView.setVisibility(View.GONE);
            }
        });
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves 18 as activity_id, the same value that StationActivity routes to Store,
                // together with the payment title and description, before CardActivity opens.
                sharedData.edit().putInt("activity_id", 18).apply();
                sharedData.edit().putString("activity_title", "Wasomi Pay").apply();
                sharedData.edit().putString("activity_desc", "Tap to complete Transaction").apply();
                startActivity(new Intent(Store.this, CardActivity.class));
                // finish removes this screen from the back stack, so leaving the card screen does
                // not come back here.
                finish();
            }
        });

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same as onBackPressed: it opens Home and closes this screen.
                startActivity(new Intent(Store.this, Home.class));
                finish();

            }
        });
    }

    // Installs a TLS socket factory that uses the platform's default certificate checks
    private static void installDefaultSSLSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");

            sc.init(null, null, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a student's wallet by admission number. It posts activityId 18 and the number to
     * getStudentWallet and, on status 1, copies the student and account fields from the response
     * into the preferences, then switches to ShopActivity.
     */
    private void getStudentAccount(String admNumber) {
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("activityId", 18);
            activityData.put("admNumber", admNumber);
            activityData.put("by",1);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }
        installDefaultSSLSocketFactory();
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://pos.example/api/pos/index.php/getStudentWallet";



        // As in getMeals, the body is a one-element JSON array wrapping the request object.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);


        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData"+mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!(response == null) && !(response.equalsIgnoreCase(null))) {
                            try {
                                JSONObject logResponse = new JSONObject(response);
                                int statusCode = Integer.parseInt(logResponse.getString("status"));

                                if (statusCode == 1) {
                                    // All six keys must be present in the response. If any is
                                    // missing, getString throws JSONException: the keys already
                                    // written stay saved, ShopActivity is not opened, and the
                                    // error toast is shown.
                                    sharedData.edit().putString("student_name", logResponse.getString("student_name")).apply();
                                    sharedData.edit().putString("student_class", logResponse.getString("student_class")).apply();
                                    sharedData.edit().putString("student_acc", logResponse.getString("student_acc")).apply();
                                    sharedData.edit().putString("acc_balance", logResponse.getString("acc_balance")).apply();
                                    sharedData.edit().putString("acc_status", logResponse.getString("acc_status")).apply();
                                    sharedData.edit().putString("acc_pin", logResponse.getString("acc_pin")).apply();
                                    // ShopActivity opens only after the preferences are written,
                                    // so it can read them; finish then drops this screen.
                                    startActivity(new Intent(Store.this, ShopActivity.class));
                                    finish();


                                } else {
                                    // Unlike getMeals, a status other than 1 here shows a fixed
                                    // message rather than the server's text.
                                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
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
                        if (!(error == null)) {
                            // Matches errors on their toString text in the same way as getMeals:
                            // only no-route-to-host gets its own connectivity message.
                            if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                                Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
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
     * Posts option_type 7 with the student's admission number and the user id to systemOptions. On
     * status 1 it shows each returned item as a row through mealsAdapter; any other status shows
     * the server's "message". The request body, status parsing and error handling follow the same
     * steps as StationActivity's getStations, and only the option type and row fields differ.
     */
    public void getMeals() {
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("option_type",7);
            activityData.put("option_ref",student_admn);
            activityData.put("by",userId);
        } catch (JSONException e) {
            e.printStackTrace();
            // The toast does not stop the method, so the request is still sent even if the JSON is
            // only partly built.
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }
        installDefaultSSLSocketFactory();
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://pos.example/api/pos/index.php/systemOptions";
        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);


        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);


        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData"+mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("activityLog_Response:" + response);
                        if (!(response == null) && !(response.equalsIgnoreCase(null))) {
                            try {
                                JSONObject logResponse = new JSONObject(response);
                                // Parsing the status from its text form accepts either "1" or 1 in
                                // the response.
                                int statusCode = Integer.parseInt(logResponse.getString("status"));

                                if (statusCode == 1) {
                                    int allBooks = 0;
                                    JSONArray dataArray = logResponse.getJSONArray("list");
                                    // Each successful response replaces the whole list rather than
                                    // adding to it.
                                    cases = new ArrayList<>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject n = dataArray.getJSONObject(i);
                                        // Each row holds five strings in this order: id, itemName,
                                        // itemDescription, amount and itemType. One malformed
                                        // entry throws and abandons the whole list.
                                        cases.add(new String[] {
                                                n.getString("id"),
                                                n.getString("itemName"),
                                                n.getString("itemDescription"),
                                                n.getString("amount"),
                                                n.getString("itemType")
                                        });
                                        allBooks++;
                                    }
                                    layoutManager = new LinearLayoutManager(Store.this);
                                    casesList.setLayoutManager(new LinearLayoutManager(Store.this, LinearLayoutManager.VERTICAL, false));

                                    adapter = new mealsAdapter(cases);
                                    casesList.setAdapter(adapter);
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
                        if (!(error == null)) {
                            // A timeout shows the same message as the final fallback branch.
                            if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                                Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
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
     * Adds one item to the cart. The id list and total start from whatever the preferences hold,
     * or "" and "0" when nothing is stored, so the cart builds on earlier selections saved under
     * those keys.
     */
    public void selectItem(String mealId, String title, String desc, String price){
        selectedItems = sharedData.getString("selected_items", "");
        totalPrice = sharedData.getString("totalPrice", "0");
        selectedItemsCount = sharedData.getString("selected_items_count", "");
        // Ids are joined with commas. Starting from empty, picking "5" and then "7" stores "5" and
        // then "5,7"; picking the same id twice stores it twice.
        if(selectedItems.isEmpty()){
            selectedItems = mealId;
        }else {
            // ',' is a char, but adding it to the String mealId still performs string
            // concatenation, giving ",7" to append.
            selectedItems += ','+mealId;
        }
        // Both values are parsed as floats, so a non-numeric price or stored total throws
        // NumberFormatException. For example, a stored "0" plus price "120.5" gives 120.5, saved
        // as "120.5"; longer float sums can show small rounding digits in the saved text.
        float total_Price = Float.valueOf(totalPrice);
        float item_price = Float.valueOf(price);
        float new_price = total_Price+item_price;
        // The total and id list are saved before the views are built, so they are kept even though
        // the on-screen rows belong to this screen only.
        sharedData.edit().putString("totalPrice", String.valueOf(new_price)).apply();
        sharedData.edit().putString("selected_items", selectedItems).apply();
        // Create a new LinearLayout object
        LinearLayout selectedList = new LinearLayout(Store.this);
        selectedList.setOrientation(LinearLayout.HORIZONTAL);

// Create the first text view
        TextView textView1 = new TextView(Store.this);
        textView1.setText(title);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.weight = 1;
        textView1.setLayoutParams(layoutParams1);
        textView1.setTextColor(getResources().getColor(R.color.text_color));
        selectedList.addView(textView1);

// Create the second text view
        TextView textView2 = new TextView(Store.this);
        textView2.setText(price);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView2.setLayoutParams(layoutParams2);
        textView2.setTextColor(getResources().getColor(R.color.text_color));
        selectedList.addView(textView2);

// Add the LinearLayout to the selected items list
        selectedItemsList.addView(selectedList);
        // The new total appears both in the cart and as the addStock button's label.
        cartTotal.setText(String.valueOf(new_price));
        addStock.setText(String.valueOf(new_price));
    }

    @Override
    public void onBackPressed() {
        // Back opens Home explicitly and finishes this screen, rather than returning to the screen
        // below it in the stack.
        startActivity(new Intent(Store.this, Home.class));
        finish();

    }
}
