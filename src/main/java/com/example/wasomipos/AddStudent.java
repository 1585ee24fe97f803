/*
 * Runs a three-step wizard that registers a student: take a photo with the back camera, enter
 * name, admission number and class, then enter a guardian contact, and upload it all as one
 * multipart form. The integer step (1 to 3) decides which layout sections are shown and what Next
 * and Previous do, and each handler rewrites the title, description and section visibility
 * together. startCamera gets the camera provider asynchronously and bindPreview wires up the
 * preview and the capture button. A saved capture sets passport, which step 1 needs before it can
 * move on, and postStudentData reads the string fields the step handlers copy from the inputs.
 */
package com.example.wasomipos;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only silences lint about the literal strings passed to setText across the class.
 */
@SuppressLint("SetTextI18n")
public class AddStudent extends AppCompatActivity {

    TextView regTitle, regDesc;
    ProgressDialog mProgressDialog;
    CircleImageView studentPhoto;
    LinearLayout photoStep, detailsStep, contactStep;
    RelativeLayout camera_frame;
    /**
     * ImageCapture callbacks run on this one worker thread rather than the main thread, so saves
     * are reported one at a time and in order; onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    ImageView fab_camera, studentFace;
    ProgressBar regWait;

    /**
     * Both must be granted for allPermissionsGranted to return true, and denying either one ends
     * the activity in onRequestPermissionsResult.
     */
    private final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * step holds the wizard position, 1 to 3; every navigation handler reads it and sets it again
     * along with the visible sections.
     */
    int capture = 0, step = 1;
    /**
     * Matched against requestCode in onRequestPermissionsResult, so only this request's answer
     * starts the camera or closes the activity.
     */
    private int REQUEST_CODE_PERMISSIONS = 1001;

    /**
     * Holds the full-size decode of the last saved capture; only a rotated copy of it is
     * displayed.
     */
    private Bitmap imageBitmap;

    Button prevBtn, nextBtn;

    // inputs
    EditText std_admn, std_fullName, std_class, std_contact_name, std_contact_rel, std_contact_phone;

    //input values
    String admn_number = "", full_name = "", stdClass = "", contact_name = "", contact_rel = "", contact_phone = "";

    //file
    File passport;

    /**
     * Surface that bindPreview hands to the CameraX Preview use case.
     */
    PreviewView passportPreview;

    //server connection
    private Service uploadService;

    public static int camInstance = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);

        //views
        regTitle = (TextView) findViewById(R.id.regTitle);
        regDesc = (TextView) findViewById(R.id.regDesc);

        studentPhoto = (CircleImageView) findViewById(R.id.studentPhoto);
        photoStep = (LinearLayout) findViewById(R.id.photoStep);
        camera_frame = (RelativeLayout) findViewById(R.id.camera_frame);
        detailsStep = (LinearLayout) findViewById(R.id.detailsStep);
        contactStep = (LinearLayout) findViewById(R.id.contactStep);
        passportPreview = (PreviewView) findViewById(R.id.passportPreview);
        fab_camera = (ImageView) findViewById(R.id.fab_camera);
        studentFace = (ImageView) findViewById(R.id.studentFace);
        regWait = (ProgressBar) findViewById(R.id.regWait);
        prevBtn = (Button) findViewById(R.id.prevBtn);
        nextBtn = (Button) findViewById(R.id.nextBtn);

        // inputs
        std_admn = (EditText) findViewById(R.id.std_admn);
        std_fullName = (EditText) findViewById(R.id.std_fullName);
        std_class = (EditText) findViewById(R.id.std_class);
        std_contact_name = (EditText) findViewById(R.id.std_contact_name);
        std_contact_rel = (EditText) findViewById(R.id.std_contact_rel);
        std_contact_phone = (EditText) findViewById(R.id.std_contact_phone);

        // Starts on step 1; Previous is hidden because there is no earlier step.
        regTitle.setText("STEP 1: Student passport photo");
        regDesc.setText("Capture student's passport photo");
        step = 1;
        nextBtn.setText("NEXT");
        // Next stays hidden until onImageSaved shows it, so step 1 cannot be left before a capture
        // has finished.
        nextBtn.setVisibility(View.INVISIBLE);
        prevBtn.setVisibility(View.INVISIBLE);

        //permissions
        if (!allPermissionsGranted()) {
            // The answer arrives later in onRequestPermissionsResult, which starts the camera
            // again if both permissions were granted; startCamera below still runs now so the
            // preview appears at once when permissions already exist.
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        }


        //initialize views
        studentPhoto.setVisibility(View.GONE);
        // Step 1 layout: only the camera frame and the photo step are visible.
        detailsStep.setVisibility(View.GONE);
        contactStep.setVisibility(View.GONE);
        camera_frame.setVisibility(View.VISIBLE);
        photoStep.setVisibility(View.VISIBLE);
        regWait.setVisibility(View.INVISIBLE);

        //start camera
        startCamera();




        // Tapping the captured photo goes back to step 1 for a retake; passport keeps the earlier
        // file and Next stays visible, so Next advances with the old photo until a new capture
        // replaces it.
        studentPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //initialize views
                regTitle.setText("STEP 1: Student passport photo");
                regDesc.setText("Capture student's passport photo");
                step = 1;
                nextBtn.setText("NEXT");
                prevBtn.setVisibility(View.INVISIBLE);

                studentPhoto.setVisibility(View.GONE);
                detailsStep.setVisibility(View.GONE);
                contactStep.setVisibility(View.GONE);
                camera_frame.setVisibility(View.VISIBLE);
                photoStep.setVisibility(View.VISIBLE);
                startCamera();
            }
        });



        // Each branch checks the current step's inputs, copies them into the string fields and
        // switches sections; if a check fails it stays on the step and shows a hint in regDesc
        // plus a toast.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step == 1){
                    // passport is set only in onImageSaved, so null means no capture has been
                    // saved yet.
                    if (passport != null){
                        //proceed
                        regTitle.setText("STEP 2: Student Details");
                        regDesc.setText("Enter student details");
                        step = 2;
                        prevBtn.setVisibility(View.VISIBLE);

                        studentPhoto.setVisibility(View.VISIBLE);
                        detailsStep.setVisibility(View.VISIBLE);
                        contactStep.setVisibility(View.GONE);
                        camera_frame.setVisibility(View.GONE);
                        photoStep.setVisibility(View.GONE);
                    }
                    else{
                        regDesc.setText("Capture student's passport photo");
                        Toast.makeText(AddStudent.this, "Capture student's passport photo...", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (step == 2){
                    //validate inputs
                    if ((TextUtils.isEmpty(std_fullName.getText().toString())) || (TextUtils.isEmpty(std_admn.getText().toString())) || (TextUtils.isEmpty(std_class.getText().toString()))){
                        // TextUtils.isEmpty only tests for zero length, so a field that holds only
                        // spaces passes this check.
                        regDesc.setText("Enter all details.");
                        Toast.makeText(AddStudent.this, "Enter all details...", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        //get values
                        full_name = std_fullName.getText().toString();
                        admn_number = std_admn.getText().toString();
                        stdClass = std_class.getText().toString();


                        //proceed
                        regTitle.setText("STEP 3: Contact");
                        regDesc.setText("Enter student's parent/guardian contact");
                        step = 3;
                        prevBtn.setVisibility(View.VISIBLE);
                        // The label changes because the next press on step 3 submits the form.
                        nextBtn.setText("COMPLETE");

                        studentPhoto.setVisibility(View.VISIBLE);
                        detailsStep.setVisibility(View.GONE);
                        contactStep.setVisibility(View.VISIBLE);
                        camera_frame.setVisibility(View.GONE);
                        photoStep.setVisibility(View.GONE);
                    }
                }
                else if (step == 3){
                    //validate inputs
                    if ((TextUtils.isEmpty(std_contact_name.getText().toString())) || (TextUtils.isEmpty(std_contact_rel.getText().toString())) || (TextUtils.isEmpty(std_contact_phone.getText().toString()))){
                        regDesc.setText("Enter all details.");
                        Toast.makeText(AddStudent.this, "Enter all details...", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        //get values
                        contact_name = std_contact_name.getText().toString();
                        contact_rel = std_contact_rel.getText().toString();
                        contact_phone = std_contact_phone.getText().toString();


                        //proceed
                        prevBtn.setVisibility(View.VISIBLE);
                        nextBtn.setVisibility(View.VISIBLE);

                        studentPhoto.setVisibility(View.VISIBLE);
                        detailsStep.setVisibility(View.GONE);
                        contactStep.setVisibility(View.GONE);
                        camera_frame.setVisibility(View.GONE);
                        photoStep.setVisibility(View.GONE);

                        //post student data
                        postStudentData();
                    }
                }
            }
        });


        // Moves back one step. The two ifs are separate, but the first sets step to 1, so the
        // second cannot also run on the same press.
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step == 2){
                    //initialize views
                    regTitle.setText("STEP 1: Student passport photo");
                    regDesc.setText("Capture student's passport photo");
                    step = 1;
                    nextBtn.setText("NEXT");
                    prevBtn.setVisibility(View.INVISIBLE);

                    studentPhoto.setVisibility(View.GONE);
                    detailsStep.setVisibility(View.GONE);
                    contactStep.setVisibility(View.GONE);
                    camera_frame.setVisibility(View.VISIBLE);
                    photoStep.setVisibility(View.VISIBLE);

                    // The camera is bound again; bindPreview unbinds everything first, so repeated
                    // calls do not add extra use cases.
                    startCamera();
                }
                if (step == 3){
                    regTitle.setText("STEP 2: Student Details");
                    regDesc.setText("Enter student details");
                    step = 2;
                    // Restores the NEXT label that step 2 changed to COMPLETE when it advanced.
                    nextBtn.setText("NEXT");
                    prevBtn.setVisibility(View.VISIBLE);

                    studentPhoto.setVisibility(View.VISIBLE);
                    detailsStep.setVisibility(View.VISIBLE);
                    contactStep.setVisibility(View.GONE);
                    camera_frame.setVisibility(View.GONE);
                    photoStep.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Shows a blocking spinner, builds a form with four text parts and the passport file, and
     * sends it asynchronously; both callbacks dismiss the spinner and end in a dialog.
     */
    public void postStudentData(){
        //pop up progress dialog
        mProgressDialog = new ProgressDialog(AddStudent.this);
        mProgressDialog.setMessage("Saving student details...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgress(0);
        mProgressDialog.show();

        // create retrofit instance
        uploadService = RetrofitClientInstance.getRetrofitInstance().create(Service.class);

        //build multi part body request
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("fname", full_name);
        builder.addFormDataPart("admNo", admn_number);
        builder.addFormDataPart("classStream", stdClass);
        // The three contact values are joined with "|", for example "Ann", "Aunt", "0700111222"
        // become "Ann|Aunt|0700111222"; a "|" typed inside a value is sent as it is.
        builder.addFormDataPart("contacts", contact_name+"|"+contact_rel+"|"+contact_phone);
        // The file part is named after the admission number, for example "1234" gives "1234.jpg",
        // and carries the JPEG exactly as CameraX saved it, not the rotated bitmap shown on
        // screen.
        builder.addFormDataPart("passport", admn_number + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), passport));

        MultipartBody requestBody = builder.build();

        // finally, execute the request
        Call<ResponseBody> call = uploadService.addStudent(requestBody);
        // enqueue returns at once, and Retrofit on Android delivers the callback on the main
        // thread, which is why the dialogs can be built directly in it.
        call.enqueue(new Callback<ResponseBody>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first so the spinner closes whatever the outcome.
                mProgressDialog.dismiss();
                System.out.println("http://school.example/api/app/index.php/addStudent/"+response.body());
                // A status that is not a success is reported as onFailure reports a failed request.
                if (response.isSuccessful()) {
                    JSONObject postResponse = null;
                    //check the response

                    try {
                        // string() reads and consumes the body; a read error or text that is not
                        // JSON leaves postResponse null and leads to the generic message below.
                        postResponse = new JSONObject(response.body().string());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // One dialog is configured for whichever outcome applies and shown once at the
                    // end.
                    AlertDialog postDialog = new AlertDialog.Builder(AddStudent.this).create();
                    if (postResponse != null) {
                        try {
                            // Success is decided by the JSON field "res" being the string "200",
                            // separate from the HTTP status; getString throws when the key is
                            // missing, which falls into the catch below.
                            if (postResponse.getString("res").equals("200")) {
                                postDialog.setTitle("Student details saved successfully");
                                postDialog.setMessage("Student details saved successfully");
                                postDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CLOSE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // CLOSE leaves the wizard for Home and finishes this
                                        // activity, so Back does not return to the filled form.
                                        startActivity(new Intent(AddStudent.this, Home.class));
                                        finish();
                                    }
                                });
                                postDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Add Student", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Restarting with this activity's own intent and then
                                        // finishing gives an empty form, and the zero animations
                                        // make the swap look like a reset.
                                        startActivity(getIntent());
                                        finish();
                                        overridePendingTransition(0, 0);
                                    }
                                });
                            } else {
                                postDialog.setTitle("FAILED!!");
                                // Shows the server's own explanation when res is not "200".
                                postDialog.setMessage(postResponse.getString("message"));
                                postDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "CLOSE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when "res" or "message" is missing from the JSON; this
                            // dialog has no title, unlike the other outcomes.
                            postDialog.setMessage("Data submission failed, Try again later...");
                            postDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "CLOSE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                        }
                    }
                    else {
                        // The body could not be read or was not a JSON object.
                        postDialog.setMessage("Data submission failed, Try again later...");
                        postDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "CLOSE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                    }
                    postDialog.show();
                } else {
                    // Sends HTTP error statuses to the same failure dialog as network errors.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Shared by transport failures and by non-success statuses passed in from
                // onResponse.
                mProgressDialog.dismiss();
                AlertDialog responseDialog = new AlertDialog.Builder(AddStudent.this).create();
                responseDialog.setTitle("FAILED");
                responseDialog.setMessage("Data submission failed, Try again later...");
                responseDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "CLOSE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                responseDialog.show();
            }
        });

    }

    /**
     * getInstance returns a future; the listener runs on the main executor because binding to the
     * lifecycle and touching views must happen on the main thread. If getting the provider fails,
     * the exception is dropped and no preview is bound.
     */
    private void startCamera(){
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);


        cameraProviderFuture.addListener(() -> {
            try {
                final ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException ignored) {}
        }, ContextCompat.getMainExecutor(this));
    }

    @SuppressLint({"RestrictedApi", "UnsafeExperimentalUsageError"})
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        // Clears earlier bindings, because startCamera runs again each time the wizard returns to
        // step 1.
        cameraProvider.unbindAll();

        @SuppressLint("RestrictedApi") Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        ImageCapture.Builder builder = new ImageCapture.Builder();
        final ImageCapture imageCapture = builder.build();

        preview.setSurfaceProvider(passportPreview.getSurfaceProvider());
        // Tied to the activity lifecycle, so CameraX opens and closes the camera as the activity
        // starts and stops.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);

        // The listener is replaced on each bind, so it always captures with the ImageCapture bound
        // just above.
        fab_camera.setOnClickListener(v -> {
            //show wait loader
            regWait.setVisibility(View.VISIBLE);
            regDesc.setText("Processing photo....");
            studentPhoto.setVisibility(View.VISIBLE);
            camera_frame.setVisibility(View.GONE);

            // The fourteen-digit timestamp has one-second resolution, so two captures within the
            // same second write to the same path in the external cache directory.
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            final File file = new File(
                    getApplicationContext().getExternalCacheDir() + File.separator
                            + mDateFormat.format(new Date())
                            + ".jpg"
            );

            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
                // The JPEG is written and the callback runs on the worker executor, so both
                // outcomes post their view changes to the main thread.
                imageCapture.takePicture(outputFileOptions, executor, new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@Nullable ImageCapture.OutputFileResults outputFileResults) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                capture = 0;
                                // Decoded again from the saved file because the callback only
                                // reports that the file was written.
                                imageBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                // Rotates the bitmap 90 degrees clockwise for display only; the
                                // file on disk is not changed.
                                studentPhoto.setImageBitmap(rotateBitmap(imageBitmap, 90));
                                studentPhoto.setVisibility(View.VISIBLE);
                                camera_frame.setVisibility(View.GONE);
                                regWait.setVisibility(View.INVISIBLE);
                                // This is where Next first becomes visible, unlocking step 2.
                                nextBtn.setVisibility(View.VISIBLE);

                                //save student passport
                                passport = file;
                                // passport now points at the new file, so both step 1's check and
                                // the upload use it.
                                regDesc.setText("Passport photo captured");
                            }
                        });

                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException error) {
                        error.printStackTrace();
                        // the callback runs on the capture executor, views need the main thread
                        runOnUiThread(() -> {
                            // Returns to the camera view with Next hidden, so the user can try
                            // again.
                            regDesc.setText("Failed, Try again!");
                            studentPhoto.setVisibility(View.GONE);
                            regWait.setVisibility(View.INVISIBLE);
                            nextBtn.setVisibility(View.INVISIBLE);
                            camera_frame.setVisibility(View.VISIBLE);
                        });
                    }
                });
        });
    }

    /**
     * Returns a new bitmap drawn through a rotation matrix, with filtering on; createBitmap shifts
     * the rotated image back into view, so a 90-degree turn of a 4000x3000 source gives 3000x4000.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Returns false on the first permission not granted; with every entry granted the loop ends
     * and it returns true.
     */
    private boolean allPermissionsGranted(){
        for(String permission: REQUIRED_PERMISSIONS){
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores answers to any other request code.
        if (requestCode == REQUEST_CODE_PERMISSIONS){
            if (allPermissionsGranted()) {
                startCamera();
            } else {
                Toast.makeText(this,
                        "Permissions not granted by the user.",
                        Toast.LENGTH_SHORT).show();
                // Without both permissions the wizard cannot take a photo, so the activity closes.
                finish();
            }
        }
    }

    private static void installDefaultSSLSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");

            // null trust managers keep the platform's certificate validation
            sc.init(null, null, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory( sc.getSocketFactory());

        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed(){
        startActivity(new Intent(AddStudent.this, Students.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the capture thread from taking new work; shutdown still lets tasks already
        // submitted finish.
        executor.shutdown();
    }

}
