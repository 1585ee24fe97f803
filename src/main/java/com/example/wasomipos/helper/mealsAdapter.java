package com.example.wasomipos.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.Meals;
import com.example.wasomipos.R;
import com.example.wasomipos.Store;

import java.util.List;

/**
 * Shared by the Meals and Store screens. Index 4 picks which activity receives the tap, so the
 * hosting context must match that type.
 */
public class mealsAdapter extends RecyclerView.Adapter<mealsAdapter.ViewHolder> {
    /**
     * Each entry is {id, title, description, price, type}; all 5 are required.
     */
    private List<String[]> casesList;
    private Context context;

    //passing the results list to the Constructor
    public mealsAdapter(List<String[]> cases) {
        casesList = cases;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, Holds the LayoutInflater instance to read from meal_item.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meal_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mealTitle;
        public TextView mealDesc;
        public Button mealPrice;

        //Constructor to initialize all the views to display the item details
        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            mealTitle = (TextView) itemView.findViewById(R.id.mealTitle);
            mealDesc = (TextView) itemView.findViewById(R.id.mealDesc);
            mealPrice = (Button) itemView.findViewById(R.id.mealPrice);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Set the Results into the Textviews from the List by their Position
        viewHolder.mealTitle.setText(casesList.get(position)[1]);
        viewHolder.mealDesc.setText(casesList.get(position)[2]);
        // The price is shown as received with a "Ksh " prefix, e.g. "150" becomes "Ksh 150". No
        // number formatting is applied.
        viewHolder.mealPrice.setText("Ksh " + casesList.get(position)[3]);

        final String mealId = casesList.get(position)[0];
        final String title = casesList.get(position)[1];
        final String desc = casesList.get(position)[2];
        final String price = casesList.get(position)[3];
        final String type = casesList.get(position)[4];

        //add meal or store item to order
        viewHolder.mealPrice.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                    // Type "1" needs context to be Meals and type "2" needs Store, or the cast
                    // throws. Any other type makes the tap do nothing.
                    if (type.equals("1")){
                        ((Meals) context).selectMeal(mealId, title, desc, price);
                    }
                    if (type.equals("2")){
                        ((Store) context).selectItem(mealId, title, desc, price);
                    }
            }
        });
    }

    //Return the size of your items List (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return casesList.size();
    }
}
