/*
 * Wraps the product_category layout, whose root is itself the only view, a TextView. rootView and
 * tvCategory therefore refer to the same object, so bind needs no child lookups and cannot report
 * a missing child.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wasomipos.R;

public final class ProductCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCategory;

  private ProductCategoryBinding(@NonNull TextView rootView, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCategoryBinding bind(@NonNull View rootView) {
    // An explicit null check is the only failure from a missing view here, since there are no
    // child lookups to fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the category text view, so it is cast directly. A root of another view class
    // throws ClassCastException.
    TextView tvCategory = (TextView) rootView;

    // The same view is passed twice, so changing tvCategory changes the view returned by getRoot.
    return new ProductCategoryBinding((TextView) rootView, tvCategory);
  }
}
