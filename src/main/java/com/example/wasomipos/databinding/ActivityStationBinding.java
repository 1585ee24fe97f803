/*
 * Wraps a view inflated from the activity_station layout and holds typed references to its
 * backBtn, stationsList and view3 children. Callers either call inflate, which builds the layout
 * and passes its root to bind, or call bind directly on a root built from this layout. bind looks
 * the children up in a fixed order and throws at the first one it cannot find, so an instance
 * exists only when every field has a view. getRoot returns that same root as a ConstraintLayout.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class ActivityStationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final RecyclerView stationsList;

    @NonNull
    public final View view3;

    /**
     * Private, so the only way to get an instance is through bind, after all three lookups have
     * returned non-null views.
     */
    private ActivityStationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull RecyclerView stationsList, @NonNull View view3) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.stationsList = stationsList;
        this.view3 = view3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root, not the parent, and that
        // root is what bind must search. parent is still passed so it can supply layout params.
        // With attachToParent true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStationBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.stationsList;
            RecyclerView stationsList = ViewBindings.findChildViewById(rootView, id);
            if (stationsList == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            return new ActivityStationBinding((ConstraintLayout) rootView, backBtn, stationsList, view3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
