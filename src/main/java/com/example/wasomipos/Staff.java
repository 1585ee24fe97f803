/*
 * Screen with two click handlers for staff clock-in and clock-out. Each stores an activity id, a
 * title and a description in the "sharedData" preferences, then hands off to CardActivity and
 * closes itself. The back key leads to Home.
 */
package com.example.wasomipos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Staff extends AppCompatActivity {
    SharedPreferences sharedData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);

        sharedData = getSharedPreferences("sharedData",MODE_PRIVATE);
    }

    /**
     * Stores activity id 13 with the title "Staff Clock In". The View parameter fits a layout
     * onClick binding. apply updates the in-memory preferences immediately, so CardActivity sees
     * the values when it starts.
     */
    public void clockIn(View view){
        sharedData.edit().putInt("activity_id",13).apply();
        sharedData.edit().putString("activity_title","Staff Clock In").apply();
        sharedData.edit().putString("activity_desc","Staff Clock in").apply();
        startActivity(new Intent(this,CardActivity.class));
        finish();
    }

    /**
     * Stores activity id 14 for clock-out, with the title "Staff Clock Out" and the description
     * "Staff Clock out".
     */
    public void clockOut(View view){
        sharedData.edit().putInt("activity_id",14).apply();
        sharedData.edit().putString("activity_title","Staff Clock Out").apply();
        sharedData.edit().putString("activity_desc","Staff Clock out").apply();
        startActivity(new Intent(this,CardActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
