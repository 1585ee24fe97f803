/*
 * Collects a visitor's name, phone and reason from three text fields and posts them to the
 * server's visit endpoint through Volley, as a JSON array holding one record. The submit button's
 * listener checks that no field is empty, relabels the button and calls postVisitorRecord. That
 * method builds the body, shows a spinner and queues the request. Both response listeners close
 * the spinner and reset the label. A reply with status 1 shows a success dialog whose OK button
 * restarts this screen, and any other status shows the server's message. Back navigation opens the
 * Visitors screen.
 */
package com.example.wasomipos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVisitor extends AppCompatActivity {

    Button sbmtVisitorData;
    EditText vst_name, vst_phone, vst_reason;
    SharedPreferences sharedData;
    /**
     * Read once in onCreate and sent unchanged as the "by" field of every submitted record.
     */
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visitor);
        // Same preferences file name and private mode that Auth writes to after a successful
        // login.
        sharedData = getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        userId = sharedData.getString("userId", "");

        vst_name = findViewById(R.id.vst_name);
        vst_phone = findViewById(R.id.vst_phone);
        vst_reason = findViewById(R.id.vst_reason);

        sbmtVisitorData = findViewById(R.id.sbmtVisitorData);
        sbmtVisitorData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check whether required fields are not empty.
                if (TextUtils.isEmpty(vst_name.getText().toString()) || TextUtils.isEmpty(vst_phone.getText().toString()) || TextUtils.isEmpty(vst_reason.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Failed . Enter all details.", Toast.LENGTH_LONG).show();
                } else {
                    // Both listeners set the label back once the request ends.
                    sbmtVisitorData.setText("Submitting...");
                    // Reached only when each field holds at least one character; TextUtils.isEmpty
                    // checks length alone, so a field of only spaces counts as filled.
                    postVisitorRecord();
                }

            }
        });
    }

    //SEND VISITOR RECORD TO THE SERVER
    private void postVisitorRecord() {
        // A new spinner is made for each submission and captured by both listeners, which are the
        // only places that dismiss it.
        final ProgressDialog wait = new ProgressDialog(this);
        wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        wait.setMessage("Submitting...");
        wait.show();

        // vst_id is sent empty and status as the string "0", alongside the three typed values and
        // the stored user id.
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("vst_name",vst_name.getText().toString());
            activityData.put("vst_phone",vst_phone.getText().toString());
            activityData.put("vst_reason",vst_reason.getText().toString());
            activityData.put("vst_id","");
            activityData.put("status","0");
            activityData.put("by",userId);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Failed . Kindly try again.",Toast.LENGTH_LONG).show();
        }

        // Same queue accessor that Auth uses for its login request.
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://pos-backend.example/api/turi/index.php/postSchoolVisit";
        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);

        // The endpoint receives an array even for one visitor, e.g.
        // [{"vst_name":"Ann","vst_phone":"0700","vst_reason":"Meeting","vst_id":"","status":"0","by":"12"}]
        // with keys in any order.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        // Declared final so the anonymous request subclass below can return it from getBody.
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData"+mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismiss and relabel run before any parsing, so the screen is reset even when the
                // reply turns out not to be JSON.
                wait.dismiss();
                sbmtVisitorData.setText("Submit");
                // response
                System.out.println("activityLog_Response:" + response);
                if (response != null && !response.equalsIgnoreCase(null)) {
                    try {
                        JSONObject LogResponse = new JSONObject(response);
                        // Android's getString turns a JSON number into text, so both 1 and "1"
                        // give status 1.
                        int status = Integer.parseInt(LogResponse.getString("status"));

                        if (status == 1) {
                            // setCancelable(false) means the dialog closes only through OK, whose
                            // handler starts this screen again so the form comes back empty.
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddVisitor.this);
                            builder
                                    .setTitle("Visitor added successfully")
                                    .setMessage(LogResponse.getString("message"))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            AddVisitor.this.finish();
                                            // getIntent returns the intent that launched this
                                            // screen, so startActivity opens a fresh copy of it
                                            // after finish.
                                            Intent intent = getIntent();
                                            finish();
                                            startActivity(intent);
                                        }
                                    });
                            // create alert dialog
                            AlertDialog alertDialog = builder.create();
                            // show it
                            alertDialog.show();
                        } else {
                            // Any status other than 1 shows the server's own message text; a reply
                            // without a message key goes to the catch below instead.
                            Toast.makeText(getApplicationContext(),LogResponse.getString("message"),Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"An error occurred . Kindly try again.",Toast.LENGTH_LONG).show();
                    }
                } else{
                    Toast.makeText(getApplicationContext(),"An error occurred . Kindly try again later.",Toast.LENGTH_LONG).show();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same reset as the success path, so the button never stays on
                        // "Submitting..." after a failure.
                        wait.dismiss();
                        sbmtVisitorData.setText("Submit");
                        // error
                        if(error!=null) {
                            // The two known error texts get their own message; any other
                            // failure a general one.
                            if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                                // Throwable.toString gives the class name plus ": message" when a
                                // message exists, so only a TimeoutError without a message matches
                                // this text exactly.
                                Toast.makeText(getApplicationContext(),"Sorry but the request failed. Kindly try again later.",Toast.LENGTH_LONG).show();
                            }else if(error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")){
                                // Matches only a NoConnectionError whose text reads exactly this
                                // way; other connection failures fall through to the general
                                // message.
                                Toast.makeText(getApplicationContext(),"A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.",Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                // Needed because getBody below replaces StringRequest's default form-encoded body
                // with JSON text.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Encodes the array text as UTF-8 bytes; UTF-8 is always available on Java, so
                    // the catch path returns null only in theory.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };
        // Queuing returns at once; the listeners run later on the main thread once Volley gets a
        // reply or gives up.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Opens Visitors explicitly instead of the default back behaviour, then finishes so this
        // form does not stay on the stack.
        startActivity(new Intent(AddVisitor.this, Visitors.class));
        finish();
    }
}
