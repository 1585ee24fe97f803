/*
 * Lists the clinic visits of the student chosen earlier and records new ones, switching one screen
 * between the list and a four-field form. onCreate reads the student from sharedData, returns to
 * Home if there is none, then loads the list. The addVisit toggle and the session field decide
 * which half is visible. A successful post clears the form, switches back to the list and fetches
 * it again, so count and rows come from the server. Both requests go through JsonArrayPost, and
 * resetSubmit restores the submit label when either one fails.
 */
package com.example.wasomipos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.example.wasomipos.helper.medicalAdapter;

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
    /**
     * Base path that both request names are appended to.
     */
    private static final String API = "https://school-portal.example/api/portal/index.php/";

    SharedPreferences sharedData;
    TextView studentName, studentAdmn, studentClass, visitsCount, addVisit;
    /**
     * session is "LIST" or "FORM" once showList has run; the toggle tests only for "LIST", so any
     * other value sends it back to the list.
     */
    String session = "", userId = "", student_id, student_name, student_admn, student_class;

    RecyclerView visitsList;
    private RecyclerView.Adapter adapter;
    /**
     * Backing list given to medicalAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same list and only needs notifyDataSetChanged.
     */
    private List<String[]> visits;

    EditText caseType, symptoms, treatment, remarks;
    LinearLayout visitForm;
    Button submitVisit;

    /** After a failed call the submit button reads "Submit" again. */
    private final Runnable resetSubmit = () -> submitVisit.setText("Submit");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic);

        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);
        userId = sharedData.getString("userId", "");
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

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Without a student there is nothing to fetch or post, and the return also skips the list
        // and adapter set-up that the request listeners use.
        if (student_id.isEmpty()) {
            startActivity(new Intent(Clinic.this, Home.class));
            finish();
            return;
        }

        studentName.setText(student_name);
        studentAdmn.setText(student_admn);
        studentClass.setText(student_class);
        // Shows 0 until the first fetch replies.
        visitsCount.setText("0");

        visitsList.setLayoutManager(new LinearLayoutManager(Clinic.this, LinearLayoutManager.VERTICAL, false));
        visits = new ArrayList<>();
        adapter = new medicalAdapter(visits);
        visitsList.setAdapter(adapter);

        // Sets session to "LIST" before the toggle can be pressed.
        showList();

        addVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the list the toggle opens the form; from the form it goes back to the list
                // and refreshes it, so visits added meanwhile appear.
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
                // TextUtils.isEmpty checks only length, so a field of spaces counts as filled.
                if (!TextUtils.isEmpty(caseType.getText().toString()) && !TextUtils.isEmpty(symptoms.getText().toString())
                        && !TextUtils.isEmpty(treatment.getText().toString()) && !TextUtils.isEmpty(remarks.getText().toString())) {
                    // The label is the only sign of progress; a reply resets it in the listener, a
                    // failure through resetSubmit.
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
            // by is the number 1 here, while postClinicVisit sends the user id as by.
            activityData.put("student_id", student_id);
            activityData.put("student_admn", student_admn);
            activityData.put("by", 1);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        // resetSubmit is the failure Runnable here too; it only resets the submit label, which
        // changes nothing when no submit is pending.
        JsonArrayPost.send(this, API + "getClinicVisits", activityData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("activityLog_Response:" + response);
                // A body of the text "null" is handled like no body.
                if (response == null || response.equalsIgnoreCase("null")) {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject logResponse = new JSONObject(response);
                    // Cleared before the status check, so a refused reply leaves the list and the
                    // count at 0 rather than showing stale visits.
                    visits.clear();
                    if (Integer.parseInt(logResponse.getString("status")) == 1) {
                        JSONArray dataArray = logResponse.getJSONArray("visits");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject visit = dataArray.getJSONObject(i);
                            // optString gives "" for a missing key, so a partial visit still makes
                            // a row; the five strings go in this order: case type, symptoms,
                            // treatment, remarks, visit date.
                            visits.add(new String[]{visit.optString("caseType"), visit.optString("symptoms"),
                                    visit.optString("treatment"), visit.optString("remarks"), visit.optString("visitDate")});
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                    }
                    // The count is the number of rows just parsed, e.g. three visits in the reply
                    // show "3".
                    visitsCount.setText(String.valueOf(visits.size()));
                    adapter.notifyDataSetChanged();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, resetSubmit);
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
            // by carries the userId read in onCreate, an empty string if none was stored.
            activityData.put("by", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        JsonArrayPost.send(this, API + "postClinicVisit", activityData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("activityLog_Response:" + response);
                // Reset before any check, so the button never stays on "Submitting..." once a
                // reply arrives.
                submitVisit.setText("Submit");
                if (response == null || response.equalsIgnoreCase("null")) {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject logResponse = new JSONObject(response);
                    // The server's message is toasted for both outcomes; only status 1 clears the
                    // form.
                    Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                    if (Integer.parseInt(logResponse.getString("status")) == 1) {
                        caseType.setText("");
                        symptoms.setText("");
                        treatment.setText("");
                        remarks.setText("");
                        // showList comes before fetchClinicVisits so the refreshed rows are
                        // visible when they arrive.
                        showList();
                        fetchClinicVisits();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, resetSubmit);
    }

    @Override
    public void onBackPressed() {
        // Back always returns to Home and closes this screen.
        startActivity(new Intent(Clinic.this, Home.class));
        finish();
    }
}
