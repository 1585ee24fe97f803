/*
 * Shows visitor rows in a RecyclerView and lets staff post a visitor's departure. Each row is a
 * String array read by index: 0 id, 1 name, 2 phone, 3 reason, 5 time in, 6 the value passed on as
 * "by". onCreateViewHolder inflates the row layout, and the ViewHolder constructor stores the
 * row's context in the adapter's shared field. onBindViewHolder then fills the views and wires the
 * clock-out icon to the hosting Visitors activity through that context.
 */
package com.example.wasomipos.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.R;
import com.example.wasomipos.Visitors;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VisitorsAdapter extends RecyclerView.Adapter<VisitorsAdapter.ViewHolder> {
    private List<String[]> visitorsList;
    private Context context;

    //passing the results list to the Constructor
    public VisitorsAdapter(List<String[]> visitors) {
        // The caller's list is kept by reference, not copied, so the rows shown are whatever that
        // list holds when RecyclerView asks for them.
        visitorsList = visitors;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, Holds the LayoutInflater instance to read from visitor_details.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.visitor_details, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView vstrName;
        public TextView vstrPhone;
        public TextView vstTimeIn;
        public TextView vstrReason;
        public ImageView vstClockOut;

        //Constructor to initialize all the textViews to display the visitor details
        public ViewHolder(View itemView) {
            super(itemView);
            // Every holder overwrites the adapter-wide context, and the click handler later casts
            // it to Visitors, so a click only works when the list is hosted in that activity.
            context = itemView.getContext();
            vstrName = (TextView) itemView.findViewById(R.id.vstrName);
            vstrPhone = (TextView) itemView.findViewById(R.id.vstrPhone);
            vstTimeIn = (TextView) itemView.findViewById(R.id.vstTimeIn);
            vstrReason = (TextView) itemView.findViewById(R.id.vstrReason);
            vstClockOut = (ImageView) itemView.findViewById(R.id.vstClockOut);
        }
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Set new Results into the Textviews from the List by their Position
        final String vst_id = visitorsList.get(position)[0];
        final String vst_name = visitorsList.get(position)[1];
        final String vst_contact = visitorsList.get(position)[2];
        final String vst_reason = visitorsList.get(position)[3];
        final String vst_date = visitorsList.get(position)[4];
        // Each row needs at least seven entries because index 6 is read below; a shorter array
        // throws ArrayIndexOutOfBoundsException during binding.
        String vst_time_in = visitorsList.get(position)[5];
        final String by = visitorsList.get(position)[6];

        viewHolder.vstrName.setText(vst_name);
        viewHolder.vstrPhone.setText("PHONE: " + vst_contact);
        viewHolder.vstTimeIn.setText("");
        viewHolder.vstrReason.setText(vst_reason);


                //formatted time in
                Date date = new Date();
        // The stored time in is parsed with the first pattern and shown with the second, which
        // drops the seconds and writes the month as a short name in the default locale. If parsing
        // fails, date keeps the value from new Date(), so the row shows the moment of binding
        // rather than the stored time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm");
        try {
            date = format.parse(vst_time_in);
            System.out.println(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.vstTimeIn.setText("TIME IN: " + outputFormat.format(date));

        //Posting departure
        viewHolder.vstClockOut.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // This label is feedback while the activity handles the departure; the next bind
                // of this row replaces it with the formatted time in.
                viewHolder.vstTimeIn.setText("Posting departure...");
                ((Visitors)context).visitorDeparture(context, vst_id, vst_name, vst_contact, vst_reason, by);
            }


        });

    }

    //Return the size of your visitors List (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return visitorsList.size();
    }
}
