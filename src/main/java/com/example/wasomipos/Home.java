/*
 * Main menu of the app. Most handlers with a View parameter record the chosen task in the shared
 * "sharedData" preferences, as an integer activity_id and for some also a title, description or
 * totalPrice. Every handler then starts the task's screen and finishes Home. Back asks for
 * confirmation before closing.
 */
package com.example.wasomipos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Home extends AppCompatActivity {
    SharedPreferences sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        sharedData = this.getSharedPreferences("sharedData", Context.MODE_PRIVATE);
    }

    public void rollCall(View view){
        // rollCall, wasomiPay and clockIn all follow this pattern: an activity_id, a title and a
        // description, then CardActivity. Only the values differ.
        sharedData.edit().putInt("activity_id", 12).apply();
        sharedData.edit().putString("activity_title", "ROLL CALL").apply();
        sharedData.edit().putString("activity_desc", "Student roll call").apply();

        startActivity(new Intent(Home.this, CardActivity.class));
        finish();
    }

    public void StudentProfile(View view){
        sharedData.edit().putInt("activity_id", 100).apply();
        startActivity(new Intent(Home.this, Students.class));
        finish();
    }

    /**
     * staff, visitor, ExamResults and clockOut write no preferences, so any activity_id stored
     * earlier is still in place when their screens open.
     */
    public void staff(View view){
        startActivity(new Intent(Home.this, Staff.class));
        finish();
    }

    public void store(View view){
        sharedData.edit().putInt("activity_id", 18).apply();
        // store and wasomiPay both write activity_id 18 but open different screens. store and
        // Orders also reset totalPrice to the string "0" before StationActivity starts.
        sharedData.edit().putString("totalPrice", "0").apply();
        startActivity(new Intent(Home.this, StationActivity.class));
        finish();
    }

    public void Orders(View view){
        sharedData.edit().putInt("activity_id", 200).apply();
        sharedData.edit().putString("totalPrice", "0").apply();
        startActivity(new Intent(Home.this, StationActivity.class));
        finish();
    }

    public void visitor(View view){
        startActivity(new Intent(Home.this, Visitors.class));
        finish();
    }

    public void ExamResults(View view){
        startActivity(new Intent(Home.this, Exams.class));
        finish();
    }

    public void borrowGamesKit(View view){
        // These five handlers all open SearchStudent and differ only in activity_id (104, 103,
        // 102, 105, 106). That value is the only thing this class writes to tell them apart.
        sharedData.edit().putInt("activity_id", 104).apply();
        startActivity(new Intent(Home.this, SearchStudent.class));
        finish();
    }

    public void library(View view){
        sharedData.edit().putInt("activity_id", 103).apply();
        startActivity(new Intent(Home.this, SearchStudent.class));
        finish();
    }

    public void reportIndisciplineCase(View view){
        sharedData.edit().putInt("activity_id", 102).apply();
        startActivity(new Intent(Home.this, SearchStudent.class));
        finish();
    }

    public void clinicVisit(View view){
        sharedData.edit().putInt("activity_id", 105).apply();
        startActivity(new Intent(Home.this, SearchStudent.class));
        finish();
    }

    public void ccActivityParticipation(View view){
        sharedData.edit().putInt("activity_id", 106).apply();
        startActivity(new Intent(Home.this, SearchStudent.class));
        finish();
    }

    public void mealTime(View view){
        // mealTime writes only activity_id, so any earlier totalPrice and activity_title stay in
        // the store.
        sharedData.edit().putInt("activity_id", 11).apply();
        startActivity(new Intent(Home.this, StationActivity.class));
        finish();
    }

    public void wasomiPay(View view){
        sharedData.edit().putInt("activity_id", 18).apply();
        sharedData.edit().putString("activity_title", "Wasomi Pay").apply();
        sharedData.edit().putString("activity_desc", "Student wallet").apply();

        startActivity(new Intent(Home.this, CardActivity.class));
        finish();
    }

    public void clockIn(View view){
        sharedData.edit().putInt("activity_id", 1).apply();
        sharedData.edit().putString("activity_title", "ARRIVAL").apply();
        sharedData.edit().putString("activity_desc", "Student arrival to school").apply();

        startActivity(new Intent(Home.this, CardActivity.class));
        finish();
    }

    public void clockOut(View view){
        // This opens MainActivity without clearing any stored values.
        startActivity(new Intent(Home.this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure, you want to exit?");
        // Because the dialog can't be cancelled, it closes only through Yes or No.
        builder.setCancelable(false);
        // Yes finishes Home; No only dismisses the dialog, and the menu stays open.
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
