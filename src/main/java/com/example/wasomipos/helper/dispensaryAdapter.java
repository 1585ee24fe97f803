package com.example.wasomipos.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.R;

import java.util.List;

/**
 * Uses the same row layout and index scheme as examAdapter. Each String[] needs at least 3
 * entries.
 */
public class dispensaryAdapter extends RecyclerView.Adapter<dispensaryAdapter.ViewHolder> {
    private List<String[]> examsList;
    /**
     * Overwritten by each ViewHolder; nothing in this adapter reads it.
     */
    private Context context;

    //passing the results list to the Constructor
    public dispensaryAdapter(List<String[]> exams) {
        examsList = exams;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, Holds the LayoutInflater instance to read from exam_list_item.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exam_list_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView examTitle;
        public TextView examSubject;
        public TextView examClass;
        public ImageView examResults;

        //Constructor to initialize all the textViews to display the exam details
        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            examTitle = (TextView) itemView.findViewById(R.id.examTitle);
            examSubject = (TextView) itemView.findViewById(R.id.examSubject);
            examClass = (TextView) itemView.findViewById(R.id.examClass);
            // Looked up but never given an image or a click handler here.
            examResults = (ImageView) itemView.findViewById(R.id.examResults);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Set the Results into the Textviews from the List by their Position
        viewHolder.examTitle.setText(examsList.get(position)[1]);
        // The subject and class views both show index 2; index 0 is never read.
        viewHolder.examSubject.setText(examsList.get(position)[2]);
        viewHolder.examClass.setText(examsList.get(position)[2]);
     }

    //Return the size of your exams List (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return examsList.size();
    }
}
