/*
 * Shows the library record of the student whose details are stored in the "sharedData"
 * preferences, lists the books that student has borrowed, and lets the user record a new loan or a
 * return. onCreate reads the stored student and user ids, fills the header, wires a toggle between
 * the list and an entry form, and then calls fetchBorrowedBooks to load the list. Every server
 * call builds a JSON array holding one object, posts it through a Volley StringRequest and acts on
 * the integer "status" field of the reply, where 1 means success. The mutable session,
 * selectedReturnDate and books fields are shared between the click handlers, the date dialog and
 * the network callbacks, which Volley delivers on the main thread.
 */
package com.example.wasomipos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.example.wasomipos.helper.booksAdapter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields because the anonymous listeners and Volley callbacks, created in
 * different methods, read and write it after onCreate has returned.
 */
public class Library extends AppCompatActivity {
    /**
     * Opened in onCreate with MODE_PRIVATE and only read here; nothing in this class writes back
     * to it.
     */
    SharedPreferences sharedData;
    TextView studentName, studentAdmn, studentClass, booksBorrowed;
    /**
     * session is either "LIST" or "FORM" and decides what the addBook toggle does next.
     * selectedReturnDate holds the date the picker dialog currently shows, as dd-MM-yyyy, until OK
     * copies it into returnDate. The student_* values come from preferences and are sent with
     * every request.
     */
    String session = "", userId = "", staffId = "", selectedReturnDate = "", student_id, student_name, student_admn, student_class;

    RecyclerView booksList;
    private RecyclerView.Adapter adapter;
    /**
     * Rebuilt on each successful fetch; each entry is a six-string row in the order bkId, bkTitle,
     * bkCode, bkSubject, returnDate, bkStatus.
     */
    private List<String[]> books;
    private RecyclerView.LayoutManager layoutManager;


    /**
     * Entry form fields; title, code and return date must be non-empty before submission, while
     * subject may be left empty.
     */
    EditText bookCode, bookTitle, bookSubject, returnDate;
    LinearLayout bookForm;
    Button submitBook;
    /**
     * Created inside DatePicker() and reused by its date-change listener, so it stays null until
     * the dialog has been opened once.
     */
    SimpleDateFormat dateFormatter;

    /**
     * Serves as the toggle between list and form; its label always names the view a tap will
     * switch to.
     */
    TextView addBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);

        // Every stored value defaults to an empty string when absent, so a missing student is
        // detected by isEmpty below rather than by a null check.
        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);
        userId = sharedData.getString("userId", "");
        staffId = sharedData.getString("staffId", "");
        student_id = sharedData.getString("student_id", "");
        student_name = sharedData.getString("student_name", "");
        student_admn = sharedData.getString("student_admn", "");
        student_class = sharedData.getString("student_class", "");

        studentName = (TextView)findViewById(R.id.studentName);
        studentAdmn = (TextView)findViewById(R.id.admNo);
        studentClass = (TextView)findViewById(R.id.studentClass);
        booksBorrowed = (TextView)findViewById(R.id.booksBorrowed);

        booksList = (RecyclerView)findViewById(R.id.booksList);
        bookForm = (LinearLayout)findViewById(R.id.bookForm);
        addBook = (TextView)findViewById(R.id.addBook);
        submitBook = (Button) findViewById(R.id.submitBook);


        bookTitle = (EditText)findViewById(R.id.bookTitle);
        bookCode = (EditText)findViewById(R.id.bookCode);
        bookSubject = (EditText)findViewById(R.id.bookSubject);
        returnDate = (EditText)findViewById(R.id.returnDate);

        // Without a selected student there is nothing to show: the screen goes to Home, closes
        // itself and returns early, so the fetchBorrowedBooks call at the end is skipped.
        if(student_id.isEmpty()) {
            startActivity(new Intent(Library.this, Home.class));
            finish();
            return;
        }else {
            studentName.setText(student_name);
            studentAdmn.setText(student_admn);
            studentClass.setText(student_class);

            // Starts in list mode; session must match the visible view so that the first tap on
            // the toggle opens the form.
            booksList.setVisibility(View.VISIBLE);
            bookForm.setVisibility(View.GONE);
            addBook.setText("Add Book");
            session = "LIST";

            addBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching back to the list fetches it again so that a loan recorded in the
                    // meantime shows up; opening the form does no network work.
                    if (session.equals("LIST")) {
                        booksList.setVisibility(View.GONE);
                        bookForm.setVisibility(View.VISIBLE);
                        addBook.setText("View Books");
                        session = "FORM";
                    } else if (session.equals("FORM")) {
                        booksList.setVisibility(View.VISIBLE);
                        bookForm.setVisibility(View.GONE);
                        addBook.setText("Add Book");
                        session = "LIST";
                        fetchBorrowedBooks();
                    }
                }
            });

            submitBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks only that the text is present, not the date format; returnDate is
                    // normally filled by the picker dialog as dd-MM-yyyy.
                    if (!TextUtils.isEmpty(bookTitle.getText().toString()) && !TextUtils.isEmpty(bookCode.getText().toString()) && !TextUtils.isEmpty(returnDate.getText().toString())) {
                        // The label goes back to "Submit Book" in both the success and the error
                        // callback of postBorrowedBook.
                        submitBook.setText("Submitting...");
                        postBorrowedBook();

                    } else {
                        Toast.makeText(getApplicationContext(), "Failed . Enter all details.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // Reached only when a student id is present, because the empty-id branch returns first.
        fetchBorrowedBooks();
    }

    /**
     * Takes a View so it can serve as a click handler; calling finish removes this screen from the
     * back stack.
     */
    public void lib_studentProfile(View v){
        startActivity(new Intent(Library.this, StudentProfile.class));
        finish();
    }

    /**
     * Records a new loan for the current student from the form fields with status 0, and on
     * success shows a dialog whose OK restarts this activity. The body is a one-element array
     * holding student_id, student_admn, student_name, the three book fields, returnDate, status
     * and by.
     */
    private void postBorrowedBook() {

        //Create JSOn Object to post
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("student_id", student_id);
            activityData.put("student_admn", student_admn);
            activityData.put("student_name", student_name);
            activityData.put("bookTitle", bookTitle.getText().toString());
            activityData.put("bookCode", bookCode.getText().toString());
            activityData.put("bookSubject", bookSubject.getText().toString());
            activityData.put("returnDate", returnDate.getText().toString());
            activityData.put("status", 0);
            activityData.put("by", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        RequestQueue requestQueue = SharedRequestQueue.get(Library.this);
        //configure routes
        String url_log_activity = "https://school-api.example/api/portal/index.php/postBorrowedBook";

        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        // Serialised once here and captured as final so that the anonymous request's getBody can
        // return it.
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("activityLog_Response:" + response);
                submitBook.setText("Submit Book");
                // Only a non-null body is parsed; an empty or non-JSON body makes the JSONObject
                // constructor throw, which lands in the catch below.
                if (response != null && !response.equalsIgnoreCase(null)) {
                    try {
                        JSONObject logResponse = new JSONObject(response);
                        // status is read with getString and then parsed, so both the string "1"
                        // and the number 1 count as success.
                        int statusCode = Integer.parseInt(logResponse.getString("status"));

                        if (statusCode == 1) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Library.this);
                            // setCancelable(false) leaves OK as the only way to close the dialog,
                            // so the restart below always follows a success.
                            builder.setTitle("Book added successfully")
                                    .setMessage(logResponse.getString("message"))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Restarting with the same intent reruns onCreate: the
                                            // list reappears in LIST mode, the form is empty and
                                            // the books are fetched again.
                                            finish();
                                            Intent intent = getIntent();
                                            finish();
                                            startActivity(intent);
                                        }
                                    });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            // Any other status shows the server's own message and keeps the form
                            // filled, so the user can correct it and resubmit.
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The label is restored first so that a failed submit can be retried.
                submitBook.setText("Submit Book");
                if (error != null) {
                    // Compares the error's string form with exact texts. A timeout and any
                    // unmatched error both give the same generic message, and only the exact
                    // no-route text gets the connectivity hint.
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
                // Overrides StringRequest's default form content type so that the server reads the
                // body as JSON.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Every Java platform supports UTF-8, so getBytes returns the encoded JSON
                    // text here.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };

        // Queuing starts the request asynchronously; the method returns before the reply arrives,
        // and the callbacks run later on the main thread.
        requestQueue.add(stringRequest);
    }

    /**
     * Public with a View parameter so that a view can call it as a click handler; all it does is
     * open the picker dialog.
     */
    public void DisplayDateD(View view) {
        DatePicker();
    }

    /**
     * Opens a custom dialog with a DatePicker limited to the span from now to three years ahead.
     * The chosen date is kept in selectedReturnDate and reaches returnDate only when OK is
     * pressed.
     */
    private void DatePicker() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mcalendar);
        final TextView selected = (TextView) dialog.findViewById(R.id.SelctDate);

        Button dialogButton = (Button) dialog.findViewById(R.id.dbirthOk);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dbirthCancel);

        // today fixes both the lower bound and the picker's starting position; latest is a
        // separate instance that is advanced three years to give the upper bound.
        final Calendar today = Calendar.getInstance();

        Calendar latest = Calendar.getInstance();
        today.setTime(new Date());

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // minDate is the current instant in milliseconds, so today stays selectable and every
        // earlier day is blocked.
        long minDate = today.getTime().getTime();

        latest.setTime(new Date());
        // The year is added in place, so maxDate falls on the same calendar day three years on;
        // Calendar moves a 29 February to the 28th when the target year is not a leap year.
        latest.add(Calendar.YEAR, +3);
        long maxDate = latest.getTime().getTime();

        // Seeds both the label and selectedReturnDate with today, so pressing OK without moving
        // the picker returns today's date.
        selected.setText(dateFormatter.format(minDate));
        selectedReturnDate = dateFormatter.format(minDate);

        final DatePicker dpDate = (DatePicker) dialog.findViewById(R.id.dpDate);
        dpDate.setMinDate(minDate);
        dpDate.setMaxDate(maxDate);
        // init places the picker on today and registers the listener; Calendar.MONTH is
        // zero-based, which matches what DatePicker expects.
        dpDate.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                        String date = dayOfMonth + " " + monthOfYear + " " + year;
                        int day = today.get(Calendar.DAY_OF_WEEK);




                        Calendar newDate = Calendar.getInstance();
                        // monthOfYear is zero-based, as Calendar.set expects, so it is passed on
                        // unchanged. Picking day 5 with monthOfYear 2 gives a string starting
                        // "05-03-", because dd-MM prints the month one-based.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        // Only the pending value changes here; the form field keeps its old text
                        // until OK is pressed.
                        selectedReturnDate = dateFormatter.format(newDate.getTime());
                        selected.setText("Currently selected:  " + dateFormatter.format(newDate.getTime()));

                    }
                });

        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Copies the pending choice into the form. Cancel below only closes the dialog and
                // leaves returnDate untouched, although selectedReturnDate keeps the last value
                // picked.
                returnDate.setText(selectedReturnDate);

            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.show();
    }

    /**
     * Loads the current student's borrowed books by posting a one-element array holding student_id
     * and student_admn, and on status 1 replaces the list, the count label and the adapter. It
     * runs at the end of onCreate and each time the toggle returns to list mode.
     */
    public void fetchBorrowedBooks() {

        //Create JSOn Object to post
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("student_id", student_id);
            activityData.put("student_admn", student_admn);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        RequestQueue requestQueue = SharedRequestQueue.get(Library.this);
        //configure routes
        String url_log_activity = "https://school-api.example/api/portal/index.php/getBorrowedBooks";

        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("activityLog_Response:" + response);
                if (response != null && !response.equalsIgnoreCase(null)) {
                    try {
                        JSONObject logResponse = new JSONObject(response);
                        int statusCode = Integer.parseInt(logResponse.getString("status"));

                        if (statusCode == 1) {

                            int allBooks = 0;

                            // getJSONArray throws if "books" is absent, so a success reply must
                            // carry that array; an empty array gives a count of 0 and an empty
                            // list.
                            JSONArray dataArray = logResponse.getJSONArray("books");
                            // A fresh list on each call keeps rows from being duplicated when the
                            // fetch repeats.
                            books = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject book = dataArray.getJSONObject(i);
                                // A missing key in any book throws, which ends the loop before the
                                // count and adapter are updated, so the previously set adapter
                                // stays on booksList.
                                books.add(new String[]{book.getString("bkId"), book.getString("bkTitle"), book.getString("bkCode"), book.getString("bkSubject"), book.getString("returnDate"), book.getString("bkStatus")});
                                allBooks++;
                            }

                            // get total books borrowed
                            booksBorrowed.setText(Integer.toString(dataArray.length()));
                            System.out.println("books:" + books);

                            layoutManager = new LinearLayoutManager(Library.this);
                            // Each successful fetch sets a vertical LinearLayoutManager and a new
                            // booksAdapter built from the current ids and this list.
                            booksList.setLayoutManager(new LinearLayoutManager(Library.this, LinearLayoutManager.VERTICAL, false));
                            adapter = new booksAdapter(student_id, student_admn, student_name, userId, books);
                            booksList.setAdapter(adapter);

                        } else {
                            // On any other status the server's message is shown and the list on
                            // screen is left as it was.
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same matching as in postBorrowedBook, minus the button label reset, because no
                // button is waiting on this request.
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
        // Back always leads to Home and closes this screen instead of returning to whatever opened
        // it.
        startActivity(new Intent(Library.this, Home.class));
        finish();
    }

    /**
     * Records a return by posting to the same endpoint as postBorrowedBook, but takes every value
     * from its parameters rather than from the form. On success it shows the same kind of
     * restart-on-OK dialog, so the screen reloads and refetches the list.
     */
    public void returnBook(final String student_id, final String student_admn, final String student_name, final String userId, final String bkTitle, final String bkCode, final String bkSubject, final String bkReturnDate) {

        //Create JSOn Object to post
        JSONObject activityData = new JSONObject();
        try {
            activityData.put("student_id", student_id);
            activityData.put("student_admn", student_admn);
            activityData.put("student_name", student_name);
            activityData.put("bookTitle", bkTitle);
            activityData.put("bookCode", bkCode);
            activityData.put("bookSubject", bkSubject);
            activityData.put("returnDate", bkReturnDate);
            // status 1 here, against 0 in postBorrowedBook, is the only difference in body layout
            // between a return and a new loan.
            activityData.put("status", 1);
            activityData.put("by", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
        }

        RequestQueue requestQueue = SharedRequestQueue.get(Library.this);
        //configure routes
        String url_log_activity = "https://school-api.example/api/portal/index.php/postBorrowedBook";

        System.out.println("activityLog_Url: " + url_log_activity);
        System.out.println("activityLog_Data: " + activityData);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(activityData);
        // As in the other requests, the body is a one-element array serialised once and captured
        // for getBody.
        final String mRequestBody = jsonArray.toString();
        System.out.println("activityData" + mRequestBody);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_log_activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("activityLog_Response:" + response);
                // Unlike postBorrowedBook, these callbacks change no button label; only a dialog
                // or a toast reports the outcome.
                if (response != null && !response.equalsIgnoreCase(null)) {
                    try {
                        JSONObject logResponse = new JSONObject(response);
                        int statusCode = Integer.parseInt(logResponse.getString("status"));

                        if (statusCode == 1) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Library.this);
                            builder.setTitle("Book Returned")
                                    .setMessage(logResponse.getString("message"))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK restarts the activity here as well, so the
                                            // returned book's new state comes from a fresh fetch.
                                            finish();
                                            Intent intent = getIntent();
                                            finish();
                                            startActivity(intent);
                                        }
                                    });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    // Same exact-text matching of the error as in the other two requests.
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
                    // Encodes the captured JSON text as UTF-8 for the request body, as in the
                    // other two requests.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };

        requestQueue.add(stringRequest);
    }

}
