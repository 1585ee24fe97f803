/*
 * Wraps the order_item_view layout, whose root is a CardView rather than a RelativeLayout, holding
 * three Buttons, three text views and a TableLayout. inflate builds the views and hands the root
 * to bind. bind checks the seven children in field order and returns the binding only when every
 * one is found. Otherwise it throws naming the first absent ID, so each field of a returned
 * binding refers to a view inside this card.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class OrderItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnPreparing;

  @NonNull
  public final Button btnReady;

  @NonNull
  public final Button btnServed;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TableLayout itemTable;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView paymentStatus;

  private OrderItemViewBinding(@NonNull CardView rootView, @NonNull Button btnPreparing,
      @NonNull Button btnReady, @NonNull Button btnServed, @NonNull TextView createdAt,
      @NonNull TableLayout itemTable, @NonNull TextView orderId, @NonNull TextView paymentStatus) {
    this.rootView = rootView;
    this.btnPreparing = btnPreparing;
    this.btnReady = btnReady;
    this.btnServed = btnServed;
    this.createdAt = createdAt;
    this.itemTable = itemTable;
    this.orderId = orderId;
    this.paymentStatus = paymentStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // The return type is narrowed to CardView, so callers get card-specific methods without
    // casting the root.
    return rootView;
  }

  @NonNull
  public static OrderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the optional attach below is controlled by attachToParent
    // alone. The parent only supplies layout params unless that flag is true, and then it must be
    // non-null.
    View root = inflater.inflate(R.layout.order_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Seven lookups run in order: btnPreparing, btnReady, btnServed, createdAt, itemTable,
    // orderId, paymentStatus. If btnReady and itemTable are both absent, the message names
    // btnReady, since the first failed check ends the search.
    missingId: {
      id = R.id.btnPreparing;
      Button btnPreparing = ViewBindings.findChildViewById(rootView, id);
      if (btnPreparing == null) {
        break missingId;
      }

      id = R.id.btnReady;
      Button btnReady = ViewBindings.findChildViewById(rootView, id);
      if (btnReady == null) {
        break missingId;
      }

      id = R.id.btnServed;
      Button btnServed = ViewBindings.findChildViewById(rootView, id);
      if (btnServed == null) {
        break missingId;
      }

      id = R.id.createdAt;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.itemTable;
      // The generic lookup is cast to TableLayout by this declaration. A view of another class at
      // itemTable throws ClassCastException rather than taking the missing-view path.
      TableLayout itemTable = ViewBindings.findChildViewById(rootView, id);
      if (itemTable == null) {
        break missingId;
      }

      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.paymentStatus;
      TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      // The cast to CardView runs only after all seven children resolve. A layout whose root is
      // not a CardView fails here.
      return new OrderItemViewBinding((CardView) rootView, btnPreparing, btnReady, btnServed,
          createdAt, itemTable, orderId, paymentStatus);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
