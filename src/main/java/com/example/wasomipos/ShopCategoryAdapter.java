/*
 * Binds stock categories from a JSONArray to rows and reports the id of a tapped row to a listener
 * fixed at construction. Each bind tolerates a missing row and either key naming, so the listener
 * always receives an int.
 */
package com.example.wasomipos;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.databinding.ProductCategoryBinding;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row per stock category of the catalogue, backed by the "categories" JSONArray; tapping a
 * row hands the category's id to the listener.
 */
public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryAdapter.ViewHolder> {
    private final JSONArray categories;
    private final OnCategoryClickListener listener;

    public ShopCategoryAdapter(JSONArray categories, OnCategoryClickListener listener) {
        // A null array becomes empty, so getItemCount returns 0 and nothing binds.
        this.categories = categories != null ? categories : new JSONArray();
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProductCategoryBinding binding = ProductCategoryBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject category = categories.optJSONObject(position);
        if (category == null) {
            // A missing row binds as an empty object, giving name "" and id 0.
            category = new JSONObject();
        }
        // The id is read as "id", or "category_id" when a row has no "id"; the name likewise.
        final int categoryId = category.optInt("id", category.optInt("category_id", 0));
        String name = category.optString("name", category.optString("category_name", ""));

        // For the row {"category_id":7,"category_name":"Drinks"} the row reads "Drinks" and a tap
        // reports 7; a non-numeric id string falls back like a missing one.
        holder.binding.tvCategory.setText(name);
        holder.binding.getRoot().setOnClickListener(v -> {
            // A null listener leaves rows inert instead of throwing.
            if (listener != null) {
                listener.onCategoryClick(categoryId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.length();
    }

    // Listener interface
    public interface OnCategoryClickListener {
        void onCategoryClick(int categoryId);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ProductCategoryBinding binding;

        public ViewHolder(@NonNull ProductCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
