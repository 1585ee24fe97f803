package com.example.wasomipos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows cart lines backed by a JSONArray of item objects, which the quantity controls edit in
 * place.
 */
public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ViewHolder> {
    private JSONArray cartItems;
    private OnCartUpdateListener cartUpdateListener;

    public ShopCartAdapter(JSONArray cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Replaces the backing array and redraws every row.
     */
    public void updateCart(JSONArray newCartItems) {
        this.cartItems = newCartItems;
        notifyDataSetChanged();
        // the activity's totals follow a new cart as they follow +, - and remove
        if (cartUpdateListener != null) {
            cartUpdateListener.onCartUpdated();
        }
    }

    public JSONArray getCartItems() {
        return cartItems;
    }

    public void setOnCartUpdateListener(OnCartUpdateListener listener) {
        this.cartUpdateListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The click handlers capture this bind's quantity and position, so they stay correct only
     * because each change calls notifyItemChanged, which rebinds the row with fresh values.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // The bulk-quantity box starts hidden on every bind so a recycled view never shows
            // another row's open input.
            holder.qtyInputBox.setVisibility(View.GONE);
            JSONObject item = cartItems.getJSONObject(position);
            String product_photo = item.optString("product_photo", ""); // Default to an empty string
            String unitName = item.optString("unit_name", "Item"); // Default to "Item" if missing

            // Calculate subtotal
            int quantity = item.getInt("quantity");
            double price = item.getDouble("price");
            // Example: quantity 3 at price 49.5 gives 148.50, shown as "Ksh 148.50".
            double subTotal = quantity * price;

            // Load product image if provided
            if (!product_photo.isEmpty()) {
                Picasso.get()
                        .load("https://pos-backend.example/pos/" + product_photo)
                        .into(holder.cartProductImage);
            } else {
                Picasso.get().cancelRequest(holder.cartProductImage);
                holder.cartProductImage.setImageResource(R.drawable.ic_person);
            }

            // Set product details
            holder.productName.setText(item.getString("product_name"));
            // Shown as the stored string, so the label matches whatever the JSON holds.
            holder.quantity.setText(item.getString("quantity"));
            holder.subTotal.setText("Ksh " + String.format("%.2f", subTotal));


            // Handle increase button
            holder.btnIncrease.setOnClickListener(v -> {
                try {
                    // Increase the quantity
                    item.put("quantity", quantity + 1);

                    // Update the subtotal
                    item.put("sub_total", (quantity + 1) * price);

                    // Notify the adapter to refresh the item
                    notifyItemChanged(position);

                    // Notify the listener to update totals
                    if (cartUpdateListener != null) {
                        cartUpdateListener.onCartUpdated();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

            // Handle decrease button
            holder.btnDecrease.setOnClickListener(v -> {
                // Quantity never goes below 1; removing a line is done only through the remove
                // button.
                if (quantity > 1) { // Ensure quantity doesn't go below 1
                    try {
                        // Decrease the quantity
                        item.put("quantity", quantity - 1);

                        // Update the subtotal
                        item.put("sub_total", (quantity - 1) * price);

                        // Notify the adapter to refresh the item
                        notifyItemChanged(position);

                        // Notify the listener to update totals
                        if (cartUpdateListener != null) {
                            cartUpdateListener.onCartUpdated();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.removeItemFromCart.setOnClickListener(v -> {
                // Show a confirmation dialog before removing the item
                new AlertDialog.Builder(holder.itemView.getContext())
                        .setTitle("Remove Item")
                        .setMessage("Are you sure you want to remove this item from the cart?")
                        .setPositiveButton("Yes", (dialog, which) -> removeItemFromCart(position))
                        .setNegativeButton("Cancel", null)
                        .show();
            });

            // === bulk increase ===
            holder.btnBulkIncrease.setOnClickListener(v -> {
                ((ShopActivity)holder.itemView.getContext()).setAllowFocus(true);
                holder.qtyInputBox.setVisibility(View.VISIBLE);

                // === focus the input box and show keyboard ===
                holder.qtyUpdate.setFocusableInTouchMode(true);
                holder.qtyUpdate.setFocusable(true);
                holder.qtyUpdate.requestFocus();

                // Show the keyboard programmatically
                InputMethodManager imm = (InputMethodManager) holder.qtyUpdate.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(holder.qtyUpdate, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            holder.updateQuantity.setOnClickListener(v -> {
                if(!holder.qtyUpdate.getText().toString().isEmpty()){

                    // Zero, negative, non-numeric and overflowing values are ignored.
                    int qty = enteredQuantity(holder.qtyUpdate);
                    if(qty > 0){
                        try {
                            // Set the new quantity
                            item.put("quantity", qty);

                            // Update the subtotal
                            item.put("sub_total", qty * price);

                            // Notify the adapter to refresh the item
                            notifyItemChanged(position);

                            // Notify the listener to update totals
                            if (cartUpdateListener != null) {
                                cartUpdateListener.onCartUpdated();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Whether or not the value was applied, the input is closed and focus is handed
                // back to the activity.
                holder.qtyUpdate.clearFocus();

                // Prevent the EditText from regaining focus.
                holder.qtyUpdate.setFocusable(false);
                holder.qtyUpdate.setFocusableInTouchMode(false);

                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager) holder.qtyUpdate.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(holder.qtyUpdate.getWindowToken(), 0);
                }

                // Hide the input box (the parent layout).
                holder.qtyInputBox.setVisibility(View.GONE);
                ((ShopActivity)holder.itemView.getContext()).setAllowFocus(false);
            });

            // The keyboard Done action repeats the update-button logic and returns true so the IME
            // does not handle it further.
            holder.qtyUpdate.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Handle the "Done" action
                        if(!holder.qtyUpdate.getText().toString().isEmpty()){

                            int qty = enteredQuantity(holder.qtyUpdate);
                            if(qty > 0){
                                try {
                                    // Set the new quantity
                                    item.put("quantity", qty);

                                    // Update the subtotal
                                    item.put("sub_total", qty * price);

                                    // Notify the adapter to refresh the item
                                    notifyItemChanged(position);

                                    // Notify the listener to update totals
                                    if (cartUpdateListener != null) {
                                        cartUpdateListener.onCartUpdated();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Remove focus from the EditText
                        holder.qtyUpdate.clearFocus();

                        // Prevent the EditText from regaining focus
                        holder.qtyUpdate.setFocusable(false);
                        holder.qtyUpdate.setFocusableInTouchMode(false);

                        // Hide the keyboard
                        InputMethodManager imm = (InputMethodManager) holder.qtyUpdate.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(holder.qtyUpdate.getWindowToken(), 0);
                        }

                        // Hide the input box (the parent layout).
                        holder.qtyInputBox.setVisibility(View.GONE);
                        ((ShopActivity)holder.itemView.getContext()).setAllowFocus(false);
                        return true;
                    }
                    return false; // Allow other actions
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums quantities, not lines; an item without a quantity counts as 0.
     */
    public int getTotalItemCount() {
        int totalItems = 0;
        for (int i = 0; i < cartItems.length(); i++) {
            try {
                totalItems += cartItems.getJSONObject(i).optInt("quantity", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return totalItems;
    }

    // Method to calculate the total amount dynamically
    public double getTotalAmount() {
        // Recomputed from quantity times price rather than read from the stored "sub_total".
        double totalAmount = 0.00f;
        for (int i = 0; i < cartItems.length(); i++) {
            try {
                JSONObject item = cartItems.getJSONObject(i);
                int quantity = item.optInt("quantity", 0);
                double price = item.optDouble("price", 0.00f);
                totalAmount += quantity * price;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return totalAmount;
    }

    @Override
    public int getItemCount() {
        return cartItems.length();
    }

    /** The quantity typed in the box, or 0 when it is not a whole number that fits an int. */
    private static int enteredQuantity(EditText box) {
        try {
            return Integer.parseInt(box.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Method to remove an item from the cart
    @SuppressLint("NotifyDataSetChanged")
    private void removeItemFromCart(int position) {
        Log.d("CartData", cartItems.toString());
        JSONArray newArray = new JSONArray();

        for (int i = 0; i < cartItems.length(); i++) {
            if (i != position) { // Skip the item at the specified position
                try {
                    newArray.put(cartItems.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Update the cart with the new array
        cartItems = newArray;
        notifyItemRemoved(position);
        // Rebinding the rows from the removed position onward refreshes the positions their click
        // handlers hold.
        notifyItemRangeChanged(position, getItemCount());

        Log.d("CartData", newArray.toString());

        Log.d("CartData", cartItems.toString());
        Log.d("CartData", newArray.toString());
        Log.d("CartData", cartItems.toString());

        // Notify the listener to update totals
        if (cartUpdateListener != null) {
            cartUpdateListener.onCartUpdated();
        }
    }

    // Listener interface
    public interface OnCartUpdateListener {
        void onCartUpdated();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cartProductImage;
        TextView productName, quantity, subTotal;
        ImageButton removeItemFromCart; // Button to remove the item from cart
        ImageButton btnIncrease; // Button to increase quantity
        ImageButton btnDecrease; // Button to decrease quantity
        ImageButton btnBulkIncrease; // Button to open the quantity input box
        LinearLayout qtyInputBox; // container for the quantity input.
        EditText qtyUpdate; // input for updating qty.
        ImageButton updateQuantity; // Button to update qty to value in input box


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cartProductImage = itemView.findViewById(R.id.cartProductImage);
            productName = itemView.findViewById(R.id.cartProductName);
            quantity = itemView.findViewById(R.id.cartProductQuantity);
            subTotal = itemView.findViewById(R.id.cartProductPrice);
            removeItemFromCart = itemView.findViewById(R.id.removeItemFromCart); // Initialize remove button
            btnIncrease = itemView.findViewById(R.id.btnIncrease); // Initialize increase button
            btnDecrease = itemView.findViewById(R.id.btnDecrease); // Initialize decrease button
            btnBulkIncrease = itemView.findViewById(R.id.btnBulkIncrease); // Initialize bulk increase button
            qtyInputBox = itemView.findViewById(R.id.qtyInputBox); // Initialize quantity input box
            qtyUpdate = itemView.findViewById(R.id.qtyUpdate); // Initialize input
            updateQuantity = itemView.findViewById(R.id.updateQuantity); // Button to update qty to value in input box
        }
    }
}
