/*
 * Turns the activity_auth layout into an object that holds its root ConstraintLayout and ten child
 * views as final fields, including two TextInputLayout views and two TextInputEditText views. Both
 * inflate overloads end in bind, which looks up each child by resource ID in a fixed order. The
 * first lookup that finds nothing throws a NullPointerException naming that ID, so an instance is
 * built only when all ten are present.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar authWait;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final Button loginBtn;

  /**
   * The password field and passwordLayout are bound as separate views with separate IDs, so each
   * must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView sltnText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextInputEditText username;

  @NonNull
  public final TextInputLayout usernameLayout;

  @NonNull
  public final TextView webPortal;

  /**
   * Private, so instances come only from bind, which has checked each of the eleven arguments for
   * null.
   */
  private ActivityAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar authWait,
      @NonNull ImageView imageView9, @NonNull Button loginBtn, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView sltnText, @NonNull TextView textView,
      @NonNull TextInputEditText username, @NonNull TextInputLayout usernameLayout,
      @NonNull TextView webPortal) {
    this.rootView = rootView;
    this.authWait = authWait;
    this.imageView9 = imageView9;
    this.loginBtn = loginBtn;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.sltnText = sltnText;
    this.textView = textView;
    this.username = username;
    this.usernameLayout = usernameLayout;
    this.webPortal = webPortal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters. The addView
    // below attaches the root when asked, and it fails with a NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id still holding the ID just tried;
    // the code after the block reports it.
    missingId: {
      id = R.id.authWait;
      ProgressBar authWait = ViewBindings.findChildViewById(rootView, id);
      if (authWait == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      // If both loginBtn and username are absent, the error names loginBtn, since lookups stop at
      // the first miss and this check runs earlier.
      id = R.id.loginBtn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sltnText;
      TextView sltnText = ViewBindings.findChildViewById(rootView, id);
      if (sltnText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.usernameLayout;
      TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      // The ID web_portal is bound to the camel-case field webPortal.
      id = R.id.web_portal;
      TextView webPortal = ViewBindings.findChildViewById(rootView, id);
      if (webPortal == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityAuthBinding((ConstraintLayout) rootView, authWait, imageView9, loginBtn,
          password, passwordLayout, sltnText, textView, username, usernameLayout, webPortal);
    }
    // getResourceName returns the full package:type/name form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
