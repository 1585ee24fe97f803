/*
 * Binds each Order to a row showing its id, customer, creation time, a stage label and a table of
 * its items, with buttons that move the order to a later stage. A button press asks for
 * confirmation, and then sendStatusUpdate posts the order id, the target stage and a user id. When
 * that succeeds, the optional listener is called so the host can reload. updateList replaces the
 * contents of the adapter's list in place and redraws every row.
 */
package com.example.wasomipos;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    /**
     * The list passed to the constructor is kept by reference, not copied, so updateList changes
     * the caller's list too.
     */
    private List<Order> orders;
    private Context context;
    /**
     * May be null; it is checked before each call.
     */
    private OnOrderStatusUpdatedListener statusUpdatedListener;


    public OrderAdapter(List<Order> orderList, Context context, OnOrderStatusUpdatedListener statusUpdatedListener) {
        this.orders = orderList;
        this.context = context;
        this.statusUpdatedListener = statusUpdatedListener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_view, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        Order order = orders.get(position);
        // This local context comes from the row's view and hides the field; it is used for colors
        // and for reading preferences.
        Context context = holder.paymentStatus.getContext();

        holder.orderId.setText("Order ID: " + order.id + " - " + order.customer_name);
        holder.createdAt.setText("Created At: " + order.created_at);

        // Every branch sets all three button visibilities, because holders are reused and would
        // otherwise keep the state of an earlier order. Stage "1" shows PREPARING and READY, "2"
        // leaves only READY, and "3" leaves only SERVED. Any other value, such as "4", clears the
        // label and shows all three buttons.
        if (order.processing_stage.equals("1")) {
            holder.paymentStatus.setText("Order Status: PENDING");
            holder.paymentStatus.setTextColor(ContextCompat.getColor(context, R.color.text_danger));

            holder.btnPreparing.setVisibility(View.VISIBLE);
            holder.btnReady.setVisibility(View.VISIBLE);
            holder.btnServed.setVisibility(View.GONE);
        } else if (order.processing_stage.equals("2")) {
            holder.paymentStatus.setText("Order Status: PREPARING");
            holder.paymentStatus.setTextColor(ContextCompat.getColor(context, R.color.text_warning));

            holder.btnPreparing.setVisibility(View.GONE);
            holder.btnReady.setVisibility(View.VISIBLE);
            holder.btnServed.setVisibility(View.GONE);

        } else if (order.processing_stage.equals("3")) {
            holder.paymentStatus.setText("Order Status: READY");
            holder.paymentStatus.setTextColor(ContextCompat.getColor(context, R.color.text_success));

            holder.btnPreparing.setVisibility(View.GONE);
            holder.btnReady.setVisibility(View.GONE);
            holder.btnServed.setVisibility(View.VISIBLE);


        } else {
            holder.paymentStatus.setText("");
            holder.btnPreparing.setVisibility(View.VISIBLE);
            holder.btnReady.setVisibility(View.VISIBLE);
            holder.btnServed.setVisibility(View.VISIBLE);

        }


        // Clear previous items (except header)
        holder.itemTable.removeViews(1, Math.max(0, holder.itemTable.getChildCount() - 1));

        // Add each item row
        if (order.items != null) {
            // Rows are appended after the header row that the clearing step keeps. Each row has
            // three cells: the name with its variant in parentheses, the quantity and the
            // sub_total, all at 18sp. When items is null, only the header remains.
            for (OrderItem item : order.items) {
                TableRow row = new TableRow(holder.itemTable.getContext());

                TextView itemName = new TextView(holder.itemTable.getContext());
                itemName.setText(item.product_name + " (" + item.variant_name + ")");
                itemName.setPadding(4, 4, 4, 4);
                itemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                TextView qty = new TextView(holder.itemTable.getContext());
                qty.setText(String.valueOf(item.quantity));
                qty.setPadding(4, 4, 4, 4);
                qty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                TextView price = new TextView(holder.itemTable.getContext());
                price.setText(String.valueOf(item.sub_total));
                price.setPadding(4, 4, 4, 4);
                price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                row.addView(itemName);
                row.addView(qty);
                row.addView(price);

                holder.itemTable.addView(row);
            }
        }

        SharedPreferences preferences = context.getSharedPreferences("sharedData", Context.MODE_PRIVATE);
        // If no "user_id" is stored, "1" is sent as the user.
        String userId = preferences.getString("user_id", "1");

        // Handle Preparing button click with confirmation
        holder.btnPreparing.setOnClickListener(v -> {
            new AlertDialog.Builder(v.getContext())
                    .setTitle("Confirm Action")
                    .setMessage("Are you sure you want to mark this order as PREPARING?")
                    .setPositiveButton("Yes", (dialog, which) -> {
                        sendStatusUpdate(order.id, "2",userId,v.getContext());
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        // Handle Ready button click with confirmation
        holder.btnReady.setOnClickListener(v -> {
            new AlertDialog.Builder(v.getContext())
                    .setTitle("Confirm Action")
                    .setMessage("Are you sure you want to mark this order as READY?")
                    .setPositiveButton("Yes", (dialog, which) -> {
                        sendStatusUpdate(order.id, "3",userId,v.getContext());
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        // Handle Served button click with confirmation
        holder.btnServed.setOnClickListener(v -> {
            new AlertDialog.Builder(v.getContext())
                    .setTitle("Confirm Action")
                    .setMessage("Are you sure you want to mark this order as SERVED?")
                    .setPositiveButton("Yes", (dialog, which) -> {
                        sendStatusUpdate(order.id, "4",userId,v.getContext());
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });


    }

    /**
     * Posts a JSON object with orderId, actionId and userId to the POS endpoint. The response body
     * is not inspected: any JSON reply counts as success, while a network error or a non-JSON
     * reply reaches the error toast.
     */
    private void sendStatusUpdate(String orderId, String actionId, String userId, Context context) {
        String url = "https://pos.vendor.example/update_order_status";

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("orderId", orderId);
            requestData.put("actionId", actionId);
            requestData.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error creating request", Toast.LENGTH_SHORT).show();
            // If the body cannot be built, a toast is shown and nothing is sent.
            return;
        }

        Log.d("Order Update", "Orders data: " + requestData);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                requestData,
                jsonResponse -> {
                    Toast.makeText(context, "Order #" + orderId + " updated", Toast.LENGTH_SHORT).show();

                    if (statusUpdatedListener != null) {
                        // This lets the host fetch fresh data; the adapter itself does not change
                        // the stage on its copy of the order.
                        statusUpdatedListener.onOrderStatusUpdated();
                    }
                },
                error -> Toast.makeText(context, "Failed to update order", Toast.LENGTH_SHORT).show()
        );

        // The same context is used to get the queue and to show both toasts.
        SharedRequestQueue.get(context).add(jsonObjectRequest);
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Clears the list first and then copies the new orders in, so newOrders must not be the same
     * list object as orders, or both would end up empty. notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void updateList(List<Order> newOrders) {
        orders.clear();
        orders.addAll(newOrders);
        notifyDataSetChanged();
    }


    /**
     * Looks up each view once when a row is inflated, so binding does not have to search the
     * layout again.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderId, createdAt, paymentStatus;
        TableLayout itemTable;
        Button btnPreparing, btnReady, btnServed;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.orderId);
            createdAt = itemView.findViewById(R.id.createdAt);
            paymentStatus = itemView.findViewById(R.id.paymentStatus);
            itemTable = itemView.findViewById(R.id.itemTable);
            btnPreparing = itemView.findViewById(R.id.btnPreparing);
            btnReady = itemView.findViewById(R.id.btnReady);
            btnServed = itemView.findViewById(R.id.btnServed);
        }
    }

    /**
     * Called once after each successful status update.
     */
    public interface OnOrderStatusUpdatedListener {
        void onOrderStatusUpdated();
    }

}
