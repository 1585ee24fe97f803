package com.example.wasomipos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.android.volley.toolbox.Volley;
import com.example.wasomipos.helper.medicalAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A student's clinic visits (list) and a form to record a new one. The student is the one stored
 * in sharedData by SearchStudent; without one this screen goes back to Home.
 */
public class Clinic extends AppCompatActivity {
    private static final String API = "http://school-portal.example/api/portal/index.php/";

    SharedPreferences sharedData;
    TextView studentName, studentAdmn, studentClass, visitsCount, addVisit;
    String session = "", userId = "", staffId = "", student_id, student_name, student_admn, student_class;

    RecyclerView visitsList;
    private RecyclerView.Adapter adapter;
    private List<String[]> visits;

    EditText caseType, symptoms, treatment, remarks;
    LinearLayout visitForm;
    Button submitVisit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic);

        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);
        userId = sharedData.getString("userId", "");
        staffId = sharedData.getString("staffId", "");
        student_id = sharedData.getString("student_id", "");
        student_name = sharedData.getString("student_name", "");
        student_admn = sharedData.getString("student_admn", "");
        student_class = sharedData.getString("student_class", "");

        studentName = (TextView) findViewById(R.id.studentName);
        studentAdmn = (TextView) findViewById(R.id.admNo);
        studentClass = (TextView) findViewById(R.id.studentClass);
        visitsCount = (TextView) findViewById(R.id.clinicVisitsCount);
        visitsList = (RecyclerView) findViewById(R.id.visitsList);
        visitForm = (LinearLayout) findViewById(R.id.visitForm);
        addVisit = (TextView) findViewById(R.id.addVisit);
        submitVisit = (Button) findViewById(R.id.submitVisit);
        caseType = (EditText) findViewById(R.id.caseType);
        symptoms = (EditText) findViewById(R.id.symptoms);
        treatment = (EditText) findViewById(R.id.treatment);
        remarks = (EditText) findViewById(R.id.remarks);

        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (student_id.isEmpty()) {
            startActivity(new Intent(Clinic.this, Home.class));
            finish();
            return;
        }

        studentName.setText(student_name);
        studentAdmn.setText(student_admn);
        studentClass.setText(student_class);
        visitsCount.setText("0");

        visitsList.setLayoutManager(new LinearLayoutManager(Clinic.this, LinearLayoutManager.VERTICAL, false));
        visits = new ArrayList<>();
        adapter = new medicalAdapter(visits);
        visitsList.setAdapter(adapter);

        showList();

        addVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.equals("LIST")) {
                    visitsList.setVisibility(View.GONE);
                    visitForm.setVisibility(View.VISIBLE);
                    addVisit.setText("View Visits");
                    session = "FORM";
                } else {
                    showList();
                    fetchClinicVisits();
                }
            }
        });

        submitVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(caseType.getText().toString()) && !TextUtils.isEmpty(symptoms.getText().toString())
                        && !TextUtils.isEmpty(treatment.getText().toString()) && !TextUtils.isEmpty(remarks.getText().toString())) {
                    submitVisit.setText("Submitting...");
                    postClinicVisit();
                } else {
                    Toast.makeText(getApplicationContext(), "Failed . Enter all details.", Toast.LENGTH_LONG).show();
                }
            }
        });

        fetchClinicVisits();
    }

    private void showList() {
        visitsList.setVisibility(View.VISIBLE);
        visitForm.setVisibility(View.GONE);
        addVisit.setText("Add Visit");
        session = "LIST";
    }

    public void fetchClinicVisits() {
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("student_id", student_id);
            activityData.put("student_admn", student_admn);
            activityData.put("by", 1);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        post("getClinicVisits", activityData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("activityLog_Response:" + response);
                if (response == null || response.equalsIgnoreCase("null")) {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject logResponse = new JSONObject(response);
                    visits.clear();
                    if (Integer.parseInt(logResponse.getString("status")) == 1) {
                        JSONArray dataArray = logResponse.getJSONArray("visits");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject visit = dataArray.getJSONObject(i);
                            visits.add(new String[]{visit.optString("caseType"), visit.optString("symptoms"),
                                    visit.optString("treatment"), visit.optString("remarks"), visit.optString("visitDate")});
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                    }
                    visitsCount.setText(String.valueOf(visits.size()));
                    adapter.notifyDataSetChanged();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void postClinicVisit() {
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("student_id", student_id);
            activityData.put("student_admn", student_admn);
            activityData.put("caseType", caseType.getText().toString());
            activityData.put("symptoms", symptoms.getText().toString());
            activityData.put("treatment", treatment.getText().toString());
            activityData.put("remarks", remarks.getText().toString());
            activityData.put("by", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        post("postClinicVisit", activityData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("activityLog_Response:" + response);
                submitVisit.setText("Submit");
                if (response == null || response.equalsIgnoreCase("null")) {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject logResponse = new JSONObject(response);
                    Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                    if (Integer.parseInt(logResponse.getString("status")) == 1) {
                        caseType.setText("");
                        symptoms.setText("");
                        treatment.setText("");
                        remarks.setText("");
                        showList();
                        fetchClinicVisits();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * POSTs a one-element JSON array holding data to API + path, as Library does.
     */
    private void post(String path, JSONObject data, Response.Listener<String> listener) {
        RequestQueue requestQueue = Volley.newRequestQueue(Clinic.this);
        String url_log_activity = API + path;
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(data);
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                submitVisit.setText("Submit");
                if (error != null) {
                    if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host")) {
                        Toast.makeText(getApplicationContext(), "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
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
                    return mRequestBody.getBytes("utf-8");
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
        startActivity(new Intent(Clinic.this, Home.class));
        finish();
    }
}
