/*
 * Sends one JSON object as a POST body wrapped in a one-element array and hands the raw reply text
 * to the caller's listener, leaving parsing to the caller. On failure it first runs the caller's
 * Runnable, so screen state is reset before any toast, then picks a toast by the error's text.
 * Requests go onto the queue from SharedRequestQueue.
 */
package com.example.wasomipos;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The POST that CardActivity and Clinic make: a one-element JSON array body, the reply to the
 * listener, and on failure the same toasts as the other screens after onFailure has run.
 */
final class JsonArrayPost {
    private JsonArrayPost() {
    }

    static void send(final Context context, String url, JSONObject data, Response.Listener<String> listener,
                     final Runnable onFailure) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(data);
        // For {"cardNo":"04A1B2C3"} the body is [{"cardNo":"04A1B2C3"}]; it is built once and
        // captured by getBody.
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityLog_Url: " + url);
        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs before the null check, so the caller's reset happens even for a null error.
                onFailure.run();
                if (error != null) {
                    // Errors are matched on their full toString text; a timeout and any unmatched
                    // error get the same message, and only this exact no-route text gets the
                    // connection advice.
                    if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                        Toast.makeText(context.getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                        Toast.makeText(context.getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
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
                    // Encoded as UTF-8 to match the charset declared in getBodyContentType.
                    return mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };
        // Volley delivers the listener and error callbacks on the main thread, so callers may
        // update views in them.
        SharedRequestQueue.get(context).add(stringRequest);
    }
}
