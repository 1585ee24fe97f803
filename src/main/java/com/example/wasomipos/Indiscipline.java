/*
 * Shows one student's indiscipline cases and lets the signed-in user report a new case for that
 * student. The student and user ids come from the "sharedData" preferences, and without a student
 * id the screen goes back to Home. On open, a systemOptions request (option_type 4) fills the case
 * list. The tab switcher flips between the list and the report form. Opening the form loads the
 * type/category options (option_type 2) and the disciplinary-action options (option_type 3) into
 * parallel arrays, which the pick dialogs read to set the ids that postIndisciplineCase sends to
 * the indisciplineCase endpoint.
 */
package com.example.wasomipos;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.example.wasomipos.helper.IndisciplineCaseAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Indiscipline extends AppCompatActivity {
    /**
     * Preferences file "sharedData", read once in onCreate for the user, staff and
     * selected-student values.
     */
    SharedPreferences sharedData;

    /**
     * session is "LIST" while the case list is shown and "FORM" while the report form is shown;
     * the tab switcher reads it to decide which way to flip.
     */
    String session = "", userId = "", staffId = "";
    /**
     * ctgId and typeId are set together by the type dialog, and remarks is read from icRemark just
     * before posting. All three must be non-empty for postIndisciplineCase to send anything.
     */
    String studentId = "", totalIC = "", ctgId = "", typeId = "", remarks = "";
    /**
     * Set by the disciplinary-action dialog and required before a case can be posted; cleared
     * again after a successful post.
     */
    String daId = "";
    /**
     * Selected-student values read from preferences. student_id is sent as "student" when posting,
     * and student_admn is the option_ref used to fetch that student's cases.
     */
    String student_id, student_name, student_admn, student_class;

    LinearLayout icSearchBox, icBox, studentDetails;

    TextView studentName, admNo, studentClass, tabTitle, icCount;
    RecyclerView casesList;
    EditText searchInput, icType, icRemark, dpAction;
    Button srchBtn, icPost;
    ScrollView casesTab, reportForm;
    TextView tabSwitcher;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * Each entry is a 7-string row in the order icId, icTypeTitle, icCtgTitle, daTitle, icRemarks,
     * teacherName, icOn, as built in fetchIndisciplineCases and handed to IndisciplineCaseAdapter.
     */
    private List<String[]>cases;

    ArrayList<HashMap<String, String>> icTypes;
    /**
     * Four parallel arrays filled from the same response rows, so index i in each describes the
     * same option. The type dialog depends on this to turn a picked position into matching titles
     * and ids.
     */
    String icCtg_Name[], icCtg_ID[], icType_Name[], icType_ID[];

    ArrayList<HashMap<String, String>> dpActions;
    /**
     * Parallel name/id arrays for disciplinary actions; the position picked in showDpActionDialog
     * indexes both.
     */
    String da_Name[], da_ID[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indiscipline);

        // Missing keys fall back to "", so an unset student_id shows up as an empty string in the
        // check below.
        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);
        userId = sharedData.getString("userId","");
        staffId = sharedData.getString("staffId","");
        student_id = sharedData.getString("student_id","");
        student_name = sharedData.getString("student_name","");
        student_admn = sharedData.getString("student_admn","");
        student_class = sharedData.getString("student_class","");

        icSearchBox = findViewById(R.id.icSearchBox);
        icBox = findViewById(R.id.icBox);
        studentDetails = findViewById(R.id.studentDetails);

        studentName = findViewById(R.id.studentName);
        admNo = findViewById(R.id.admNo);
        studentClass = findViewById(R.id.studentClass);
        tabTitle = findViewById(R.id.tabTitle);
        icCount = findViewById(R.id.icCount);
        casesList = findViewById(R.id.casesList);
        searchInput = findViewById(R.id.searchInput);
        icType = findViewById(R.id.icType);
        icRemark = findViewById(R.id.icRemark);
        dpAction = findViewById(R.id.dpAction);

        srchBtn = findViewById(R.id.srchBtn);
        tabSwitcher = findViewById(R.id.addIdpCase);
        icPost = findViewById(R.id.icPost);

        casesTab = findViewById(R.id.casesTab);
        reportForm = findViewById(R.id.reportForm);

        icTypes = new ArrayList<>();
        dpActions = new ArrayList<>();

        // No selected student means there is nothing to show, so the screen sends the user to Home
        // and closes itself instead of setting up the list and tabs.
        if(student_id.isEmpty()){
            startActivity(new Intent(Indiscipline.this, Home.class));
            finish();
        }
        else{
            studentName.setText(student_name);
            studentClass.setText(student_class);
            admNo.setText(student_admn);
            // Placeholder until fetchIndisciplineCases answers and writes the real count.
            icCount.setText("0");

            // The request is asynchronous. The list and count are filled in its response callback,
            // after the visibility and tab setup below has already run.
            fetchIndisciplineCases();

            casesTab.setVisibility(View.VISIBLE);
            reportForm.setVisibility(View.GONE);

            tabSwitcher.setText("Add Case");
            // The screen starts on the list tab, so the first tap on the switcher opens the form.
            session = "LIST";

            tabSwitcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going to the form fires both option requests each time. The pick dialogs
                    // show whatever the latest responses stored in the arrays, so picking before a
                    // response arrives uses older or not-yet-filled data.
                    if (session.equals("LIST")){
                        getTypes();
                        getDpActions();

                        casesTab.setVisibility(View.GONE);
                        reportForm.setVisibility(View.VISIBLE);

                        tabSwitcher.setText("Cases");
                        session = "FORM";
                    }
                    else if (session.equals("FORM")){
                        // Returning to the list re-fetches the cases so that a case posted from
                        // the form appears in it.
                        casesTab.setVisibility(View.VISIBLE);
                        reportForm.setVisibility(View.GONE);

                        tabSwitcher.setText("Add Case");
                        session = "LIST";

                        fetchIndisciplineCases();
                    }
                }
            });
        }

        // These three listeners are attached even on the branch that has just called finish().
        icType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showICtypesDialog(v);
            }
        });

        dpAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDpActionDialog(v);
            }
        });

        // Validation happens inside postIndisciplineCase, so a tap with missing fields only shows
        // a toast.
        icPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postIndisciplineCase();
            }
        });
    }

    /**
     * Back always opens Home and closes this screen, rather than returning to whatever screen came
     * before.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Indiscipline.this, Home.class));
        finish();
    }

    /**
     * Opens the student profile and closes this screen; the View argument is not used.
     */
    public void idp_studentProfile (View v){
        startActivity(new Intent(Indiscipline.this, StudentProfile.class));
        finish();
    }

    //--- IC Types & Categories ---//
    public void getTypes(){

        // Request object for the type/category options. option_type 2 selects that option list on
        // the systemOptions endpoint, and option_ref is left empty.
        JSONObject activityData = new JSONObject();
        try
        {
            activityData.put("option_type", 2);
            activityData.put("option_ref", "");
            activityData.put("by", 1);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }
        // Uses the app-wide queue from SharedRequestQueue, so this request shares a queue with the
        // others on the screen.
        RequestQueue sendAppActivity = SharedRequestQueue.get(Indiscipline.this);
        String url_log_activity = "https://schoolapi.example/api/school/index.php/systemOptions";
        // The server receives a JSON array holding one object, e.g.
        // [{"option_type":2,"option_ref":"","by":1}], and getBody below sends this exact string.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);

        StringRequest logActivityRequest = new StringRequest(Request.Method.POST,
                url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                System.out.println("activityLog_Response:" + Response);
                // A null body skips parsing and shows the generic error toast.
                if (Response != null && !Response.equalsIgnoreCase(null)) {
                    try
                    {
                        JSONObject logResponse = new JSONObject(Response);
                        // status arrives as a string and is parsed to an int. A value of 1 means
                        // the "data" array is present; any other value shows the server's
                        // "message".
                        int status = Integer.parseInt(logResponse.getString("status"));
                        if (status == 1)
                        {
                            JSONArray icTypeData = logResponse.getJSONArray("data");
                            // Each successful response allocates fresh arrays sized to this reply,
                            // replacing the earlier options. For example, a 3-row reply gives four
                            // arrays of length 3.
                            icCtg_Name = new String[icTypeData.length()];
                            icCtg_ID = new String[icTypeData.length()];
                            icType_Name = new String[icTypeData.length()];
                            icType_ID = new String[icTypeData.length()];

                            // Each row must carry all four keys. A missing key throws
                            // JSONException partway through the loop, and the catch below then
                            // shows a toast with the arrays only partly filled.
                            for (int i = 0; i < icTypeData.length(); i++)
                            {
                                JSONObject c = icTypeData.getJSONObject(i);
                                icCtg_Name[i]=c.getString("icCtgTitle");
                                icCtg_ID[i] =c.getString("icCtgId");
                                icType_Name[i]=c.getString("icTypeTitle");
                                icType_ID[i] =c.getString("icTypeId");
                            }
                        } else
                            {
                            String msg = logResponse.getString("message");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e)
                        {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                    }
                } else
                    {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                }
            }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are told apart by comparing their toString text exactly, ignoring case. A
                // timeout and any unmatched error both show the same retry message. Only a
                // NoConnectionError whose text names NoRouteToHostException gets the connectivity
                // message, and a NoConnectionError with any other cause text falls to the final
                // else.
                if (error != null)
                {
                    if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                        Toast.makeText(getApplicationContext(),
                                "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                    else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host"))
                    {
                        Toast.makeText(getApplicationContext(),
                                "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        })
        {
            @Override
            public String getBodyContentType() {
                // Tells the server the body is JSON in UTF-8, matching how getBody encodes it.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the prepared array string as UTF-8 bytes. If UTF-8 encoding is
                    // reported unsupported, the problem is logged and null is returned as the
                    // body.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };
        sendAppActivity.add(logActivityRequest);
    }
    //--- Disciplinary Actions ---//
    public void getDpActions(){

        JSONObject activityData = new JSONObject();
        try
        {
            activityData.put("option_type", 3);
            // option_type 3 asks for disciplinary actions, with option_ref taken from the
            // searchInput text at the moment the form is opened.
            activityData.put("option_ref", searchInput.getText().toString());
            activityData.put("by", 1);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }
        RequestQueue sendAppActivity = SharedRequestQueue.get(Indiscipline.this);
        String url_log_activity = "https://schoolapi.example/api/school/index.php/systemOptions";
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);

        StringRequest logActivityRequest = new StringRequest(Request.Method.POST,
                url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                System.out.println("activityLog_Response:" + Response);
                if (Response != null && !Response.equalsIgnoreCase(null)) {
                    try
                    {
                        JSONObject logResponse = new JSONObject(Response);
                        int status = Integer.parseInt(logResponse.getString("status"));
                        if (status == 1)
                        {
                            // Only "daTitle" and "daId" are read from each row, and they fill
                            // da_Name and da_ID at the same index.
                            JSONArray daData = logResponse.getJSONArray("data");
                            da_Name = new String[daData.length()];
                            da_ID = new String[daData.length()];

                            for (int i = 0; i < daData.length(); i++)
                            {
                                JSONObject c = daData.getJSONObject(i);
                                da_Name[i]=c.getString("daTitle");
                                da_ID[i] =c.getString("daId");
                            }
                        } else
                        {
                            String msg = logResponse.getString("message");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                    }
                } else
                {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null)
                {
                    if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                        Toast.makeText(getApplicationContext(),
                                "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                    else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host"))
                    {
                        Toast.makeText(getApplicationContext(),
                                "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        })
        {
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
        sendAppActivity.add(logActivityRequest);
    }

    //--- IC Types & Categories ---//
    private void showICtypesDialog(final View v) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(Indiscipline.this);

        builder.setTitle("Select Type");
        // The list shows icType_Name with nothing preselected (-1), so the dialog reads whatever
        // the latest getTypes response stored.
        builder.setSingleChoiceItems(icType_Name, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                ((EditText) v).setText(icType_Name[item] + " - " + icCtg_Name[item]);
                // Every parallel array is read at the tapped position, so the shown text, typeId
                // and ctgId always refer to the same option. For example, picking row 2 gives
                // icType_Name[2] - icCtg_Name[2] and icType_ID[2]/icCtg_ID[2].
                typeId = icType_ID[item];
                ctgId = icCtg_ID[item];
                dialog.dismiss();
            }
        });

        builder.show();
    }

    //--- Disciplinary Actions ---//
    private void showDpActionDialog(final View v) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(Indiscipline.this);

        builder.setTitle("Select Disciplinary Action");
        // Reads da_Name from the latest getDpActions response, with no initial selection.
        builder.setSingleChoiceItems(da_Name, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                ((EditText) v).setText(da_Name[item]);
                // Stores the matching id at the same position, so daId lines up with the name
                // written into the field.
                daId = da_ID[item];
                dialog.dismiss();
            }
        });

        builder.show();
    }

    public void postIndisciplineCase (){
        // The spinner is shown before validation, so every path below must dismiss it: the
        // validation failure, the success response and the error response each do.
        final ProgressDialog progress = new ProgressDialog(Indiscipline.this);
        progress.setMessage("Saving Indiscipline case..."); // Setting Message
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show(); // Display Progress Dialog

        // The remark is read at submit time. typeId, ctgId and daId were set earlier by the
        // dialogs.
        remarks = icRemark.getText().toString();

        // All four values must be non-empty. If any is missing, no request is sent and only a
        // toast explains it.
        if (ctgId.isEmpty() || typeId.isEmpty() || remarks.isEmpty() || daId.isEmpty()){
            progress.dismiss();
            Toast.makeText(getApplicationContext(), "All details required.", Toast.LENGTH_LONG).show();
        }
        else{
            JSONObject activityData = new JSONObject();
            try
            {
                // The case body names the student by student_id and carries the type, category,
                // remark and action chosen on the form.
                activityData.put("student", student_id);
                activityData.put("icType", typeId);
                activityData.put("icCtg", ctgId);
                activityData.put("remarks", remarks);
                activityData.put("daId", daId);
                // userId, not staffId, is sent as the reporter.
                activityData.put("by", userId);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
            }
            RequestQueue sendAppActivity = SharedRequestQueue.get(Indiscipline.this);
            String url_log_activity = "https://schoolapi.example/api/school/index.php/indisciplineCase";
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(activityData);
            final String mRequestBody = jsonArray.toString();
            System.out.println("activityData" + mRequestBody);

            StringRequest logActivityRequest = new StringRequest(Request.Method.POST,
                    url_log_activity, new Response.Listener<String>() {
                @Override
                public void onResponse(String Response) {
                    // The spinner is dismissed first, so it closes whether the response parses or
                    // not.
                    progress.dismiss();
                    System.out.println("activityLog_Response:" + Response);
                    if (Response != null && !Response.equalsIgnoreCase(null)) {
                        try
                        {
                            JSONObject logResponse = new JSONObject(Response);
                            int status = Integer.parseInt(logResponse.getString("status"));
                            if (status == 1) {
                                // This uses the framework android.app dialog rather than the
                                // AndroidX one used for the pickers. With setCancelable(false) the
                                // user has to press OK.
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Indiscipline.this);
                                builder.setTitle("Indiscipline case reported successfully").setMessage(logResponse.getString("message"))
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Pressing OK finishes the screen and restarts it
                                                // with the same intent, so onCreate runs again and
                                                // reloads the list from the server.
                                                finish();
                                                Intent intent = getIntent();
                                                finish();
                                                startActivity(intent);
                                            }
                                        });

                                android.app.AlertDialog alert1 = builder.create();
                                alert1.show();

                                //--- Reset input fields ---//
                                icType.setText("");
                                // The form is cleared right after the success dialog appears, so a
                                // repeated tap on post fails the empty check instead of sending
                                // the same case twice.
                                typeId = "";
                                ctgId = "";
                                daId = "";
                                remarks = "";

                                icRemark.setText("");
                                dpAction.setText("");

                                // The success response carries the updated case count in "icCases"
                                // as a plain value. The list fetch reads a key of the same name as
                                // an array.
                                icCount.setText(logResponse.getString("icCases"));

                                Toast.makeText(getApplicationContext(), logResponse.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                String msg = logResponse.getString("message");
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                        }
                    } else
                    {
                        Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // hide the progress dialog
                    progress.dismiss();
                    // Same error text matching as the option requests. The spinner has already
                    // been dismissed at this point, so every branch only adds a toast.
                    if (error != null)
                    {
                        if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                            Toast.makeText(getApplicationContext(),
                                    "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                        }
                        else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host"))
                        {
                            Toast.makeText(getApplicationContext(),
                                    "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            })
            {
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
            sendAppActivity.add(logActivityRequest);
        }
    }

    public void fetchIndisciplineCases(){

        JSONObject activityData = new JSONObject();
        try
        {
            // option_type 4 with the student's admission number asks systemOptions for that
            // student's cases, and by sends userId.
            activityData.put("option_type", 4);
            activityData.put("option_ref", student_admn);
            activityData.put("by", userId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }
        RequestQueue sendAppActivity = SharedRequestQueue.get(Indiscipline.this);
        String url_log_activity = "https://schoolapi.example/api/school/index.php/systemOptions";
        System.out.println("activityLog_Url: "+url_log_activity);
        System.out.println("activityLog_Data: "+activityData);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);

        StringRequest logActivityRequest = new StringRequest(Request.Method.POST,
                url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                System.out.println("activityLog_Response:" + Response);

                if (Response != null && !Response.equalsIgnoreCase(null)) {
                    try
                    {
                        JSONObject logResponse = new JSONObject(Response);

                        int status = Integer.parseInt(logResponse.getString("status"));
                        if (status == 1)
                        {
                            // On success, the rows come from the "icCases" array; other replies
                            // show the server message instead.
                            JSONArray icData = logResponse.getJSONArray("icCases");

                            int counter = 0;
                            cases = new ArrayList<>();
                            for(int i = 0; i < icData.length(); i++){
                                JSONObject obj = icData.getJSONObject(i);
                                // Every row needs all seven keys, read in a fixed order that
                                // IndisciplineCaseAdapter expects by position. One missing key
                                // throws JSONException and aborts the whole rebuild, leaving the
                                // previously shown list in place.
                                cases.add(new String[]{
                                        obj.getString("icId"),
                                        obj.getString("icTypeTitle"),
                                        obj.getString("icCtgTitle"),
                                        obj.getString("daTitle"),
                                        obj.getString("icRemarks"),
                                        obj.getString("teacherName"),
                                        obj.getString("icOn")
                                });

                                counter += 1;
                            }

                            // The count shown is the number of rows returned. An empty array shows
                            // "0" and an empty list.
                            icCount.setText(Integer.toString(icData.length()));

                            System.out.println("cases:"+cases);

                            layoutManager = new LinearLayoutManager(Indiscipline.this);
                            // A vertical, non-reversed linear layout is set on each fetch. The
                            // layoutManager field assigned just above is not the one attached.
                            casesList.setLayoutManager(new LinearLayoutManager(Indiscipline.this, RecyclerView.VERTICAL, false));
                            // Each fetch builds a new adapter over the new list, replacing the
                            // previous one instead of updating it in place.
                            adapter = new IndisciplineCaseAdapter(cases);
                            casesList.setAdapter(adapter);
                        } else
                        {
                            // A non-1 status leaves the list and count as they were and shows the
                            // server's message.
                            String msg = logResponse.getString("message");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again.", Toast.LENGTH_LONG).show();
                    }
                } else
                {
                    Toast.makeText(getApplicationContext(), "An error occurred . Kindly try again later.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null)
                {
                    if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                        Toast.makeText(getApplicationContext(),
                                "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                    else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.NoRouteToHostException: No route to host"))
                    {
                        Toast.makeText(getApplicationContext(),
                                "A connection to the server could not be established. Kindly confirm if you are connected to the internet and try again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry but the request failed. Kindly try again later.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        })
        {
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
        sendAppActivity.add(logActivityRequest);
    }
}
