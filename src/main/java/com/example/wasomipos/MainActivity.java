/*
 * Lets the user pick which student event to record next. Each public handler that takes a View
 * writes an activity_id, a title and a description into the "sharedData" preferences, then starts
 * CardActivity and closes this screen, so the choice reaches the next screen through preferences
 * rather than through the intent. The exit icon asks for confirmation before finishing, and Back
 * goes to Home instead of the previous screen.
 */
package com.example.wasomipos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Null when the device has no NFC hardware; here it is only checked so a warning can be shown.
     */
    NfcAdapter nfcAdapter;
    ImageView exitBtn;
    SharedPreferences sharedData;
    TextView overlayText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Meals and OrderAdapter open the same "sharedData" file, and values written here stay in
        // it after this activity finishes.
        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        overlayText = (TextView) findViewById(R.id.overlayText);
        exitBtn = (ImageView) findViewById(R.id.exitBtn);
        overlayText.setVisibility(View.GONE);
        // This is only a warning; the menu stays usable without NFC.
        if (nfcAdapter == null) {
            Toast.makeText(this, "NO NFC Capabilities",
                    Toast.LENGTH_SHORT).show();
        }
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is not cancelable, only its two buttons close it; Back and
                // touches outside do nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Logout")
                        .setMessage("Are you sure, you want to continue ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Yes only closes this activity; no other screen is started.
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Every handler below uses the same steps: three separate edits, each applied with apply,
     * which updates the in-memory values at once and writes to disk later, so the next activity
     * can read them right away. CardActivity is then started and this screen finished, so Back
     * from there does not return here. Here id 2 is paired with MIDTERM.
     */
    public void kujitoa(View view) {
        sharedData.edit().putInt("activity_id", 2).apply();
        sharedData.edit().putString("activity_title", "MIDTERM").apply();
        sharedData.edit().putString("activity_desc", "Student leaving for midterm").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    /**
     * Across these handlers the ids run from 2 to 11, one for each title; this one stores 3 with
     * CLOSING.
     */
    public void kutingwa(View view) {
        sharedData.edit().putInt("activity_id", 3).apply();
        sharedData.edit().putString("activity_title", "CLOSING").apply();
        sharedData.edit().putString("activity_desc", "Student leaving on closing day").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    public void karo(View view) {
        sharedData.edit().putInt("activity_id", 4).apply();
        sharedData.edit().putString("activity_title", "FEES").apply();
        sharedData.edit().putString("activity_desc", "Student send home for fees").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    public void outForGames(View view) {
        sharedData.edit().putInt("activity_id", 5).apply();
        sharedData.edit().putString("activity_title", "GAMES").apply();
        sharedData.edit().putString("activity_desc", "Student leaving for games").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    public void homeForMedical(View view) {
        sharedData.edit().putInt("activity_id", 6).apply();
        sharedData.edit().putString("activity_title", "MEDICAL").apply();
        sharedData.edit().putString("activity_desc", "Student leaving for medical reasons").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    public void otherStaff(View view) {
        sharedData.edit().putInt("activity_id", 7).apply();
        sharedData.edit().putString("activity_title", "CO-CURRICULAR").apply();
        sharedData.edit().putString("activity_desc", "Student leaving for co-curricular activities").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    public void ngori(View view) {
        sharedData.edit().putInt("activity_id", 8).apply();
        sharedData.edit().putString("activity_title", "INDISCIPLINE").apply();
        sharedData.edit().putString("activity_desc", "Student send home for indiscipline").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    public void sikuKuu(View view) {
        sharedData.edit().putInt("activity_id", 9).apply();
        sharedData.edit().putString("activity_title", "SPECIAL OCCASION").apply();
        sharedData.edit().putString("activity_desc", "Student leaving for special occasion").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    public void hosi(View view) {
        sharedData.edit().putInt("activity_id", 10).apply();
        sharedData.edit().putString("activity_title", "DISPENSARY").apply();
        sharedData.edit().putString("activity_desc", "Student visited dispensary").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    /**
     * This stores id 11, the same id Meals.selectMeal uses, but it does not touch meal_id or
     * meal_price, so those keys keep whatever an earlier meal selection stored.
     */
    public void dishi(View view) {
        sharedData.edit().putInt("activity_id", 11).apply();
        sharedData.edit().putString("activity_title", "MEAL TIME").apply();
        sharedData.edit().putString("activity_desc", "Student has taken meal").apply();
        startActivity(new Intent(this, CardActivity.class));
        finish();
    }

    /**
     * Back starts Home and finishes, so the back stack never returns to the screen that opened
     * this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
