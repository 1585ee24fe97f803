/*
 * Holds typed references to the backBtn image, pageTitle text, searchStudent LinearLayout and
 * view3 found in the activity_students layout. inflate builds that layout and hands its root to
 * bind, which finds each child by id in a fixed order and throws at the first one absent, so every
 * field of a returned instance is set. getRoot gives back the same root as a ConstraintLayout.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class ActivityStudentsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final LinearLayout searchStudent;

    @NonNull
    public final View view3;

    private ActivityStudentsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull TextView pageTitle, @NonNull LinearLayout searchStudent, @NonNull View view3) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.pageTitle = pageTitle;
        this.searchStudent = searchStudent;
        this.view3 = view3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStudentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the caller must add getRoot() to a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStudentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the layout root instead of parent, which bind needs. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_students, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStudentsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.pageTitle;
            TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            id = R.id.searchStudent;
            LinearLayout searchStudent = ViewBindings.findChildViewById(rootView, id);
            if (searchStudent == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new ActivityStudentsBinding((ConstraintLayout) rootView, backBtn, pageTitle, searchStudent, view3);
        }
        // If searchStudent were the first one absent, the message would end in id/searchStudent,
        // the package:type/entry form getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
