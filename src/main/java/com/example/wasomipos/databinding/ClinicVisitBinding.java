/*
 * Wraps the clinic_visit layout, a RelativeLayout root with five text views, so callers can use
 * the views as typed fields instead of looking them up. Both inflate overloads end in bind, which
 * looks up the children in a fixed order and either returns a binding holding all five or throws
 * naming the first one not found. getRoot returns the view to place on screen.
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

public final class ClinicVisitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView caseTypeRecord;

  @NonNull
  public final TextView remarksRecord;

  @NonNull
  public final TextView reportedOnRecord;

  @NonNull
  public final TextView symptomsRecord;

  @NonNull
  public final TextView treatmentRecord;

  private ClinicVisitBinding(@NonNull RelativeLayout rootView, @NonNull TextView caseTypeRecord,
      @NonNull TextView remarksRecord, @NonNull TextView reportedOnRecord,
      @NonNull TextView symptomsRecord, @NonNull TextView treatmentRecord) {
    this.rootView = rootView;
    this.caseTypeRecord = caseTypeRecord;
    this.remarksRecord = remarksRecord;
    this.reportedOnRecord = reportedOnRecord;
    this.symptomsRecord = symptomsRecord;
    this.treatmentRecord = treatmentRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClinicVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClinicVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view. Adding happens just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.clinic_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClinicVisitBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id is set before each lookup, so after a break it still names the view that was missing. For
    // example, if remarksRecord is absent, id equals R.id.remarksRecord and caseTypeRecord has
    // already passed.
    missingId: {
      id = R.id.caseTypeRecord;
      TextView caseTypeRecord = ViewBindings.findChildViewById(rootView, id);
      if (caseTypeRecord == null) {
        break missingId;
      }

      id = R.id.remarksRecord;
      TextView remarksRecord = ViewBindings.findChildViewById(rootView, id);
      if (remarksRecord == null) {
        break missingId;
      }

      id = R.id.reportedOnRecord;
      TextView reportedOnRecord = ViewBindings.findChildViewById(rootView, id);
      if (reportedOnRecord == null) {
        break missingId;
      }

      id = R.id.symptomsRecord;
      TextView symptomsRecord = ViewBindings.findChildViewById(rootView, id);
      if (symptomsRecord == null) {
        break missingId;
      }

      id = R.id.treatmentRecord;
      TextView treatmentRecord = ViewBindings.findChildViewById(rootView, id);
      if (treatmentRecord == null) {
        break missingId;
      }

      // The cast runs only once all five children are found. A root that is not a RelativeLayout
      // throws ClassCastException here, not the missing-view error.
      return new ClinicVisitBinding((RelativeLayout) rootView, caseTypeRecord, remarksRecord,
          reportedOnRecord, symptomsRecord, treatmentRecord);
    }
    // getResourceName turns the integer ID into its resource name, so the message shows the view's
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
