/*
 * Lists the visitors the server reports and records a visitor's departure. onCreate reads the
 * stored userId, wires the add button to AddVisitor and calls fetchVisitors, which posts an option
 * request and turns the returned "visitors" array into rows for a VisitorsAdapter in the
 * RecyclerView. visitorDeparture asks for confirmation, posts the departure with status "1" and,
 * once the server replies with status 1 and OK is tapped, restarts this activity so the list is
 * fetched again. Each request body is one JSON object wrapped in an array and sent as UTF-8 JSON
 * on the queue from SharedRequestQueue.
 */
package com.example.wasomipos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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
import com.example.wasomipos.helper.VisitorsAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Visitors extends AppCompatActivity {

    TextView visitorsTitle;
    RecyclerView visitorsList;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * One row per visitor, rebuilt on each successful fetch; each row holds seven strings in a
     * fixed order (id, name, contact, reason, date, time in, then userId), so anything reading
     * rows by index depends on this order.
     */
    private List<String[]> visitors;

    //Shared Prefference Data storage
    SharedPreferences sharedData;
    /**
     * Set from preferences in onCreate and stays "" when no user id was stored; sent as "by" in
     * fetchVisitors and copied into every row.
     */
    String userId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors);


        //Initialize SharedPreference
        sharedData = this.getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        userId = sharedData.getString("userId", "");

        visitorsTitle = (TextView) findViewById(R.id.visitorsTitle);
        visitorsList = (RecyclerView) findViewById(R.id.visitorsList);
        View addVisitor = findViewById(R.id.addVisitor);

        // Opens AddVisitor and finishes this screen; the list is fetched again only when this
        // activity is created anew.
        addVisitor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Visitors.this, AddVisitor.class);
                startActivity(intent);
                finish();
            }
        });
        // Called after the views are bound, since the response handler writes to visitorsTitle and
        // visitorsList.
        fetchVisitors();
    }


    /**
     * Posts the fixed option values below with the user id as "by", e.g.
     * [{"option_type":"5","option_ref":"0","by":"3"}]; the list is filled later by the response
     * listener, not by a return value.
     */
    public void fetchVisitors(){
        JSONObject activityData = new JSONObject();

        try {
            activityData.put("option_type", "5");
            activityData.put("option_ref", "0");
            activityData.put("by", userId);

        } catch (JSONException e) {
            e.printStackTrace();
            // Only a toast is shown; the request below is still sent with whatever keys were put
            // before the failure.
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();

        }
        //Send visitors request to the server
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://school-portal.example/api/portal/index.php/systemOptions";
        System.out.println("activityLog_Url: "+url_log_activity);
        System.out.println("activityLog_Data: "+activityData);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();

        System.out.println("activityData"+mRequestBody);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("activityLog_Response:" + response);
                // response
                if (response!=null&&!response.equalsIgnoreCase(null)) {

                    try {
                        JSONObject logResponse = new JSONObject(response);
                        // status is read as a string and then parsed, so "1" and 1 from the server
                        // both give 1.
                        int Statuscode = Integer.parseInt(logResponse.getString("status"));

                        if (Statuscode == 1) {
                            int allBooks = 0;
                            // Throws JSONException if "visitors" is missing or not an array, which
                            // jumps to the error toast and leaves any earlier list on screen.
                            JSONArray dataArray = logResponse.getJSONArray("visitors");

                            // A new list on every fetch, so a refetch replaces the rows instead of
                            // adding to them.
                            visitors = new ArrayList<String[]>();
                            for (int i=0; i<dataArray.length();i++){
                                JSONObject n = dataArray.getJSONObject(i);

                                // getString throws for any missing field, abandoning the whole
                                // loop so no rows are shown; numeric fields come back in their
                                // string form. The seventh element is the same userId for every
                                // row.
                                visitors.add(new String[]{
                                        n.getString("vst_id"),
                                        n.getString("vst_name"),
                                        n.getString("vst_contact"),
                                        n.getString("vst_reason"),
                                        n.getString("vst_date"),
                                        n.getString("vst_time_in"),
                                        userId
                                });
                                allBooks++;

                            }

                            // The count comes from the array length, e.g. three entries give
                            // "Visitors in school - 3"; an empty array gives 0 and an empty list.
                            visitorsTitle.setText("Visitors in school - "+Integer.toString(dataArray.length()));
                            System.out.println("visitors:"+visitors);
                            layoutManager = new LinearLayoutManager(Visitors.this);
                            // A new vertical layout manager and a new adapter are set on every
                            // successful fetch, replacing whatever the list showed before.
                            visitorsList.setLayoutManager(new LinearLayoutManager(Visitors.this, RecyclerView.VERTICAL, false));
                            adapter = new VisitorsAdapter(visitors);
                            visitorsList.setAdapter(adapter);




                        } else {
                            // Any status other than 1 shows the server's own "message" text.
                            Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error!=null){
                    // Matching is on the exact toString text: a timeout without a message prints
                    // as "com.android.volley.TimeoutError"; only the no-route-to-host wording gets
                    // the connectivity hint, other errors get the timeout message, and a null
                    // error shows nothing.
                    if(error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")){
                        Toast.makeText(getApplicationContext(),"Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }else  if(error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")){
                        Toast.makeText(getApplicationContext(),"A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                // Marks the body as JSON instead of StringRequest's default form-encoded type.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Returns null only if UTF-8 encoding fails, leaving the request without a
                    // body.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };


        //Add request to a queue
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }


    //Close Visitor
    public void visitorDeparture(Context context,String vst_id,String vst_name,String vst_contact,String vst_reason, String by){
        // A non-cancelable dialog naming the visitor; nothing is sent unless YES is tapped, and
        // back or an outside tap cannot dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(Visitors.this);
        builder.setTitle("Visitor Departure:")
                .setMessage("Confirm "+vst_name+ " has departed from school.")
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The confirm dialog closes before the request is built, so the screen is
                        // usable while the post is in flight.
                        dialog.dismiss();
                        // Body example:
                        // [{"vst_name":"Ann","vst_phone":"0700","vst_reason":"Meeting","vst_id":"12","status":"1","by":"3"}];
                        // the contact argument is sent under the key vst_phone.
                        JSONObject activityData = new JSONObject();

                        try {
                            activityData.put("vst_name", vst_name);
                            activityData.put("vst_phone", vst_contact);
                            activityData.put("vst_reason", vst_reason);
                            activityData.put("vst_id", vst_id);
                            activityData.put("status", "1");
                            activityData.put("by", by);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Only a toast is shown; the departure is still posted with whatever
                            // keys were put.
                            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();

                        }
                        //Send visitor departure to the server
                        RequestQueue requestQueue = SharedRequestQueue.get(Visitors.this);
                        String url_log_activity = "https://school-portal.example/api/portal/index.php/postSchoolVisit";
                        System.out.println("activityLog_Url: "+url_log_activity);
                        System.out.println("activityLog_Data: "+activityData);

                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(activityData);
                        final String mRequestBody = jsonArray.toString();

                        System.out.println("activityData"+mRequestBody);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println("activityLog_Response:" + response);
                                // response
                                if (response!=null&&!response.equalsIgnoreCase(null)) {

                                    try {
                                        JSONObject logResponse = new JSONObject(response);
                                        // Same string-then-parse reading of status as in
                                        // fetchVisitors.
                                        int Statuscode = Integer.parseInt(logResponse.getString("status"));

                                        if (Statuscode == 1) {

                                            // Success is confirmed with a second non-cancelable
                                            // dialog, so the refresh waits until OK is tapped.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(Visitors.this);
                                            builder.setTitle("Visitor departure posted successfully")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            //Refresh
                                                            finish();
                                                            // finish() only marks the activity to end, so
                                                            // getIntent still returns the launch intent here;
                                                            // startActivity then opens a fresh copy whose
                                                            // onCreate refetches the list.
                                                            Intent intent = getIntent();
                                                            finish();
                                                            startActivity(intent);

                                                        }
                                                    });
                                            final AlertDialog alert = builder.create();
                                            alert.show();



                                        } else {
                                            // Any status other than 1 shows the server's own
                                            // "message" text and leaves the list unchanged.
                                            Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                                        }

                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(),"An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),"An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if(error!=null){
                                    // Same exact-text error matching as in fetchVisitors.
                                    if(error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")){
                                        Toast.makeText(getApplicationContext(),"Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                                    }else  if(error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")){
                                        Toast.makeText(getApplicationContext(),"A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                        ) {
                            @Override
                            public String getBodyContentType() {
                                // Marks the body as JSON instead of the form-encoded default.
                                return "application/json; charset=utf-8";
                            }

                            @Override
                            public byte[] getBody() throws AuthFailureError {
                                try {
                                    // Returns null only if UTF-8 encoding fails, leaving the
                                    // request without a body.
                                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                                } catch (UnsupportedEncodingException uee) {
                                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                                    return null;
                                }
                            }
                        };


                        //Add request to a queue
                        // Add the request to the RequestQueue.
                        requestQueue.add(stringRequest);



                    }
                })//end YES BUTTON
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; no request is made.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }


        @Override
    public void onBackPressed(){
        // Back opens Home and finishes this screen instead of the default pop of the back stack.
        Intent intent = new Intent(Visitors.this, Home.class);
        startActivity(intent);
        finish();
    }



}
