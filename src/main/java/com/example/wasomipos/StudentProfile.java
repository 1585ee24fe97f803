/*
 * Shows one student's profile from values an earlier screen saved in the "sharedData" preferences,
 * then adds details from a server call. onCreate binds the views, fills in name, admission number
 * and class from the stored strings, hides the enlarged-photo overlay and, last, calls
 * searchStudent. searchStudent posts the id and admission number; when the status is 1 it loads
 * the photo and fills the borrowed-books, clinic-visit and indiscipline counts. The thumbnail
 * opens the overlay only after a non-empty photo path has arrived. The other public methods move
 * to other screens, and all but resultsProfile finish this one.
 */
package com.example.wasomipos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentProfile extends AppCompatActivity {

    TextView studentName,studentAmdn,studentClass,studentStatus;
    TextView studentBooksBorrowed,studentExams,studentDispensaryVisits,studentIndisciplineCases;
    CircleImageView student_photo;
    //Shared Prefference Data storage
    SharedPreferences sharedData;

    /**
     * Copies of the stored preference values, each "" when the key was never written; student_id
     * and student_admn are what searchStudent sends.
     */
    String student_id,student_admn,student_name,student_class;
    /**
     * The enlarged photo, its close button and the overlay holding them; onCreate hides the
     * overlay, and only the thumbnail's click listener shows it.
     */
    ImageView largeStudentPhoto,closeLargeImage;
    RelativeLayout largeImageViewer;
    TextView popUpStudentName,popUpStudentAdmn,popUpStudentClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);

        // All reads below fall back to "", so a missing key still yields text, e.g. the admission
        // label becomes "Admission No: " with nothing after it.
        sharedData = this.getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        student_id = sharedData.getString("student_id", "");
        student_admn = sharedData.getString("student_admn", "");
        student_name = sharedData.getString("student_name", "");
        student_class = sharedData.getString("student_class", "");

        //TextViews
        studentName = (TextView) findViewById(R.id.studentName);
        studentAmdn = (TextView) findViewById(R.id.studentAmdn);
        studentClass = (TextView) findViewById(R.id.studentClass);
        studentStatus = (TextView) findViewById(R.id.studentStatus);
        //ImageView
        student_photo = (CircleImageView) findViewById(R.id.student_photo);
        largeStudentPhoto = (ImageView) findViewById(R.id.largeStudentPhoto);
        closeLargeImage = (ImageView) findViewById(R.id.closeLargeImage);
        largeImageViewer = (RelativeLayout) findViewById(R.id.largeImageViewer);
        //TextViews
        popUpStudentName = (TextView) findViewById(R.id.popUpStudentName);
        popUpStudentAdmn = (TextView) findViewById(R.id.popUpStudentAdmn);
        popUpStudentClass = (TextView) findViewById(R.id.popUpStudentClass);
        //Close large image view
        largeImageViewer.setVisibility(View.GONE);
        closeLargeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                largeImageViewer.setVisibility(View.GONE);
            }
        });

        //Summaries
        studentBooksBorrowed = (TextView) findViewById(R.id.studentBooksBorrowed);
        studentExams = (TextView) findViewById(R.id.studentExams);
        studentDispensaryVisits = (TextView) findViewById(R.id.studentDispensaryVisits);
        studentIndisciplineCases = (TextView) findViewById(R.id.studentIndisciplineCases);


        studentName.setText(student_name);
        studentAmdn.setText("Admission No: "+student_admn);



        popUpStudentName.setText(student_name);
        popUpStudentAdmn.setText("Admission No: "+student_admn);

        studentClass.setText(student_class);
        popUpStudentClass.setText(student_class);

        // Called last so every view the response handler writes to is already bound.
        searchStudent();
    }

    /**
     * Builds the body as a one-element JSON array, e.g.
     * [{"student_id":"7","student_admn":"A12","by":1}], and posts it; results arrive later through
     * the listeners below, not as a return value.
     */
    public void searchStudent(){
        JSONObject activityData = new JSONObject();

        try {
            activityData.put("student_id", student_id);
            activityData.put("student_admn", student_admn);
            activityData.put("by",1);

        } catch (JSONException e) {
            // Only a toast is shown here; the request below is still built and sent with whatever
            // keys were put before the failure.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Failed . Kindly try again.", Toast.LENGTH_LONG).show();

        }
        //Send student profile request to the server
        RequestQueue requestQueue = SharedRequestQueue.get(this);
        String url_log_activity = "https://school-portal.example/api/portal/index.php/studentProfile";

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();

        System.out.println("activityData"+mRequestBody);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // response
                if (response!=null&&!response.equalsIgnoreCase(null)) {

                    try {
                        JSONObject logResponse = new JSONObject(response);
                        // status is read as a string and then parsed, so a server value of "1" or
                        // 1 both give 1.
                        int Statuscode = Integer.parseInt(logResponse.getString("status"));

                        if (Statuscode == 1) {

                            String photoUrl = logResponse.getString("student_photoPath");
                            // An empty path keeps the layout's image and sets no click listener,
                            // so tapping the thumbnail then does nothing.
                            if (!photoUrl.isEmpty()){
                                Picasso.get().load(photoUrl).into(student_photo);

                                student_photo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Loads photoUrl into the large view on each tap, then
                                        // shows the overlay.
                                        Picasso.get().load(photoUrl).into(largeStudentPhoto);
                                        largeImageViewer.setVisibility(View.VISIBLE);

                                    }
                                });
                            }
                            // Each of these three keys must be present; a missing one throws
                            // JSONException, which skips the remaining setText calls and shows the
                            // generic error toast even though the photo may already be loading.
                            studentBooksBorrowed.setText(logResponse.getString("borrowedBooks"));
                            studentDispensaryVisits.setText(logResponse.getString("clinicVisits"));
                            studentIndisciplineCases.setText(logResponse.getString("idpCases"));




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
                    // the connectivity hint, any other text gets the same message as a timeout,
                    // and a null error shows nothing.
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

    @Override
    public void onBackPressed(){
        // Opens Students and finishes this screen instead of the default pop of the back stack.
        Intent intent = new Intent(StudentProfile.this, Students.class);
        startActivity(intent);
        finish();
    }

    /**
     * Takes a View so it fits the click-handler signature; opens Library and finishes this screen,
     * so it is not kept on the back stack.
     */
    public void libraryProfile(View view){
        Intent intent = new Intent(StudentProfile.this, Library.class);
        startActivity(intent);
        finish();
    }

    public void resultsProfile(View view){

        // Only a toast is shown; this screen stays open.
        Toast.makeText(getApplicationContext(),"Student exam analytics coming soon...", Toast.LENGTH_LONG).show();

    }

    /**
     * Same pattern as libraryProfile, opening Clinic.
     */
    public void clinicProfile(View view){
        Intent intent = new Intent(StudentProfile.this, Clinic.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same pattern as libraryProfile, opening Indiscipline.
     */
    public void indisciplineProfile(View view){
        Intent intent = new Intent(StudentProfile.this, Indiscipline.class);
        startActivity(intent);
        finish();

    }


}
