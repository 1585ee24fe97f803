/*
 * Holds typed references to the eleven required children of the cart_item layout, whose root is a
 * CardView rather than a ConstraintLayout. inflate builds the layout and hands its root to bind,
 * and bind can also be called on a root already built from this layout. bind looks each child up
 * by id in a fixed order and throws at the first one missing, so every field of a returned
 * instance is non-null. getRoot returns the root typed as CardView.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class CartItemBinding implements ViewBinding {
    /**
     * Typed CardView because bind casts the root to that class, and getRoot hands it back with the
     * same type.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageButton btnBulkIncrease;

    @NonNull
    public final ImageButton btnDecrease;

    @NonNull
    public final ImageButton btnIncrease;

    @NonNull
    public final ImageView cartProductImage;

    @NonNull
    public final TextView cartProductName;

    @NonNull
    public final TextView cartProductPrice;

    @NonNull
    public final TextView cartProductQuantity;

    @NonNull
    public final LinearLayout qtyInputBox;

    @NonNull
    public final EditText qtyUpdate;

    @NonNull
    public final ImageButton removeItemFromCart;

    @NonNull
    public final ImageButton updateQuantity;

    /**
     * Private and reached only from bind once all eleven lookups have succeeded, so it stores the
     * views without checks.
     */
    private CartItemBinding(@NonNull CardView rootView, @NonNull ImageButton btnBulkIncrease,
            @NonNull ImageButton btnDecrease, @NonNull ImageButton btnIncrease, @NonNull ImageView cartProductImage,
            @NonNull TextView cartProductName, @NonNull TextView cartProductPrice,
            @NonNull TextView cartProductQuantity, @NonNull LinearLayout qtyInputBox, @NonNull EditText qtyUpdate,
            @NonNull ImageButton removeItemFromCart, @NonNull ImageButton updateQuantity) {
        this.rootView = rootView;
        this.btnBulkIncrease = btnBulkIncrease;
        this.btnDecrease = btnDecrease;
        this.btnIncrease = btnIncrease;
        this.cartProductImage = cartProductImage;
        this.cartProductName = cartProductName;
        this.cartProductPrice = cartProductPrice;
        this.cartProductQuantity = cartProductQuantity;
        this.qtyInputBox = qtyInputBox;
        this.qtyUpdate = qtyUpdate;
        this.removeItemFromCart = removeItemFromCart;
        this.updateQuantity = updateQuantity;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the CardView that bind cast, the same object passed in as rootView.
        return rootView;
    }

    @NonNull
    public static CartItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must place getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the CardView root itself, not parent, so bind
        // can search and cast it; parent, when given, still supplies layout params. With
        // attachToParent true the root is added by addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.cart_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CartItemBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error below.
        int id;
        // The lookups run btnBulkIncrease first and updateQuantity last. If qtyUpdate and
        // removeItemFromCart are both absent, the error names qtyUpdate because it is checked
        // earlier.
        missingId: {
            id = R.id.btnBulkIncrease;
            ImageButton btnBulkIncrease = ViewBindings.findChildViewById(rootView, id);
            if (btnBulkIncrease == null) {
                break missingId;
            }

            id = R.id.btnDecrease;
            ImageButton btnDecrease = ViewBindings.findChildViewById(rootView, id);
            if (btnDecrease == null) {
                break missingId;
            }

            id = R.id.btnIncrease;
            ImageButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
            if (btnIncrease == null) {
                break missingId;
            }

            id = R.id.cartProductImage;
            ImageView cartProductImage = ViewBindings.findChildViewById(rootView, id);
            if (cartProductImage == null) {
                break missingId;
            }

            id = R.id.cartProductName;
            TextView cartProductName = ViewBindings.findChildViewById(rootView, id);
            if (cartProductName == null) {
                break missingId;
            }

            id = R.id.cartProductPrice;
            TextView cartProductPrice = ViewBindings.findChildViewById(rootView, id);
            if (cartProductPrice == null) {
                break missingId;
            }

            id = R.id.cartProductQuantity;
            TextView cartProductQuantity = ViewBindings.findChildViewById(rootView, id);
            if (cartProductQuantity == null) {
                break missingId;
            }

            id = R.id.qtyInputBox;
            LinearLayout qtyInputBox = ViewBindings.findChildViewById(rootView, id);
            if (qtyInputBox == null) {
                break missingId;
            }

            id = R.id.qtyUpdate;
            // Assigning the generic result to EditText adds a runtime cast, so a view of another
            // class under qtyUpdate throws ClassCastException here instead of reaching the null
            // check.
            EditText qtyUpdate = ViewBindings.findChildViewById(rootView, id);
            if (qtyUpdate == null) {
                break missingId;
            }

            id = R.id.removeItemFromCart;
            ImageButton removeItemFromCart = ViewBindings.findChildViewById(rootView, id);
            if (removeItemFromCart == null) {
                break missingId;
            }

            id = R.id.updateQuantity;
            ImageButton updateQuantity = ViewBindings.findChildViewById(rootView, id);
            if (updateQuantity == null) {
                break missingId;
            }

            // The root must be a CardView; a ConstraintLayout root, as in the activity layouts,
            // would make this cast throw ClassCastException.
            return new CartItemBinding((CardView) rootView, btnBulkIncrease, btnDecrease, btnIncrease, cartProductImage, cartProductName, cartProductPrice, cartProductQuantity, qtyInputBox, qtyUpdate, removeItemFromCart, updateQuantity);
        }
        // getResourceName gives the package:type/entry form, so a missing cartProductPrice
        // produces a message ending in id/cartProductPrice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
