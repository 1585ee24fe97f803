/*
 * Binds the student_marks layout, a RelativeLayout with four text views for admission, grade,
 * marks and name, to final fields. inflate builds the layout and then calls bind. bind finds each
 * child by id in a fixed order and builds the instance only when all four are present; otherwise
 * it throws, naming the first missing id.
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

public final class StudentMarksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView studentAdmn;

  @NonNull
  public final TextView studentGrade;

  @NonNull
  public final TextView studentMarks;

  @NonNull
  public final TextView studentName;

  /**
   * Private, so a fully populated instance can only come from bind. All four text views are
   * guaranteed non-null.
   */
  private StudentMarksBinding(@NonNull RelativeLayout rootView, @NonNull TextView studentAdmn,
      @NonNull TextView studentGrade, @NonNull TextView studentMarks, @NonNull TextView studentName) {
    this.rootView = rootView;
    this.studentAdmn = studentAdmn;
    this.studentGrade = studentGrade;
    this.studentMarks = studentMarks;
    this.studentName = studentName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentMarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach false; adding to parent is done with addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.student_marks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentMarksBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Order of the checks: studentAdmn, studentGrade, studentMarks, studentName. The first null
      // ends the block with id left at that view's id.
      id = R.id.studentAdmn;
      TextView studentAdmn = ViewBindings.findChildViewById(rootView, id);
      if (studentAdmn == null) {
        break missingId;
      }

      id = R.id.studentGrade;
      TextView studentGrade = ViewBindings.findChildViewById(rootView, id);
      if (studentGrade == null) {
        break missingId;
      }

      id = R.id.studentMarks;
      TextView studentMarks = ViewBindings.findChildViewById(rootView, id);
      if (studentMarks == null) {
        break missingId;
      }

      id = R.id.studentName;
      TextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new StudentMarksBinding((RelativeLayout) rootView, studentAdmn, studentGrade,
          studentMarks, studentName);
    }
    // For example, a layout lacking only studentName produces a message ending in :id/studentName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
