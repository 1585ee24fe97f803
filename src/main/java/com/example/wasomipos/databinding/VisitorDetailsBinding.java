/*
 * Binds the visitor_details layout, a RelativeLayout with a vstClockOut image and five text views
 * for time in, ID, name, phone and reason. Callers use inflate to build it, or bind on an existing
 * root. bind fetches the six children in a fixed order and builds the instance only when every one
 * is present. It otherwise throws a NullPointerException naming the first missing id.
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

public final class VisitorDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vstClockOut;

  @NonNull
  public final TextView vstTimeIn;

  @NonNull
  public final TextView vstrID;

  @NonNull
  public final TextView vstrName;

  @NonNull
  public final TextView vstrPhone;

  @NonNull
  public final TextView vstrReason;

  /**
   * Called only from bind with six non-null views, so each public field can be used without a null
   * check.
   */
  private VisitorDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vstClockOut,
      @NonNull TextView vstTimeIn, @NonNull TextView vstrID, @NonNull TextView vstrName,
      @NonNull TextView vstrPhone, @NonNull TextView vstrReason) {
    this.rootView = rootView;
    this.vstClockOut = vstClockOut;
    this.vstTimeIn = vstTimeIn;
    this.vstrID = vstrID;
    this.vstrName = vstrName;
    this.vstrPhone = vstrPhone;
    this.vstrReason = vstrReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then calls addView only when attachToParent is true. bind
    // then runs on the same root whether or not it was attached.
    View root = inflater.inflate(R.layout.visitor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Checks start with vstClockOut and end with vstrReason. If vstrID and vstrPhone are both
      // missing, the exception names vstrID.
      id = R.id.vstClockOut;
      ImageView vstClockOut = ViewBindings.findChildViewById(rootView, id);
      if (vstClockOut == null) {
        break missingId;
      }

      id = R.id.vstTimeIn;
      TextView vstTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (vstTimeIn == null) {
        break missingId;
      }

      id = R.id.vstrID;
      TextView vstrID = ViewBindings.findChildViewById(rootView, id);
      if (vstrID == null) {
        break missingId;
      }

      id = R.id.vstrName;
      TextView vstrName = ViewBindings.findChildViewById(rootView, id);
      if (vstrName == null) {
        break missingId;
      }

      id = R.id.vstrPhone;
      TextView vstrPhone = ViewBindings.findChildViewById(rootView, id);
      if (vstrPhone == null) {
        break missingId;
      }

      id = R.id.vstrReason;
      TextView vstrReason = ViewBindings.findChildViewById(rootView, id);
      if (vstrReason == null) {
        break missingId;
      }

      // Constructs the binding with the root cast to RelativeLayout; a root of another type throws
      // ClassCastException.
      return new VisitorDetailsBinding((RelativeLayout) rootView, vstClockOut, vstTimeIn, vstrID,
          vstrName, vstrPhone, vstrReason);
    }
    // Looks up the resource name of the id that failed, so the message reads "Missing required
    // view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
