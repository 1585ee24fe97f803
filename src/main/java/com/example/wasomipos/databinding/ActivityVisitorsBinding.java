/*
 * Holds typed references to two TextViews, the backBtn image, a RecyclerView and view3 in the
 * activity_visitors layout. inflate builds the layout and passes its root to bind, and bind can
 * also take a root built elsewhere from this layout. bind searches for each child by id in a fixed
 * order, throwing at the first one absent, so an instance has no null fields. getRoot returns the
 * root as a ConstraintLayout.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class ActivityVisitorsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addVisitor;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final View view3;

    @NonNull
    public final RecyclerView visitorsList;

    @NonNull
    public final TextView visitorsTitle;

    /**
     * Private, so bind is the only caller, and it runs this only after all five lookups succeed.
     */
    private ActivityVisitorsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addVisitor,
            @NonNull ImageView backBtn, @NonNull View view3, @NonNull RecyclerView visitorsList,
            @NonNull TextView visitorsTitle) {
        this.rootView = rootView;
        this.addVisitor = addVisitor;
        this.backBtn = backBtn;
        this.view3 = view3;
        this.visitorsList = visitorsList;
        this.visitorsTitle = visitorsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVisitorsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so placing getRoot() in a hierarchy is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisitorsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent, so bind
        // searches the right view. Attaching is done by addView, which requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_visitors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVisitorsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error below.
        int id;
        // The order is addVisitor, backBtn, view3, visitorsList, visitorsTitle. If only
        // visitorsTitle is absent, the other four are found first and the error names
        // visitorsTitle.
        missingId: {
            id = R.id.addVisitor;
            TextView addVisitor = ViewBindings.findChildViewById(rootView, id);
            if (addVisitor == null) {
                break missingId;
            }

            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.visitorsList;
            RecyclerView visitorsList = ViewBindings.findChildViewById(rootView, id);
            if (visitorsList == null) {
                break missingId;
            }

            id = R.id.visitorsTitle;
            TextView visitorsTitle = ViewBindings.findChildViewById(rootView, id);
            if (visitorsTitle == null) {
                break missingId;
            }

            // This cast fails with ClassCastException unless the root is a ConstraintLayout.
            return new ActivityVisitorsBinding((ConstraintLayout) rootView, addVisitor, backBtn, view3, visitorsList,
                    visitorsTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
