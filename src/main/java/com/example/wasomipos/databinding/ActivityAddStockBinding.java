/*
 * Turns the activity_add_stock layout into an object that holds its root ConstraintLayout and six
 * child views as final fields. Both inflate overloads end in bind, which looks up each child by
 * resource ID in a fixed order. The first lookup that finds nothing stops the search and throws a
 * NullPointerException naming that ID, so a caller gets either every field filled or no object at
 * all.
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

public final class ActivityAddStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button sbmtStkData;

  @NonNull
  public final TextInputEditText stkNote;

  @NonNull
  public final TextInputEditText stkQty;

  @NonNull
  public final TextInputEditText stkTitle;

  @NonNull
  public final View view3;

  /**
   * Private, so instances only come from bind, after each of the seven arguments has been checked
   * for null.
   */
  private ActivityAddStockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull Button sbmtStkData, @NonNull TextInputEditText stkNote,
      @NonNull TextInputEditText stkQty, @NonNull TextInputEditText stkTitle,
      @NonNull View view3) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.sbmtStkData = sbmtStkData;
    this.stkNote = stkNote;
    this.stkQty = stkQty;
    this.stkTitle = stkTitle;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout parameters. Attaching happens in the addView below, and a true flag with a null
    // parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStockBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just tried,
    // which the code after the block reports.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.sbmtStkData;
      Button sbmtStkData = ViewBindings.findChildViewById(rootView, id);
      if (sbmtStkData == null) {
        break missingId;
      }

      id = R.id.stkNote;
      TextInputEditText stkNote = ViewBindings.findChildViewById(rootView, id);
      if (stkNote == null) {
        break missingId;
      }

      id = R.id.stkQty;
      TextInputEditText stkQty = ViewBindings.findChildViewById(rootView, id);
      if (stkQty == null) {
        break missingId;
      }

      id = R.id.stkTitle;
      TextInputEditText stkTitle = ViewBindings.findChildViewById(rootView, id);
      if (stkTitle == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityAddStockBinding((ConstraintLayout) rootView, backBtn, sbmtStkData,
          stkNote, stkQty, stkTitle, view3);
    }
    // getResourceName gives the full package:type/name form of the ID that was last tried, which
    // is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
