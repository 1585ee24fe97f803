/*
 * Signs a user in against the backend and caches the returned profile in the private sharedData
 * preferences. onCreate loads the cached values. If a user_id is already stored, it goes straight
 * to PendingOrders; otherwise the login button passes the typed phone and password to
 * authentication. authentication rejects empty input and posts the pair through Volley as a JSON
 * object. On a reply whose error flag is false, it stores the user fields and the first business,
 * then opens PendingOrders. Every exit path hides the progress bar again.
 */
package com.example.wasomipos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Auth extends AppCompatActivity {

    SharedPreferences sharedData;
    /**
     * Cached copies loaded in onCreate; after loading, only user_id is read, to decide whether
     * login can be skipped.
     */
    String user_id,phone,email,first_name,last_name,business_id,business_name;
    EditText username,password;
    Button loginButton;
    TextView web_portal;
    ProgressBar authWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        sharedData = getSharedPreferences("sharedData",Context.MODE_PRIVATE);
        user_id = sharedData.getString("user_id","");
        phone = sharedData.getString("phone","");
        email = sharedData.getString("email","");
        first_name = sharedData.getString("first_name","");
        last_name = sharedData.getString("last_name","");
        business_id = sharedData.getString("business_id","");
        // business_name alone has a non-empty default, so it yields a label even before any
        // business has been stored.
        business_name = sharedData.getString("business_name","Wasomi POS");

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        loginButton = findViewById(R.id.loginBtn);
        authWait = findViewById(R.id.authWait);
        authWait.setVisibility(View.GONE);
        web_portal = findViewById(R.id.web_portal);
        // The click listener opens the portal address through an ACTION_VIEW intent, handled by
        // whichever app accepts that link.
        web_portal.setMovementMethod(LinkMovementMethod.getInstance());
        web_portal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://pos-backend.example/"));
                startActivity(intent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar is shown on every tap; each failure path hides it again.
                authWait.setVisibility(View.VISIBLE);
                // Passes the text exactly as typed, without trimming, so an entry of spaces is not
                // treated as empty.
                authentication(username.getText().toString(),password.getText().toString());
            }
        });

        // A stored user_id from an earlier login sends the user on to PendingOrders and closes
        // this screen before the form is used.
        if(!user_id.isEmpty()){
            startActivity(new Intent(Auth.this, PendingOrders.class));
            finish();
        }
    }

    //AUTHENTICATE LOGIN REQUEST
    private void authentication(String username, String password){

        // Phone is checked before password, so with both empty only the phone message is shown.
        if(username.isEmpty()) {
            authWait.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Failed. Phone number required.", Toast.LENGTH_LONG).show();
        }else if(password.isEmpty()) {
            authWait.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Failed. Password required.", Toast.LENGTH_LONG).show();
        }else{

            JSONObject authRequest = new JSONObject();
            try {
                authRequest.put("identity",username);
                authRequest.put("password",password);

            } catch (JSONException e) {
                e.printStackTrace();
                authWait.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Failed. Kindly try again.",Toast.LENGTH_LONG).show();
                // Returns before any request is built, so no listener runs and the bar stays
                // hidden.
                return;
            }

            RequestQueue requestQueue = SharedRequestQueue.get(this);
            String url_log_activity = "https://pos-backend.example/pos/mobile_pos_login";

            // JsonObjectRequest sends authRequest as the body and parses the reply as a JSON
            // object; a reply that is not an object reaches the error listener instead.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url_log_activity, authRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // response
                        System.out.println("auth_Response: " + response.toString());
                        authWait.setVisibility(View.GONE);
                        try {
                            // getBoolean throws when the error key is missing, so such a reply
                            // ends in the general error toast below.
                            boolean error = response.getBoolean("error");
                            if(!error) {
                                JSONObject userData = response.getJSONObject("user");
                                JSONArray businessData = response.getJSONArray("business_list");

                                // user_id is written first; it is the key onCreate checks to skip
                                // this screen on later launches.
                                sharedData.edit().putString("user_id", userData.getString("id")).apply();
                                sharedData.edit().putString("phone", userData.getString("mobile")).apply();
                                sharedData.edit().putString("email", userData.getString("email")).apply();
                                sharedData.edit().putString("first_name", userData.getString("first_name")).apply();
                                sharedData.edit().putString("last_name", userData.getString("last_name")).apply();

                                // Only the first entry of business_list is kept; an empty list
                                // leaves any earlier business_id and business_name as they were.
                                if(businessData.length() > 0){
                                    JSONObject business = businessData.getJSONObject(0);
                                    sharedData.edit().putString("business_id", business.getString("id")).apply();
                                    sharedData.edit().putString("business_name", business.getString("name")).apply();
                                }

                                // Greets by the first_name from the reply, e.g. "Hello Ann, ..."
                                // for first_name "Ann".
                                String message = "Hello "+userData.getString("first_name")+", Welcome to Wasomi POS";
                                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
                                startActivity(new Intent(Auth.this, PendingOrders.class));
                                // Finishing keeps the login screen off the back stack behind
                                // PendingOrders.
                                Auth.this.finish();
                            }else {
                                // A reply with error true means the server rejected the
                                // credentials.
                                Toast.makeText(getApplicationContext(),"Failed. Invalid login details.",Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"An error occurred. Kindly try again.",Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        authWait.setVisibility(View.GONE);
                        // Chosen by the error's class, so any TimeoutError or NoConnectionError is
                        // caught whatever its message says.
                        if(error instanceof TimeoutError){
                            // Handle timeout error
                            Toast.makeText(getApplicationContext(),"Request timeout. Please try again later.",Toast.LENGTH_LONG).show();
                        }else if(error instanceof NoConnectionError){
                            // Handle no connection error
                            Toast.makeText(getApplicationContext(),"No internet connection. Please check your network.",Toast.LENGTH_LONG).show();
                        }else {
                            // Handle other errors
                            Toast.makeText(getApplicationContext(),"An error occurred. Kindly try again later.",Toast.LENGTH_LONG).show();
                        }
                    }
                }
            ) {
                @Override
                public String getBodyContentType() {
                    // States the JSON type with a UTF-8 charset for the serialised authRequest
                    // body.
                    return "application/json; charset=utf-8";
                }
            };

            requestQueue.add(jsonObjectRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling, followed by finish so this screen is removed.
        super.onBackPressed();
        finish();
    }
}
