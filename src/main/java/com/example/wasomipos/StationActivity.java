/*
 * Loads the list of stations for the current user and lets one be picked to move on to the next
 * screen. onCreate restores the user, staff, student and activity values that earlier screens
 * saved in the "sharedData" preferences. getStations then posts an option request of type 8 and
 * fills the RecyclerView from the returned list. When selectStation is called for a chosen
 * station, it stores that station's id and title back in the same preferences and opens Meals,
 * Store or OrdersActivity, depending on the saved activity id. Back returns to Home.
 */
package com.example.wasomipos;

import android.content.Context;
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
import com.example.wasomipos.helper.stationsAdapter;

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

public class StationActivity extends AppCompatActivity {
    String student_name;
    String student_admn;
    String student_id;
    String student_class;
    String userId = "";
    String staffId = "";
    /**
     * Read from the "activity_id" preference in onCreate, and selectStation routes on its value.
     * The default of 0, used when nothing was saved, matches none of the routes.
     */
    int activityId = 0;

    SharedPreferences sharedData;
    RecyclerView casesList;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private List<String[]> cases;

    String selectedItems;
    String selectedItemsCount;
    String totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        // The screens here read the same private preferences file by the name "sharedData", so
        // these key names must match what earlier screens wrote. A missing key falls back to an
        // empty string or 0.
        sharedData = getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        userId = sharedData.getString("userId", "");
        staffId = sharedData.getString("staffId", "");
        student_id=sharedData.getString("student_id", "");
        activityId=sharedData.getInt("activity_id", 0);
        student_name=sharedData.getString("student_name", "");
        student_admn=sharedData.getString("student_admn", "");
        student_class=sharedData.getString("student_class", "");
        casesList=findViewById(R.id.stationsList);
        // getStations only queues the request, so the list stays empty until the response arrives
        // and sets the adapter.
        getStations();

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
     * Posts the student's admission number and user id to systemOptions with option_type 8. On a
     * status of 1 it shows the returned "list" entries as station rows; any other status shows the
     * server's "message" text instead.
     */
    public void getStations() {
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("option_type",8);
            activityData.put("option_ref",student_admn);
            activityData.put("by", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the toast is shown but execution continues, so the
            // request is still built and sent with whatever the object holds.
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }
        // Replaces the process-wide default HTTPS socket factory, and does so again on every load.
        installDefaultSSLSocketFactory();
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://pos.example/api/pos/index.php/systemOptions";
        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);


        JSONArray jsonArray = new JSONArray();
        // The server receives a one-element JSON array of the form
        // [{"option_type":8,"option_ref":admission number,"by":user id}], not a bare object.
        jsonArray.put(activityData);


        // Declared final so the anonymous request subclass below can return it from getBody.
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
                                // status is read as text and then parsed, so both "1" and 1 in the
                                // JSON give statusCode 1. A missing key throws JSONException and
                                // lands in the catch below.
                                int statusCode = Integer.parseInt(logResponse.getString("status"));

                                if (statusCode == 1) {
                                    int allBooks = 0;
                                    JSONArray dataArray = logResponse.getJSONArray("list");
                                    // The list is rebuilt from scratch on each successful
                                    // response, so earlier rows are replaced rather than appended
                                    // to.
                                    cases = new ArrayList<>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject n = dataArray.getJSONObject(i);
                                        // Each row is a three-string array: index 0 is the station
                                        // id, 1 the name and 2 the status. A missing key in any
                                        // entry throws and abandons the whole list.
                                        cases.add(new String[] {
                                                n.getString("stn_id"),
                                                n.getString("stn_name"),
                                                n.getString("stn_status")
                                        });
                                        allBooks++;
                                    }
                                    layoutManager = new LinearLayoutManager(StationActivity.this);
                                    casesList.setLayoutManager(new LinearLayoutManager(StationActivity.this, LinearLayoutManager.VERTICAL, false));

                                    // The adapter is set only after every entry has parsed, so a
                                    // partly parsed list is never shown.
                                    adapter = new stationsAdapter(cases);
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
                            // Errors are matched on their toString text. A no-route-to-host error
                            // gets a connectivity message, while timeouts and every other failure
                            // show the same generic text.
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
                // Marks the body as JSON instead of Volley's default form-encoded content type.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Encodes the body as UTF-8 bytes; if that encoding is unsupported, Volley
                    // gets null and sends no body.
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
     * Saves the chosen station's title and id, then opens the screen for the saved activity id: 11
     * opens Meals, 18 opens Store and 200 opens OrdersActivity. For example, activityId 18 with
     * stationId 4 stores "stationId"=4 and opens Store. For any other id the values are still
     * saved, but this screen stays open.
     */
    public void selectStation(int stationId, String title) {

        // Both values are written before startActivity so the next screen can read them. apply
        // writes to disk later but updates the in-memory preferences at once.
        sharedData.edit().putString("activity_title", title).apply();
        sharedData.edit().putInt("stationId", stationId).apply();
        // These are separate ifs rather than else-ifs, but only one can match because activityId
        // holds a single value.
        if(activityId==11){
            startActivity(new Intent(StationActivity.this, Meals.class));
            finish();
        }
        if(activityId==18){
            startActivity(new Intent(StationActivity.this, Store.class));
            finish();
        }
        if(activityId==200){
            startActivity(new Intent(StationActivity.this, OrdersActivity.class));
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes to Home explicitly and finishes this screen, instead of returning to whatever
        // screen sits below it in the stack.
        startActivity(new Intent(StationActivity.this, Home.class));
        finish();

    }
}
