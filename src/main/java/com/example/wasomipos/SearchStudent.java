/*
 * Looks up a student by admission number and then opens a follow-up screen. onCreate reads a
 * stored activity_id from the "sharedData" preferences. A button tap sends the typed text to the
 * student endpoint with Volley. On a status of 1 the student's id, admission number, name and
 * class are saved into the same preferences, and this screen is replaced by the one that
 * activity_id selects. Every reply and error resets the button label and shows a toast. The back
 * key always leads to Home.
 */
package com.example.wasomipos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchStudent extends AppCompatActivity {
    /**
     * Read for activity_id when the screen is created, and written with the four student fields
     * after a successful search.
     */
    SharedPreferences sharedData;
    /**
     * Chooses the screen opened after a match: 100, 102, 103 or 105. Any other value, including
     * the default 0, keeps this screen open and shows only the server message.
     */
    int activity_id;
    EditText searchInput;
    Button srchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_student);

        sharedData = getSharedPreferences("sharedData",MODE_PRIVATE);
        // Read once here, so a value stored while this screen is open is not seen until it is
        // created again.
        activity_id = sharedData.getInt("activity_id",0);
        searchInput = findViewById(R.id.searchInput);
        srchBtn = findViewById(R.id.srchBtn);

        srchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty text is rejected; text made only of spaces passes and is sent as
                // typed.
                if(TextUtils.isEmpty(searchInput.getText().toString())){
                    Toast.makeText(getApplicationContext(),"Enter a valid admission number to search student",Toast.LENGTH_LONG).show();
                }else{
                    // The label stays "Searching..." until one of the two Volley callbacks sets it
                    // back to "Search".
                    srchBtn.setText("Searching...");
                    searchStudent();
                }
            }
        });

    }

    /**
     * Builds the JSON body from the current input and queues a POST. It returns at once, and the
     * outcome is handled only in the listeners below, which may route to another screen.
     */
    public void searchStudent(){
        JSONObject activityData = new JSONObject();

        try {
            // The object has three fields: the fixed option_type and by values, and option_ref,
            // which holds the raw input text.
            activityData.put("option_type",4);
            activityData.put("option_ref",searchInput.getText().toString());
            activityData.put("by",1);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String  url_log_activity = "https://pos-backend.example/api/app/index.php/student";
        JSONArray jsonArray = new JSONArray();
        // The body is a one-element array, e.g. [{"option_type":4,"option_ref":"1234","by":1}].
        jsonArray.put(activityData);
        // Declared final so the anonymous request subclass can return it from getBody.
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData"+mRequestBody);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                srchBtn.setText("Search");
                System.out.println("activityLog_Response:" + response+" - "+activity_id);
                if(response==null || response.equalsIgnoreCase(null)) {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                }else {
                    try {
                        // The reply must be a JSON object; text that does not parse lands in the
                        // JSONException catch below.
                        JSONObject logResponse = new JSONObject(response);
                        // A status of 1 means a match. Each student field is read with getString,
                        // which throws when a key is absent, so a partial reply can store the
                        // earlier fields before reaching the catch.
                        if (Integer.parseInt(logResponse.getString("status")) == 1) {
                            // Each apply updates the in-memory preferences at once, so the next
                            // screen can read these values as soon as it starts.
                            sharedData.edit().putString("student_id", logResponse.getString("student_id")).apply();
                            sharedData.edit().putString("student_admn", logResponse.getString("student_admn")).apply();
                            sharedData.edit().putString("student_name", logResponse.getString("student_name")).apply();
                            sharedData.edit().putString("student_class", logResponse.getString("student_class")).apply();
                            // finish removes this screen from the back stack, so leaving the next
                            // screen does not return here.
                            if(activity_id == 100){
                                startActivity(new Intent(SearchStudent.this,StudentProfile.class));
                                finish();
                            }else if(activity_id == 102){
                                startActivity(new Intent(SearchStudent.this,Indiscipline.class));
                                finish();
                            }else if(activity_id == 103){
                                startActivity(new Intent(SearchStudent.this,Library.class));
                                finish();
                            }else if(activity_id == 105){
                                startActivity(new Intent(SearchStudent.this,Clinic.class));
                                finish();
                            }
                            // Uses the application context, so the toast still shows after finish
                            // has closed this activity.
                            Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            // Any other status shows the server's message and keeps the user on
                            // this screen to search again.
                            Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reset here as well, so a failed request leaves the button ready for another try.
                srchBtn.setText("Search");
                // A null error resets the label but shows no toast.
                if (error != null) {
                    // Matching compares the full error text, so any other error, or a differently
                    // worded no-route message, gets the general toast.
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
                // Announces the same UTF-8 JSON that getBody produces.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the array text as UTF-8 bytes. If encoding fails, null is returned and
                    // the request goes out with no body.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };
        // The queue runs the request off the main thread and delivers both callbacks back on it.
        requestQueue.add(stringRequest);

    }

    private static void disableSSLCertificateChecking() {
        TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
            @Override
            public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            }
            @Override
            public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            }
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        }};
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
