/*
 * Binds catalogue rows from a JSONArray to product cards and reports a tapped card's row through
 * an optional listener. Each bind reads name, price and photo with defaults, formats the price to
 * two decimals and loads the photo with Picasso from a fixed base path. It then sets a click
 * listener that passes that same JSONObject on.
 */
package com.example.wasomipos;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.databinding.ShopProductItemBinding;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One card per product of the catalogue, backed by the JSONArray of rows ShopActivity builds
 * (product_name, product_price, product_photo, bar_code, ...); tapping a card hands that row to
 * the add-to-cart listener.
 */
public class ProductsListAdapter extends RecyclerView.Adapter<ProductsListAdapter.ViewHolder> {
    private final JSONArray products;
    private OnAddToCartListener addToCartListener;

    public ProductsListAdapter(JSONArray products) {
        // A null array becomes an empty one, so binding and getItemCount never see null; the given
        // array is held by reference, so rows added to it show after a notify.
        this.products = products != null ? products : new JSONArray();
    }

    public void setOnAddToCartListener(OnAddToCartListener listener) {
        // Read at click time, so a listener set after binding still receives taps.
        this.addToCartListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShopProductItemBinding binding = ShopProductItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final JSONObject product = products.optJSONObject(position);
        // A position holding no object leaves the holder as it was last bound.
        if (product == null) {
            return;
        }
        String product_photo = product.optString("product_photo", "");

        holder.binding.tvProductName.setText(product.optString("product_name", ""));
        String price = product.optString("product_price", "0");
        try {
            // "150" shows as "Ksh 150.00", the default "0" as "Ksh 0.00", and a non-number such as
            // "n/a" stays "Ksh n/a".
            price = String.format("%.2f", Double.parseDouble(price));
        } catch (NumberFormatException e) {
            // Shown as stored when it is not a number.
        }
        holder.binding.tvProductPrice.setText("Ksh " + price);

        // Load product image if provided
        if (!product_photo.isEmpty()) {
            // product_photo is a path appended to this base; no image is requested when it is
            // empty.
            Picasso.get()
                    .load("https://pos-backend.example/pos/" + product_photo)
                    .into(holder.binding.imgProduct);
        }

        holder.binding.getRoot().setOnClickListener(v -> {
            if (addToCartListener != null) {
                // Passes the row object bound at this position, so the listener reads the same
                // fields as the card shows.
                addToCartListener.onAddToCart(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.length();
    }

    // Listener interface
    public interface OnAddToCartListener {
        void onAddToCart(JSONObject product);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ShopProductItemBinding binding;

        public ViewHolder(@NonNull ShopProductItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
