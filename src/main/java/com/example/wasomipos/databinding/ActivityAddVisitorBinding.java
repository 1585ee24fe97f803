/*
 * Turns the activity_add_visitor layout into an object that holds its root ConstraintLayout and
 * six child views as final fields. Both inflate overloads end in bind, which checks each child by
 * resource ID in a fixed order and throws a NullPointerException naming the first missing one, so
 * an instance exists only when every view was found.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAddVisitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button sbmtVisitorData;

  @NonNull
  public final View view3;

  @NonNull
  public final TextInputEditText vstName;

  @NonNull
  public final TextInputEditText vstPhone;

  @NonNull
  public final TextInputEditText vstReason;

  private ActivityAddVisitorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull Button sbmtVisitorData, @NonNull View view3, @NonNull TextInputEditText vstName,
      @NonNull TextInputEditText vstPhone, @NonNull TextInputEditText vstReason) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.sbmtVisitorData = sbmtVisitorData;
    this.view3 = view3;
    this.vstName = vstName;
    this.vstPhone = vstPhone;
    this.vstReason = vstReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only shapes the root's layout parameters; a true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddVisitorBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id left on the ID it tried, which the
    // code after the block reports.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.sbmtVisitorData;
      Button sbmtVisitorData = ViewBindings.findChildViewById(rootView, id);
      if (sbmtVisitorData == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Order matters for the message: view3 is checked before vst_name, and if vst_name and
      // vst_reason are both absent, only vst_name is reported.
      id = R.id.vst_name;
      TextInputEditText vstName = ViewBindings.findChildViewById(rootView, id);
      if (vstName == null) {
        break missingId;
      }

      id = R.id.vst_phone;
      TextInputEditText vstPhone = ViewBindings.findChildViewById(rootView, id);
      if (vstPhone == null) {
        break missingId;
      }

      id = R.id.vst_reason;
      TextInputEditText vstReason = ViewBindings.findChildViewById(rootView, id);
      if (vstReason == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityAddVisitorBinding((ConstraintLayout) rootView, backBtn, sbmtVisitorData,
          view3, vstName, vstPhone, vstReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
