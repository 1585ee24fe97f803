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
 * Shows one indiscipline case per row. Each String[] must hold at least 7 entries; index 0 is
 * never read here.
 */
public class IndisciplineCaseAdapter extends RecyclerView.Adapter<IndisciplineCaseAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up after a notify call.
     */
    private List<String[]> casesList;
    /**
     * Set from whichever row view was created most recently, not passed in through the
     * constructor.
     */
    private Context context;

    //passing the results list to the Constructor
    public IndisciplineCaseAdapter(List<String[]> cases) {
        casesList = cases;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, Holds the LayoutInflater instance to read from indiscipline_case.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.indiscipline_case, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView caseType;
        public TextView reportedOn;
        public TextView teacher;
        public TextView remarks;
        public TextView actionTaken;

        //Constructor to initialize all the textViews to display the case details
        public ViewHolder(View itemView) {
            super(itemView);
            // Every ViewHolder overwrites the shared adapter context with its own item view's
            // context.
            context = itemView.getContext();
            caseType = (TextView) itemView.findViewById(R.id.caseType);
            reportedOn = (TextView) itemView.findViewById(R.id.reportedOn);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            remarks = (TextView) itemView.findViewById(R.id.remarks);
            actionTaken = (TextView) itemView.findViewById(R.id.actionTaken);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Set the Results into the Textviews from the List by their Position
        viewHolder.caseType.setText(casesList.get(position)[1] + " | " + casesList.get(position)[2]);
        // Index 6 is shown exactly as received, with no date parsing.
        viewHolder.reportedOn.setText("ON: " + casesList.get(position)[6]);
        viewHolder.teacher.setText("BY: " + casesList.get(position)[5]);
        viewHolder.remarks.setText(casesList.get(position)[4]);
        viewHolder.actionTaken.setText(casesList.get(position)[3]);
    }

    //Return the size of your cases List (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list shows no rows. A null list throws here.
        return casesList.size();
    }
}
