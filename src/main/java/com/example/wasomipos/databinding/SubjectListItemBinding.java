/*
 * Binds the subject_list_item layout, a RelativeLayout with headerText, subHeader and an image
 * view named studentsList, to final fields. inflate creates the layout and calls bind. bind
 * resolves the three ids in order and fails fast on the first one that is missing.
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

public final class SubjectListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView studentsList;

  @NonNull
  public final TextView subHeader;

  private SubjectListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView headerText,
      @NonNull ImageView studentsList, @NonNull TextView subHeader) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.studentsList = studentsList;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params at inflation time; the view is actually added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.subject_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // studentsList is bound as an ImageView, so the view under that id must be an ImageView or a
      // subclass of it.
      id = R.id.studentsList;
      ImageView studentsList = ViewBindings.findChildViewById(rootView, id);
      if (studentsList == null) {
        break missingId;
      }

      id = R.id.subHeader;
      TextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // Only reached after all three lookups succeed; the root must be a RelativeLayout for the
      // cast.
      return new SubjectListItemBinding((RelativeLayout) rootView, headerText, studentsList,
          subHeader);
    }
    // id still holds the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
