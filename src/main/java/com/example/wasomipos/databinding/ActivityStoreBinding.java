/*
 * Holds typed references to the nine required children of the activity_store layout: three
 * buttons, an image, a text view, two linear layouts, a RecyclerView and view3. inflate builds the
 * layout and hands its root to bind, and bind can also be called on a root already built from this
 * layout. bind searches for each child by id in a fixed order and throws at the first one missing,
 * so a constructed instance never has a null field. getRoot returns the same root the children
 * were found under, typed as ConstraintLayout.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class ActivityStoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button addItems;

    @NonNull
    public final Button addStock;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView cartTotalView;

    @NonNull
    public final LinearLayout cartView;

    @NonNull
    public final Button checkout;

    @NonNull
    public final LinearLayout selectedItemsList;

    @NonNull
    public final RecyclerView stockList;

    @NonNull
    public final View view3;

    private ActivityStoreBinding(@NonNull ConstraintLayout rootView, @NonNull Button addItems,
            @NonNull Button addStock, @NonNull ImageView backBtn, @NonNull TextView cartTotalView,
            @NonNull LinearLayout cartView, @NonNull Button checkout, @NonNull LinearLayout selectedItemsList,
            @NonNull RecyclerView stockList, @NonNull View view3) {
        this.rootView = rootView;
        this.addItems = addItems;
        this.addStock = addStock;
        this.backBtn = backBtn;
        this.cartTotalView = cartTotalView;
        this.cartView = cartView;
        this.checkout = checkout;
        this.selectedItemsList = selectedItemsList;
        this.stockList = stockList;
        this.view3 = view3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place getRoot() in a
        // view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here keeps the returned view the layout root rather than parent, so bind
        // searches the right tree. Attaching is done by addView instead, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoreBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error below.
        int id;
        // Checks follow a fixed order, addItems through view3. If both checkout and stockList are
        // absent, the error names checkout, the earlier of the two.
        missingId: {
            id = R.id.addItems;
            Button addItems = ViewBindings.findChildViewById(rootView, id);
            if (addItems == null) {
                break missingId;
            }

            id = R.id.addStock;
            Button addStock = ViewBindings.findChildViewById(rootView, id);
            if (addStock == null) {
                break missingId;
            }

            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.cartTotalView;
            TextView cartTotalView = ViewBindings.findChildViewById(rootView, id);
            if (cartTotalView == null) {
                break missingId;
            }

            id = R.id.cartView;
            LinearLayout cartView = ViewBindings.findChildViewById(rootView, id);
            if (cartView == null) {
                break missingId;
            }

            id = R.id.checkout;
            Button checkout = ViewBindings.findChildViewById(rootView, id);
            if (checkout == null) {
                break missingId;
            }

            id = R.id.selectedItemsList;
            LinearLayout selectedItemsList = ViewBindings.findChildViewById(rootView, id);
            if (selectedItemsList == null) {
                break missingId;
            }

            id = R.id.stockList;
            RecyclerView stockList = ViewBindings.findChildViewById(rootView, id);
            if (stockList == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException, even
            // though every child was found.
            return new ActivityStoreBinding((ConstraintLayout) rootView, addItems, addStock, backBtn, cartTotalView,
                    cartView, checkout, selectedItemsList, stockList, view3);
        }
        // getResourceName returns the package:type/entry form, so a missing cartView gives a
        // message ending in id/cartView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
