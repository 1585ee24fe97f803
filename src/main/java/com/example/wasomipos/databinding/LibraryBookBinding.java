/*
 * Wraps the library_book layout, a RelativeLayout root holding two text views and a Button, and
 * exposes them as typed fields. inflate creates the views and passes the root to bind. bind finds
 * the three children by ID in order and builds the binding, or throws naming the first one it
 * cannot find.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class LibraryBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final Button returnButton;

  @NonNull
  public final TextView returnDate;

  private LibraryBookBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookTitle,
      @NonNull Button returnButton, @NonNull TextView returnDate) {
    this.rootView = rootView;
    this.bookTitle = bookTitle;
    this.returnButton = returnButton;
    this.returnDate = returnDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is added to it below, only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.library_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryBookBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Each lookup records its ID in id before searching, so a break leaves the missing view's ID
    // for the error path.
    missingId: {
      id = R.id.bookTitle;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.returnButton;
      // The lookup is cast to Button by the declared type. A different view class at returnButton
      // throws ClassCastException instead of breaking out.
      Button returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.returnDate;
      TextView returnDate = ViewBindings.findChildViewById(rootView, id);
      if (returnDate == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type would be.
      return new LibraryBookBinding((RelativeLayout) rootView, bookTitle, returnButton, returnDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
