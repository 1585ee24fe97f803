package com.example.wasomipos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.wasomipos.databinding.ActivityStudentsBinding;

/**
 * Students menu: search a student (opens SearchStudent, which with activity_id 100 leads to
 * StudentProfile) or register a new one (AddStudent). Back returns to Home.
 */
public class Students extends AppCompatActivity {
    SharedPreferences sharedData;
    private ActivityStudentsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStudentsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sharedData = this.getSharedPreferences("sharedData", Context.MODE_PRIVATE);

        binding.pageTitle.setText("Students");

        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome();
            }
        });

        binding.searchStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A found student opens StudentProfile only for activity_id 100; it is stored
                // again here in case this screen was reached from another flow (e.g. Library).
                sharedData.edit().putInt("activity_id", 100).apply();
                startActivity(new Intent(Students.this, SearchStudent.class));
                // Finishing here means back from SearchStudent does not return to this menu.
                finish();
            }
        });

        // view3 is the "Register student" entry.
        binding.view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Students.this, AddStudent.class));
                finish();
            }
        });
    }

    private void goHome() {
        startActivity(new Intent(Students.this, Home.class));
        finish();
    }

    /**
     * Back always goes to Home.
     */
    @Override
    public void onBackPressed() {
        goHome();
    }
}
