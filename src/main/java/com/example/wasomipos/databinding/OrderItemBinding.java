/*
 * Wraps the order_item layout, a RelativeLayout root holding two text views and a Button, as typed
 * fields. Both inflate overloads create the views and delegate to bind. bind looks up orderId,
 * orderPrice and orderStudent in that order and either builds the binding or throws naming the
 * first one it cannot find.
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

public final class OrderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final Button orderPrice;

  @NonNull
  public final TextView orderStudent;

  private OrderItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView orderId,
      @NonNull Button orderPrice, @NonNull TextView orderStudent) {
    this.rootView = rootView;
    this.orderId = orderId;
    this.orderPrice = orderPrice;
    this.orderStudent = orderStudent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make fitting layout params. Attaching is done
    // separately below, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id is set before each search, so whichever check breaks out leaves its own ID for the
    // message. With orderPrice absent, orderId has been found and orderStudent is never searched.
    missingId: {
      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.orderPrice;
      // The declared Button type decides the cast in the generic lookup. A view of another class
      // at this ID gives ClassCastException, not a break.
      Button orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.orderStudent;
      TextView orderStudent = ViewBindings.findChildViewById(rootView, id);
      if (orderStudent == null) {
        break missingId;
      }

      // Runs only after all three children are found. The cast needs the layout root to be a
      // RelativeLayout.
      return new OrderItemBinding((RelativeLayout) rootView, orderId, orderPrice, orderStudent);
    }
    // This error path is reached only via a break, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
