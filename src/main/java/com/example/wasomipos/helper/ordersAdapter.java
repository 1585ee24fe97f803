package com.example.wasomipos.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.OrdersActivity;
import com.example.wasomipos.R;

import java.util.List;

/**
 * Lists pending orders. Each entry needs {order id, student name, account number, total price}.
 * The hosting context must be OrdersActivity.
 */
public class ordersAdapter extends RecyclerView.Adapter<ordersAdapter.ViewHolder> {
    private List<String[]> casesList;
    private Context context;

    //passing the results list to the Constructor
    public ordersAdapter(List<String[]> cases) {
        casesList = cases;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, Holds the LayoutInflater instance to read from order_item.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderStudent;
        public TextView orderId;
        public Button orderPrice;

        //Constructor to initialize all the views to display the order details
        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            orderStudent = (TextView) itemView.findViewById(R.id.orderStudent);
            orderId = (TextView) itemView.findViewById(R.id.orderId);
            orderPrice = (Button) itemView.findViewById(R.id.orderPrice);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Set the Results into the Textviews from the List by their Position

        viewHolder.orderStudent.setText(casesList.get(position)[1]);
        viewHolder.orderId.setText(casesList.get(position)[0]);
        // "Ksh " plus the raw price string; no numeric check is done.
        viewHolder.orderPrice.setText("Ksh " + casesList.get(position)[3]);

        //Selecting the order
        viewHolder.orderPrice.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                    // The values are read when the tap happens, through the position captured at
                    // bind time. If the list changes without a rebind, the tap can select a
                    // different row's data or go past the end of the list.
                    final String order_id = casesList.get(position)[0];
                    final String student_name = casesList.get(position)[1];
                    final String acc_no = casesList.get(position)[2];
                    final String tottal_price = casesList.get(position)[3];

                    ((OrdersActivity) context).selectOrder(order_id, student_name, acc_no, tottal_price);
            }
        });
    }

    //Return the size of your orders List (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return casesList.size();
    }
}
