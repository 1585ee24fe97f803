package com.example.wasomipos.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.R;
import com.example.wasomipos.StationActivity;

import java.util.List;

/**
 * Lists stations to choose from. Each entry needs {id, title}. The hosting context must be
 * StationActivity.
 */
public class stationsAdapter extends RecyclerView.Adapter<stationsAdapter.ViewHolder> {
    private List<String[]> casesList;
    private Context context;

    //passing the results list to the Constructor
    public stationsAdapter(List<String[]> cases) {
        casesList = cases;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, Holds the LayoutInflater instance to read from station_item.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.station_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView stationTitle;
        public Button selectStation;

        //Constructor to initialize all the views to display the station details
        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            stationTitle = (TextView) itemView.findViewById(R.id.stationTitle);
            selectStation = (Button) itemView.findViewById(R.id.selectStation);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Set the Results into the Textviews from the List by their Position

        viewHolder.stationTitle.setText(casesList.get(position)[1]);

        // Must be a numeric string, because the click parses it to an int. Otherwise the tap
        // throws NumberFormatException.
        final String stationId = casesList.get(position)[0];
        final String title = casesList.get(position)[1];

        //Selecting the station
        viewHolder.selectStation.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ((StationActivity) context).selectStation(Integer.parseInt(stationId), title);
            }
        });
    }

    //Return the size of your stations List (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return casesList.size();
    }
}
