/*
 * Lists exams for the signed-in teacher and hands a chosen exam on to the Results screen. On
 * creation it reads userId and staffId from the private "sharedData" preferences, wires the back
 * control to Home, and posts the staff id to the getExamsList endpoint. The JSON reply is
 * flattened into String[] rows that a subjectAdapter shows in a vertical RecyclerView.
 * classSubjectExams does the same round trip against getExams for one subject, class and stream.
 * examClassList writes a chosen exam's fields back into the same preferences before starting
 * Results. Both fetches replace the subjects list and adapter, so whichever reply arrives last is
 * what the list shows.
 */
package com.example.wasomipos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.example.wasomipos.helper.subjectAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exams extends AppCompatActivity {
    RecyclerView examsList;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    SharedPreferences sharedData;
    /**
     * Both default to "" when the preferences hold no entry; staffId is what fetchExamsForTeacher
     * sends as teacherId.
     */
    String userId = "", staffId = "";
    private List<String[]> subjects; //rows shown in the exams list
    ImageView backBtn;
    TextView pageTitle, pageSubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams);

        // This is the same preferences name Home uses, so values written there or by examClassList
        // are read here.
        sharedData = this.getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        userId = sharedData.getString("userId", "");
        staffId = sharedData.getString("staffId", "");

        backBtn = findViewById(R.id.backBtn);
        examsList = findViewById(R.id.examsList);
        pageTitle = findViewById(R.id.pageTitle);
        pageSubTitle = findViewById(R.id.pageSubTitle);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to Home and finishes this activity, the same as onBackPressed, so Exams
                // does not stay under Home on the back stack.
                startActivity(new Intent(Exams.this, Home.class));
                finish();
            }
        });

        // The list fills in later, from the network callback; until the reply arrives the
        // RecyclerView has no adapter.
        fetchExamsForTeacher();
    }

    /**
     * Posts the teacher id to getExamsList and, on status 1, rebuilds the list from the reply's
     * data array. Any other status shows the server's message in a toast and in the subtitle. The
     * method returns at once, and every UI change happens later in the Volley callbacks.
     */
    public void fetchExamsForTeacher(){
        //Build the request body for the api
        JSONObject activityData = new JSONObject();

        try {
            activityData.put("teacherId", staffId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://portal.example/api/school/index.php/getExamsList";

        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Teacher: " + staffId);
        System.out.println("activityLog_Data: " + activityData);

        // The body is an array that wraps the single object, so a staffId of T7 is sent as
        // [{"teacherId":"T7"}].
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                /**
                 * log activity response
                 */
                System.out.println("activityLog_Response:" + response);

                if (response != null && !response.equalsIgnoreCase(null)) {
                    try {
                        JSONObject logResponse = new JSONObject(response);
                        //check if the request was successful
                        int reqResult = Integer.parseInt(logResponse.getString("status"));

                        // The status is read as text and then parsed, so both "1" and 1 in the
                        // reply give 1 here. A non-numeric status throws NumberFormatException,
                        // which the JSONException handler below does not catch.
                        if (reqResult == 1) {
                            JSONArray dataArray = logResponse.getJSONArray("data");

                            // Each exam becomes a 13-slot row: "exam", the staff id, examId,
                            // examTitle, examStart, examEnd, subjectId, subjectTitle, subjectCode,
                            // classId, className, streamId and streamName. A missing key in any
                            // item throws JSONException, and the whole list is dropped.
                            subjects = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++){
                                JSONObject item = dataArray.getJSONObject(i);
                                subjects.add(new String[]{"exam", staffId, item.getString("examId"), item.getString("examTitle"), item.getString("examStart"), item.getString("examEnd"), item.getString("subjectId"), item.getString("subjectTitle"), item.getString("subjectCode"), item.getString("classId"), item.getString("className"), item.getString("streamId"), item.getString("streamName")});
                            }

                            layoutManager = new LinearLayoutManager(Exams.this);
                            examsList.setLayoutManager(new LinearLayoutManager(Exams.this, LinearLayoutManager.VERTICAL, false));

                            // A new adapter replaces any earlier one, so a repeated fetch shows
                            // only the newest rows.
                            adapter = new subjectAdapter(subjects);
                            examsList.setAdapter(adapter);
                        } else {
                            Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                            // The subtitle keeps the server's message after the toast fades.
                            pageSubTitle.setText(logResponse.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // This branch runs when Volley delivers a null body.
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    // Errors are told apart only by an exact match on toString(). A timeout and
                    // any error that matches neither string show the same retry text. A
                    // NoConnectionError whose cause message differs at all falls to the generic
                    // branch.
                    if(error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")){
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                    else if(error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")){
                        Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                // This declares the body as JSON, which matches the UTF-8 array returned by
                // getBody.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // mRequestBody is built as a non-null string before the request, so this
                    // returns its UTF-8 bytes. The catch is there because getBytes(String)
                    // declares a checked exception.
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
     * Fetches the exams for one subject, class and stream from getExams, posting all seven
     * arguments as one object inside an array. On status 1 it retitles the page, for example
     * Mathematics over "Form 2 East", and rebuilds the list from the reply's exams array.
     */
    public void classSubjectExams(final String teacherId, final String subjectId, final String subjectTitle, final String classId, final String className, final String streamId, final String streamName){
        //Build the request body for the api
        JSONObject activityData = new JSONObject();

        try {
            activityData.put("teacherId", teacherId);
            activityData.put("subjectId", subjectId);
            activityData.put("subjectTitle", subjectTitle);
            activityData.put("classId", classId);
            activityData.put("className", className);
            activityData.put("streamId", streamId);
            activityData.put("streamName", streamName);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://portal.example/api/school/index.php/getExams";

        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + teacherId + "," + subjectId + "," + subjectTitle + "," + classId + "," + className + "," + streamId + "," + streamName);
        System.out.println("activityLog_Data: " + activityData);

        final JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                /**
                 * log activity response
                 */
                System.out.println("activityLog_Response:" + response);

                if (response != null && !response.equalsIgnoreCase(null)) {
                    try {
                        JSONObject logResponse = new JSONObject(response);
                        //check if the request was successful
                        int reqResult = Integer.parseInt(logResponse.getString("status"));

                        if (reqResult == 1) {
                            // The titles change only on success, so a failed reply leaves the
                            // previous headings in place.
                            pageTitle.setText(subjectTitle);
                            pageSubTitle.setText(className + " " + streamName);

                            JSONArray dataArray = logResponse.getJSONArray("exams");

                            subjects = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++){
                                JSONObject item = dataArray.getJSONObject(i);
                                // These rows have 10 slots: "exam", teacherId, examId, examTitle,
                                // subjectId, subjectTitle, classId, className, streamId and
                                // streamName. Only examId and examTitle come from the reply; the
                                // rest come from the arguments. Their column positions differ from
                                // the 13-slot rows of fetchExamsForTeacher, although both lists go
                                // to subjectAdapter.
                                subjects.add(new String[]{"exam", teacherId, item.getString("examId"), item.getString("examTitle"), subjectId, subjectTitle, classId, className, streamId, streamName });
                            }

                            layoutManager = new LinearLayoutManager(Exams.this);
                            examsList.setLayoutManager(new LinearLayoutManager(Exams.this, LinearLayoutManager.VERTICAL, false));

                            adapter = new subjectAdapter(subjects);
                            examsList.setAdapter(adapter);
                        } else {
                            // Unlike fetchExamsForTeacher, a non-success status here only shows a
                            // toast and leaves the subtitle unchanged.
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if(error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")){
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                    else if(error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")){
                        Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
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

    @Override
    public void onBackPressed() {
        // System back goes to Home rather than to whatever screen came before.
        startActivity(new Intent(Exams.this, Home.class));
        finish();
    }

    /**
     * Saves the chosen exam's context in the shared preferences, opens Results and finishes this
     * screen. Each key gets its own edit and apply, so the writes are queued one by one. staffId
     * is overwritten with teacherId, and that is the value the next onCreate here will read.
     */
    public void examClassList(String teacherId, String examId, String examTitle, String subjectId, String subjectTitle, String subjectCode, String classId, String className, String streamId, String streamName){
        // userId is written back unchanged from the value onCreate read.
        sharedData.edit().putString("userId", userId).apply();
        sharedData.edit().putString("staffId", teacherId).apply();
        sharedData.edit().putString("examId", examId).apply();
        sharedData.edit().putString("examTitle", examTitle).apply();
        sharedData.edit().putString("subjectId", subjectId).apply();
        sharedData.edit().putString("subjectTitle", subjectTitle).apply();
        sharedData.edit().putString("subjectCode", subjectCode).apply();
        sharedData.edit().putString("classId", classId).apply();
        sharedData.edit().putString("className", className).apply();
        sharedData.edit().putString("streamId", streamId).apply();
        sharedData.edit().putString("streamName", streamName).apply();

        startActivity(new Intent(Exams.this, Results.class));
        finish();
    }
}
