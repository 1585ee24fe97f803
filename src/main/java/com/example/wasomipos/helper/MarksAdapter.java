package com.example.wasomipos.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.R;

import java.util.List;

/**
 * Shows one student's marks per row. Each String[] must hold at least 4 entries: name, admission
 * number, marks, grade.
 */
public class MarksAdapter extends RecyclerView.Adapter<MarksAdapter.ViewHolder> {
    private List<String[]> resultsList;
    /**
     * Overwritten by each new ViewHolder with its item view's context.
     */
    private Context context;

    //passing the results list to the Constructor
    public MarksAdapter(List<String[]> results) {
        resultsList = results;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, Holds the LayoutInflater instance to read from student_marks.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.student_marks, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView studentName;
        public TextView studentAdmn;
        public TextView studentGrade;
        public TextView studentMarks;

        //Constructor to initialize all the textViews to display the student marks
        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            studentName = (TextView) itemView.findViewById(R.id.studentName);
            studentAdmn = (TextView) itemView.findViewById(R.id.studentAdmn);
            studentGrade = (TextView) itemView.findViewById(R.id.studentGrade);
            studentMarks = (TextView) itemView.findViewById(R.id.studentMarks);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Set the Results into the Textview from the List by their Position
         viewHolder.studentName.setText(resultsList.get(position)[0]);
        // Only the admission number gets a label prefix; the name, marks and grade are shown as
        // they come.
        viewHolder.studentAdmn.setText("ADMN NO: " + resultsList.get(position)[1]);
        // Index 2 fills the marks view and index 3 the grade view. Keep that order in step with
        // the list builder.
        viewHolder.studentMarks.setText(resultsList.get(position)[2]);
        viewHolder.studentGrade.setText(resultsList.get(position)[3]);
     }

    //Return the size of your results List (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list shows no rows. A null list throws here.
        return resultsList.size();
    }
}
