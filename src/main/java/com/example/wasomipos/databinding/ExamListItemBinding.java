/*
 * Wraps the exam_list_item layout, a RelativeLayout root holding three text views and one image
 * view, and exposes them as typed fields. inflate builds the view tree and hands it to bind. bind
 * resolves each child by ID and returns a complete binding, or throws for the first ID it cannot
 * find.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class ExamListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView examClass;

  @NonNull
  public final ImageView examResults;

  @NonNull
  public final TextView examSubject;

  @NonNull
  public final TextView examTitle;

  private ExamListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView examClass,
      @NonNull ImageView examResults, @NonNull TextView examSubject, @NonNull TextView examTitle) {
    this.rootView = rootView;
    this.examClass = examClass;
    this.examResults = examResults;
    this.examSubject = examSubject;
    this.examTitle = examTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it below, only when
    // attachToParent is true, and a null parent in that case would throw.
    View root = inflater.inflate(R.layout.exam_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamListItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // The four lookups run in field order, so the first absent ID is the one reported. A layout
    // missing both examSubject and examTitle reports examSubject.
    missingId: {
      id = R.id.examClass;
      TextView examClass = ViewBindings.findChildViewById(rootView, id);
      if (examClass == null) {
        break missingId;
      }

      id = R.id.examResults;
      // findChildViewById is generic, so the declared type decides the cast. A view at this ID
      // that is not an ImageView fails with ClassCastException rather than the null check.
      ImageView examResults = ViewBindings.findChildViewById(rootView, id);
      if (examResults == null) {
        break missingId;
      }

      id = R.id.examSubject;
      TextView examSubject = ViewBindings.findChildViewById(rootView, id);
      if (examSubject == null) {
        break missingId;
      }

      id = R.id.examTitle;
      TextView examTitle = ViewBindings.findChildViewById(rootView, id);
      if (examTitle == null) {
        break missingId;
      }

      return new ExamListItemBinding((RelativeLayout) rootView, examClass, examResults, examSubject,
          examTitle);
    }
    // This line is reached only through a break, and id then holds the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
