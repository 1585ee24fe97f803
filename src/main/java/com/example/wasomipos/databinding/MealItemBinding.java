/*
 * Wraps the meal_item layout, a RelativeLayout root with two text views and a Button, and exposes
 * them as typed fields. inflate creates the views and passes the root to bind. bind finds each
 * child by ID and returns a binding holding all three, or throws naming the first absent ID.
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

public final class MealItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mealDesc;

  @NonNull
  public final Button mealPrice;

  @NonNull
  public final TextView mealTitle;

  private MealItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView mealDesc,
      @NonNull Button mealPrice, @NonNull TextView mealTitle) {
    this.rootView = rootView;
    this.mealDesc = mealDesc;
    this.mealPrice = mealPrice;
    this.mealTitle = mealTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. The view is added below
    // only if attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.meal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Checks run mealDesc, mealPrice, mealTitle in turn. id always holds the ID most recently
    // searched, which is the one reported after a break.
    missingId: {
      id = R.id.mealDesc;
      TextView mealDesc = ViewBindings.findChildViewById(rootView, id);
      if (mealDesc == null) {
        break missingId;
      }

      id = R.id.mealPrice;
      // Typed as Button by this declaration. A different view class at mealPrice throws
      // ClassCastException rather than taking the missing-view path.
      Button mealPrice = ViewBindings.findChildViewById(rootView, id);
      if (mealPrice == null) {
        break missingId;
      }

      id = R.id.mealTitle;
      TextView mealTitle = ViewBindings.findChildViewById(rootView, id);
      if (mealTitle == null) {
        break missingId;
      }

      // The root cast happens after all children are found, so a missing child is reported before
      // a wrong root type.
      return new MealItemBinding((RelativeLayout) rootView, mealDesc, mealPrice, mealTitle);
    }
    // Converts the stored integer ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
