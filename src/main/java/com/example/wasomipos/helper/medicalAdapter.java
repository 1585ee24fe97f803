/*
 * Shows a student's clinic visits in a RecyclerView, one card for each String array in the list
 * given to the constructor. The ViewHolder constructor looks up five text views and records the
 * item's context. onBindViewHolder copies array entries 0 to 4 straight into those views without
 * formatting: case type, symptoms, treatment, remarks and the reported-on text.
 */
package com.example.wasomipos.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.R;

import java.util.List;

public class medicalAdapter extends RecyclerView.Adapter<medicalAdapter.ViewHolder> {
    private List<String[]> visitsList;
    private Context context;

    //passing the results list to the Constructor
    public medicalAdapter(List<String[]> visits) {
        // The list is kept by reference; getItemCount reads its current size, so after changing
        // the list the caller has to notify the adapter before the screen matches it.
        visitsList = visits;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, Holds the LayoutInflater instance to read from clinic_visit.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clinic_visit, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView reportedOnRecord;
        public TextView caseTypeRecord;
        public TextView symptomsRecord;
        public TextView treatmentRecord;
        public TextView remarksRecord;

        //Constructor to initialize all the textViews to display the case details
        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            reportedOnRecord = (TextView) itemView.findViewById(R.id.reportedOnRecord);
            caseTypeRecord = (TextView) itemView.findViewById(R.id.caseTypeRecord);
            symptomsRecord = (TextView) itemView.findViewById(R.id.symptomsRecord);
            treatmentRecord = (TextView) itemView.findViewById(R.id.treatmentRecord);
            remarksRecord = (TextView) itemView.findViewById(R.id.remarksRecord);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Set new Results into the Textviews from the List by their Position
        System.out.println("List");
        // This is debug output to standard out on every bind. Printing the array itself gives its
        // type and hash rather than its contents, and each row needs at least five entries or the
        // index 4 read throws.
        System.out.println(visitsList.get(position));
        System.out.println(visitsList.get(position)[0]);
        System.out.println(visitsList.get(position)[1]);
        System.out.println(visitsList.get(position)[2]);
        System.out.println(visitsList.get(position)[3]);
        System.out.println(visitsList.get(position)[4]);
        // The screen order follows the layout, not the array: index 4 fills the reported-on view,
        // which the holder looks up first.
        viewHolder.caseTypeRecord.setText(visitsList.get(position)[0]);
        viewHolder.symptomsRecord.setText(visitsList.get(position)[1]);
        viewHolder.treatmentRecord.setText(visitsList.get(position)[2]);
        viewHolder.remarksRecord.setText(visitsList.get(position)[3]);
        viewHolder.reportedOnRecord.setText(visitsList.get(position)[4]);
    }

    //Return the size of your visits List (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return visitsList.size();
    }
}
