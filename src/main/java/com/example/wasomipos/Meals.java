/*
 * Fetches a list of items for the current student from the school API and shows them in a
 * RecyclerView through mealsAdapter. onCreate reads the user and student values saved in
 * "sharedData" and calls getMeals straight away. getMeals posts a one-element JSON array, and when
 * the response status is 1 it turns the returned list into String arrays for the adapter.
 * selectMeal writes a given item into the same preferences before starting CardActivity, and Back
 * returns to Home.
 */
package com.example.wasomipos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Meals extends AppCompatActivity {
    RecyclerView casesList;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Each entry is a String[5] in the order id, itemName, itemDescription, amount, itemType; it
     * stays null until a successful response arrives.
     */
    private List<String[]> cases;
    SharedPreferences sharedData;
    String student_id,student_name,student_admn,student_class;
    /**
     * staffId is read but never sent; getMeals sends only userId.
     */
    String userId = "",staffId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meals);
        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);
        // A missing key gives "", so the request still goes out, just with empty values.
        userId = sharedData.getString("userId","");
        staffId = sharedData.getString("staffId","");
        student_id = sharedData.getString("student_id","");
        student_name= sharedData.getString("student_name","");
        student_admn= sharedData.getString("student_admn","");
        student_class= sharedData.getString("student_class","");
        casesList = findViewById(R.id.mealsList);
        // The request is sent every time the activity is created.
        getMeals();

    }

    // Installs an SSL context that verifies server certificates against the system trust store.
    private static void useDefaultSSLCertificateChecking() {
        // Each of the three exceptions is only printed, which leaves the previous default socket
        // factory in place.
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // This sets the process-wide default for HttpsURLConnection instances created after
            // this call; connections that are already open keep their factory.
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the request body from student_admn and userId, queues a POST, and fills the list in
     * the response listener. The listener runs on the main thread, so it can touch views directly.
     */
    public void getMeals(){
        JSONObject activityData = new JSONObject();

        try {
            activityData.put("option_type",6);
            activityData.put("option_ref",student_admn);
            // If a put fails, a toast is shown but execution goes on, so the request is still sent
            // with whichever fields were added.
            activityData.put("by",userId);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        // Runs before every request, so the default factory is installed again on each call.
        useDefaultSSLCertificateChecking();
        RequestQueue requestQueue = SharedRequestQueue.get(Meals.this);
        String url_log_activity = "https://school.vendor.example/api/school/index.php/systemOptions";
        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);
        // The object is wrapped in an array, so the body looks like
        // [{"option_type":6,"option_ref":"A12","by":"7"}].
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody.toString());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("activityLog_Response:" + response);

                // A null response skips parsing and shows the try-again-later toast.
                if ((response != null) && (!response.equalsIgnoreCase(null))) {
                    try {
                        JSONObject logResponse = new JSONObject(response);
                        int statusCode = Integer.parseInt(logResponse.getString("status"));
                        // Only status 1 builds the list; any other value shows the server's
                        // "message" text instead.
                        if (statusCode == 1) {
                            int allBooks = 0;
                            JSONArray dataArray = logResponse.getJSONArray("list");
                            // A new list is built for each response. For example, two records give
                            // two arrays, and an empty "list" still installs an adapter that shows
                            // no rows.
                            cases = new ArrayList<String[]>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject records = dataArray.getJSONObject(i);
                                String[] netData = new String[]{
                                        records.getString("id"),
                                        records.getString("itemName"),
                                        records.getString("itemDescription"),
                                        records.getString("amount"),
                                        records.getString("itemType"),
                                };

                                cases.add(netData);
                                allBooks++;

                            }
                            layoutManager = new LinearLayoutManager(Meals.this);
                            casesList.setLayoutManager(new LinearLayoutManager(Meals.this, RecyclerView.VERTICAL, false));
                            adapter = new mealsAdapter(
                                    cases);
                            casesList.setAdapter(adapter);

                        } else {
                            Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();

                        }
                    }  catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    // Errors are matched on their exact toString text. Any other failure, such as
                    // a differently worded connection error, gets a general message.
                    if(error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                        // A timeout and the fallback case show the same text; only the no-route
                        // failure gets its own message.
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();

                    }
                    else  if(error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                        Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            @Override
            public String getBodyContentType() {
                // Declares the UTF-8 JSON that getBody sends.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The bytes come from the body string fixed when the request was built. Every
                    // Java platform must support UTF-8, so the catch branch is not expected to
                    // run.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

        };

        // The request runs asynchronously, and getMeals returns before any response arrives.
        requestQueue.add(stringRequest);

    }
    /**
     * Stores activity id 11 along with the given title, description, price and id, then hands off
     * to CardActivity and finishes. Each value is applied on its own, and all of them are in
     * memory before startActivity runs.
     */
    public void selectMeal(String mealId,String title, String desc, String price){
        sharedData.edit().putInt("activity_id", 11).apply();
        sharedData.edit().putString("activity_title", title).apply();
        sharedData.edit().putString("activity_desc", desc).apply();
        sharedData.edit().putString("meal_price", price).apply();
        sharedData.edit().putString("meal_id", mealId).apply();

        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back starts Home rather than returning to the previous screen.
        startActivity(new Intent(this, Home.class));
        finish();
    }

}
