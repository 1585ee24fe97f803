/*
 * Wraps the mcalendar layout, a RelativeLayout root holding a DatePicker, two Buttons and two text
 * views, exposed under the layout's own ID names. inflate builds the views and hands the root to
 * bind. bind resolves the five children in a fixed order and returns the binding only when all are
 * present. Otherwise it throws naming the first absent ID, so callers can use every field without
 * null checks.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class McalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView SelctDate;

  @NonNull
  public final Button dbirthCancel;

  @NonNull
  public final Button dbirthOk;

  @NonNull
  public final DatePicker dpDate;

  @NonNull
  public final TextView shophow002;

  private McalendarBinding(@NonNull RelativeLayout rootView, @NonNull TextView SelctDate,
      @NonNull Button dbirthCancel, @NonNull Button dbirthOk, @NonNull DatePicker dpDate,
      @NonNull TextView shophow002) {
    this.rootView = rootView;
    this.SelctDate = SelctDate;
    this.dbirthCancel = dbirthCancel;
    this.dbirthOk = dbirthOk;
    this.dpDate = dpDate;
    this.shophow002 = shophow002;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches through the inflater. The parent only shapes the layout params, and
    // the explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mcalendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McalendarBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Lookups run in the order SelctDate, dbirthCancel, dbirthOk, dpDate, shophow002. If both
    // dbirthOk and shophow002 are absent, the error names dbirthOk because its check breaks out
    // first.
    missingId: {
      id = R.id.SelctDate;
      TextView SelctDate = ViewBindings.findChildViewById(rootView, id);
      if (SelctDate == null) {
        break missingId;
      }

      id = R.id.dbirthCancel;
      Button dbirthCancel = ViewBindings.findChildViewById(rootView, id);
      if (dbirthCancel == null) {
        break missingId;
      }

      id = R.id.dbirthOk;
      Button dbirthOk = ViewBindings.findChildViewById(rootView, id);
      if (dbirthOk == null) {
        break missingId;
      }

      id = R.id.dpDate;
      // The generic lookup is typed by this declaration. A view at dpDate that is not a DatePicker
      // throws ClassCastException rather than being treated as missing.
      DatePicker dpDate = ViewBindings.findChildViewById(rootView, id);
      if (dpDate == null) {
        break missingId;
      }

      id = R.id.shophow002;
      TextView shophow002 = ViewBindings.findChildViewById(rootView, id);
      if (shophow002 == null) {
        break missingId;
      }

      // Only reachable once all five lookups succeed. The cast to RelativeLayout fails if the
      // layout root is some other type.
      return new McalendarBinding((RelativeLayout) rootView, SelctDate, dbirthCancel, dbirthOk,
          dpDate, shophow002);
    }
    // id still holds the value set just before the failing lookup, and getResourceName converts it
    // to the resource's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
