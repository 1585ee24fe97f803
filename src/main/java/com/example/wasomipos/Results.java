/*
 * Screen where a teacher views and enters exam marks for one exam, subject, class and stream, all
 * read from the "sharedData" preferences. On creation it shows the results list and calls
 * fetchResults. That method posts the selection as a one-element JSON array and, when the reply
 * has status 1, fills the RecyclerView through MarksAdapter and sets the count and average labels.
 * Tapping the addMrks label switches between the list and the entry form, tracked by session, and
 * switching back to the list fetches again. Submitting the form calls postResults, which sends the
 * same selection plus the teacher id and the typed admission number, marks and remarks; on success
 * a dialog restarts the activity.
 */
package com.example.wasomipos;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.example.wasomipos.helper.MarksAdapter;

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

public class Results extends AppCompatActivity {

    /**
     * Holds "LIST" or "FORM" to record which panel is visible; the addMrks listener switches on
     * it.
     */
    String session = "";
    String userId = "";
    /**
     * Sent to the server under the key "teacherId" by postResults.
     */
    String staffId = "";

    /**
     * The exam, subject, class and stream values below are filled once in onCreate and then reused
     * unchanged by every request body.
     */
    String examId = "";
    String examTitle = "";
    String subjectId = "";
    String subjectTitle = "";
    String subjectCode = "";
    String classId = "";
    String className = "";
    String streamId = "";
    String streamName = "";

    TextView addMrks;
    TextView averageScore;
    TextView allResults;

    TextView exam_title;
    TextView exam_subject;
    TextView exam_class;

    EditText studentAdmn;
    EditText studentMarks;
    EditText teacherRemarks;

    LinearLayout marksForm;
    RecyclerView marksList;

    Button submitMarks;

    SharedPreferences sharedData;
    /**
     * One row per student, in the order fullName, admNo, ersScore, ersGrade, as MarksAdapter
     * receives it; replaced by a new list on each successful fetch.
     */
    private List<String[]> students;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        // Each missing key falls back to "", which is sent to the server as is.
        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);
        userId = sharedData.getString("userId","");
        staffId = sharedData.getString("staffId","");    
        examId = sharedData.getString("examId","");
        examTitle = sharedData.getString("examTitle","");

        subjectId = sharedData.getString("subjectId","");
        subjectTitle = sharedData.getString("subjectTitle","");
        subjectCode = sharedData.getString("subjectCode","");

        classId = sharedData.getString("classId","");
        className = sharedData.getString("className","");
        streamId = sharedData.getString("streamId","");
        streamName = sharedData.getString("streamName","");

        exam_title = findViewById(R.id.examTitle);
        exam_subject = findViewById(R.id.examSubject);
        exam_class = findViewById(R.id.examClass);

        averageScore = findViewById(R.id.averageScore);
        allResults = findViewById(R.id.totalResults);

        studentAdmn = findViewById(R.id.studentAdmn);
        studentMarks = findViewById(R.id.studentMarks);
        teacherRemarks = findViewById(R.id.teacherRemarks);
        addMrks = findViewById(R.id.addMrks);

        submitMarks = findViewById(R.id.submitMarks);

        submitMarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only checks for zero length, so a field that holds only spaces
                // still passes this check.
                if(!TextUtils.isEmpty(studentAdmn.getText().toString()) && (!TextUtils.isEmpty(studentMarks.getText().toString())) && (!TextUtils.isEmpty(teacherRemarks.getText().toString()))){
                    // Both listeners set the label back to "Submit Marks" once the request ends.
                    submitMarks.setText("Submitting...");
                    postResults();
                }else {
                    Toast.makeText(getApplicationContext(), "Failed . Enter student's Admission number, marks and remarks.", Toast.LENGTH_LONG).show();
                }
            }
        });

        marksList = findViewById(R.id.marksList);
        marksForm = findViewById(R.id.marksForm);

        // The list is the starting panel, so session must start as "LIST" to match; otherwise the
        // first tap would not switch panels.
        marksList.setVisibility(View.VISIBLE);
        marksForm.setVisibility(View.GONE);
        addMrks.setText("Add Marks");
        session = "LIST";

        addMrks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(session.equals("LIST")){
                    marksList.setVisibility(View.GONE);
                    marksForm.setVisibility(View.VISIBLE);
                    addMrks.setText("View Marks");
                    session = "FORM";
                }else if(session.equals("FORM")){
                    marksList.setVisibility(View.VISIBLE);
                    marksForm.setVisibility(View.GONE);
                    addMrks.setText("Add Marks");
                    session = "LIST";
                    // Fetching again here makes marks posted while the form was open show up in
                    // the list.
                    fetchResults();
                }
            }
        });

        exam_title.setText(examTitle);
        // Shows the title with the code in brackets, e.g. "Biology" and "BIO" give "Biology(BIO)";
        // the class line joins name and stream with a space, e.g. "Form 2 East".
        exam_subject.setText(subjectTitle+"("+subjectCode+")");
        exam_class.setText(className+" "+streamName);

       // The first load of the list; its reply arrives later through the Volley listener, so the
       // labels stay as laid out until then.
       fetchResults();

    }

    /**
     * Called only from the submit button after all three fields are non-empty. It builds a JSON
     * object from the stored selection and the form fields, wraps it in an array, and POSTs it as
     * the body. The listeners below handle the reply.
     */
    public void postResults() {

        JSONObject activityData = new JSONObject();
        try {

            // If any put throws, a toast is shown but execution continues and the request is still
            // sent with whatever keys were added before the failure.
            activityData.put("teacherId", staffId);
            activityData.put("subjectId", subjectId);
            activityData.put("subjectTitle", subjectTitle);
            activityData.put("classId", classId);
            activityData.put("className", className);
            activityData.put("streamId", streamId);
            activityData.put("streamName", streamName);
            activityData.put("examId", examId);
            activityData.put("examTitle", examTitle);

            activityData.put("studentAdmn",studentAdmn.getText().toString());
            activityData.put("marks",studentMarks.getText().toString());
            activityData.put("remarks",teacherRemarks.getText().toString());

        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        // Only affects HttpsURLConnection users; it is called before each request is queued.
        installDefaultSSLSocketFactory();
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://school-api.example/api/app/index.php/postMarks";

        // Prints the target URL and the payload to standard output for debugging.
        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);

        // The server receives an array with exactly one object, e.g.
        // [{"teacherId":"...","marks":"...",...}].
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        // Declared final so the anonymous request subclass below can read it in getBody.
        final String mRequestBody = jsonArray.toString();

        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("activityLog_Response:" + response);
                        // The label is reset before parsing so that every outcome of a received
                        // reply restores it, including a parse failure.
                        submitMarks.setText("Submit Marks");

                        if ((response != null) && (!response.equalsIgnoreCase(null))) {
                            try {
                                JSONObject logResponse = new JSONObject(response);
                                // The "status" value is read as a string and parsed as an int; 1
                                // means the marks were accepted, and any other number shows the
                                // server's message as a toast.
                                int statusCode = Integer.parseInt(logResponse.getString("status"));
                                if (statusCode == 1) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Results.this);
                                    // The dialog is not cancelable, so the OK button is the only
                                    // way out, and that button restarts the activity.
                                    builder.setTitle("Marks Posted successfully")
                                            .setMessage(logResponse.getString("message"))
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Restart this activity so the form is cleared
                                                    finish();
                                                    Intent intent = getIntent();
                                                    finish();
                                                    startActivity(intent);
                                                }
                                            });
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                }else {
                                    // Non-success replies keep the form as filled in, so the
                                    // teacher can correct it and submit again.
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
                        submitMarks.setText("Submit Marks");
                        // The two known error texts get their own message; any other failure a
                        // general one.
                        if (error != null) {
                            // The error is matched on its full toString text, so the same failure
                            // reported with a different message falls to the general branch.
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
                // Declares the body as JSON in UTF-8, matching the bytes getBody produces.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Encodes the JSON array text as UTF-8 bytes for the POST body.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException encodingException) {
                    // UTF-8 is a charset every Java runtime must support, so this branch is not
                    // expected to run; if it did, the request would be sent with no body.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

        };
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so they can update views directly.
        requestQueue.add(stringRequest);

    }

   /**
    * Sends the exam, subject, class and stream selection without any form fields. On status 1 it
    * rebuilds students from the "results" array, sets the count and truncated average labels, and
    * gives the RecyclerView a new MarksAdapter. Called from onCreate and whenever the user
    * switches from the form back to the list.
    */
   public void fetchResults() {

        JSONObject activityData = new JSONObject();
        try {

            activityData.put("subjectId", subjectId);
            activityData.put("subjectTitle", subjectTitle);
            activityData.put("classId", classId);
            activityData.put("className", className);
            activityData.put("streamId", streamId);
            activityData.put("streamName", streamName);
            activityData.put("examId", examId);
            activityData.put("examTitle", examTitle);

        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        // Installs the default TLS factory again before every fetch, as postResults does.
        installDefaultSSLSocketFactory();
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        // Same JSON array body format as postResults, but sent to the getResultsList endpoint.
        String url_log_activity = "https://school-api.example/api/app/index.php/getResultsList";

        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();

        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("activityLog_Response:" + response);

                        // Unlike postResults there is no button label to reset here; the reply
                        // only updates the list and the summary labels.
                        if ((response != null) && (!response.equalsIgnoreCase(null))) {
                            try {
                                JSONObject logResponse = new JSONObject(response);
                                int statusCode = Integer.parseInt(logResponse.getString("status"));
                                if (statusCode == 1) {

                                    double totalScore = 0;
                                    int allScores = 0;
                                    // getJSONArray throws if "results" is missing or is not an
                                    // array; the catch below then shows a toast and leaves the
                                    // list and labels unchanged.
                                    JSONArray dataArray = logResponse.getJSONArray("results");
                                    students = new ArrayList<String[]>();

                                    // Each entry must contain all four keys; a single missing one
                                    // makes getString throw, so the whole reply is rejected rather
                                    // than partly shown.
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject n = dataArray.getJSONObject(i);

                                        students.add(new String[]{
                                                n.getString("fullName"),
                                                n.getString("admNo"),
                                                n.getString("ersScore"),
                                                n.getString("ersGrade"),
                                        });
                                        // A decimal score such as "67.5" adds as it is; a null or
                                        // non-numeric one adds 0.
                                        totalScore = totalScore + n.optDouble("ersScore", 0);
                                        // Counts the rows added, so it always ends equal to
                                        // dataArray.length() and is shown as the total.
                                        allScores++;
                                    }
                                    // Truncated to a whole number; e.g. scores 70, 65 and 66 give
                                    // 201 / 3 = 67. An empty list shows 0 instead of dividing by
                                    // zero.
                                    int average_Score = dataArray.length() > 0 ? (int) (totalScore / dataArray.length()) : 0;
                                    allResults.setText(Integer.toString(allScores));
                                    averageScore.setText(Integer.toString(average_Score));

                                    layoutManager = new LinearLayoutManager(Results.this);
                                    // A vertical, non-reversed list; each successful fetch
                                    // installs a new layout manager and adapter rather than
                                    // updating the old ones.
                                    marksList.setLayoutManager(new LinearLayoutManager(Results.this, LinearLayoutManager.VERTICAL, false));
                                    adapter = new MarksAdapter(students);
                                    marksList.setAdapter(adapter);

                                }else {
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
                        // Same three-way message choice as in postResults; failures leave the list
                        // that was shown before.
                        if (error != null) {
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
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException encodingException) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

        };
        requestQueue.add(stringRequest);

    }

    /**
     * Sends the typed admission number as "option_ref" to the systemOptions endpoint, with fixed
     * "option_type" and "by" values. It shows the server's message only when the status is not 1;
     * a successful reply has no visible effect. It does not install the TLS factory first.
     */
    public void searchStudent () {

        JSONObject activityData = new JSONObject();
        try {

            activityData.put("option_type", 4);
            activityData.put("option_ref", studentAdmn.getText().toString());
            activityData.put("by", 1);

        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        // Uses the same request queue and JSON array body format as the other two requests.
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://school-api.example/api/app/index.php/systemOptions";

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();

        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("activityLog_Response:" + response);

                        if ((response != null) && (!response.equalsIgnoreCase(null))) {
                            try {

                                JSONObject logResponse = new JSONObject(response);
                                int statusCode = Integer.parseInt(logResponse.getString("status"));
                                // Only failures are reported; the reply's contents are not read or
                                // shown when the status is 1.
                                if (statusCode != 1) {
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
                        if (error != null) {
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
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException encodingException) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

        };
        // Queued like the other requests; both of its listeners run on the main thread.
        requestQueue.add(stringRequest);

    }

    // Installs a TLS socket factory backed by the platform's default trust managers
    private static void installDefaultSSLSocketFactory() {
        try {
            // Passing null key and trust managers to init makes the context use the platform
            // defaults; the resulting factory becomes the process-wide default for
            // HttpsURLConnection.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed(){
            // Back always opens the Exams screen and finishes this one, instead of returning to
            // whatever screen launched Results.
            startActivity(new Intent(this, Exams.class));
            this.finish();
    }

}
