/*
 * Turns a list of string-array records into RecyclerView rows, filling exam records with a title
 * and a subject, class and stream line. Tapping a row's icon passes that record's ids and names to
 * the hosting Exams screen. That call goes through a context field that the holder constructor
 * sets, so holders must be created from views inflated under an Exams activity. Exam records need
 * at least 13 elements, since index 12 is read.
 */
package com.example.wasomipos.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.Exams;
import com.example.wasomipos.R;

import java.util.List;

/**
 * Shows one row per String[]; only rows whose element 0 is "exam" get text and a click handler,
 * and other rows are shown blank, with no click handler.
 */
public class subjectAdapter extends RecyclerView.Adapter<subjectAdapter.ViewHolder> {
    /**
     * Set only inside ViewHolder's constructor, so it stays null until the first holder is
     * created.
     */
    private Context context;
    private List<String[]> examsList;
    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public  subjectAdapter(List<String[]> items) {
        this.examsList = items;
    }
    @Override
    public subjectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_list_item, parent, false);
        subjectAdapter.ViewHolder viewHolder = new subjectAdapter.ViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(subjectAdapter.ViewHolder viewHolder, int position) {
        String type = examsList.get(position)[0];
        if (type.equals("exam")) {
            viewHolder.headerText.setText(examsList.get(position)[3]);
            // For example, elements 7, 8, 10 and 12 of "Math", "MAT", "Form 1" and "East" show as
            // "Math(MAT) | Form 1 East".
            viewHolder.subHeader.setText(examsList.get(position)[7] + "(" + examsList.get(position)[8] + ") | " + examsList.get(position)[10] + " " + examsList.get(position)[12]);

            final String teacherId = examsList.get(position)[1];
            final String examId = examsList.get(position)[2];
            final String examTitle = examsList.get(position)[3];
            final String subjectId = examsList.get(position)[6];
            final String subjectTitle = examsList.get(position)[7];
            final String subjectCode = examsList.get(position)[8];
            final String classId = examsList.get(position)[9];
            final String className = examsList.get(position)[10];
            final String streamId = examsList.get(position)[11];
            final String streamName = examsList.get(position)[12];
            // The listener captures the final copies taken at bind time, so a tap uses this
            // record's values.
            viewHolder.studentsList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Exams) context).examClassList(teacherId, examId, examTitle, subjectId, subjectTitle, subjectCode, classId, className, streamId, streamName);
                }
            });


        } else {
            // Recycled holders may still hold an exam's text and listener, so both are cleared
            // here.
            viewHolder.headerText.setText("");
            viewHolder.subHeader.setText("");
            viewHolder.studentsList.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return  examsList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView headerText, subHeader;
        public ImageView studentsList;
        public ViewHolder(View itemView) {
            super(itemView);
            // Each new holder overwrites the adapter's shared context with its item view's
            // context.
            context = itemView.getContext();

            headerText = (TextView) itemView.findViewById(R.id.headerText);
            subHeader = (TextView) itemView.findViewById(R.id.subHeader);
            studentsList = (ImageView) itemView.findViewById(R.id.studentsList);
        }
    }
}
