/*
 * Wraps the indiscipline_case layout, a RelativeLayout root with five text views for one case
 * record. Control runs from inflate, which builds the views from the layout resource, into bind,
 * which finds each child by ID and stores them in final fields. Any absent child stops bind with a
 * NullPointerException that names that child's ID, so a returned binding always has every field
 * set.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class IndisciplineCaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionTaken;

  @NonNull
  public final TextView caseType;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView reportedOn;

  @NonNull
  public final TextView teacher;

  private IndisciplineCaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionTaken, @NonNull TextView caseType, @NonNull TextView remarks,
      @NonNull TextView reportedOn, @NonNull TextView teacher) {
    this.rootView = rootView;
    this.actionTaken = actionTaken;
    this.caseType = caseType;
    this.remarks = remarks;
    this.reportedOn = reportedOn;
    this.teacher = teacher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndisciplineCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params taken from
    // a parent. The caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndisciplineCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. The optional attach is done by hand below, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.indiscipline_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndisciplineCaseBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // The labeled block makes every failed lookup jump to the single error path after it. id is
    // assigned first each time so that path knows which view was absent.
    missingId: {
      id = R.id.actionTaken;
      TextView actionTaken = ViewBindings.findChildViewById(rootView, id);
      if (actionTaken == null) {
        break missingId;
      }

      id = R.id.caseType;
      TextView caseType = ViewBindings.findChildViewById(rootView, id);
      if (caseType == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.reportedOn;
      TextView reportedOn = ViewBindings.findChildViewById(rootView, id);
      if (reportedOn == null) {
        break missingId;
      }

      id = R.id.teacher;
      TextView teacher = ViewBindings.findChildViewById(rootView, id);
      if (teacher == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new IndisciplineCaseBinding((RelativeLayout) rootView, actionTaken, caseType, remarks,
          reportedOn, teacher);
    }
    // The resource name gives a readable ID in the exception message, for example the name of
    // teacher if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
