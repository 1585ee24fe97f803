/*
 * Holds typed references to the views of the activity_shop layout, so callers can reach them
 * without doing their own lookups. Either inflate overload builds the view tree from
 * R.layout.activity_shop and hands its root to bind. bind finds each required child by id under
 * that root, checks its class through the assignment, and stops at the first id it cannot find.
 * Only when every lookup succeeds does bind call the private constructor, which stores the root
 * and each child in final fields. A caller that already has an inflated tree can call bind
 * directly, and getRoot gives back the top-level ConstraintLayout to place on screen.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was bound from; a new tree needs a new bind call.
 */
public final class ActivityShopBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accBalance;

  @NonNull
  public final EditText accPin;

  @NonNull
  public final ImageView addProductStock;

  @NonNull
  public final ImageView addToCart;

  @NonNull
  public final TextView admNo;

  @NonNull
  public final TextView amtError;

  @NonNull
  public final Button billAgain;

  @NonNull
  public final LinearLayout billBox;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so bind requires the view with id
   * bill_student_photo to be that class or a subclass, not just any ImageView.
   */
  @NonNull
  public final CircleImageView billStudentPhoto;

  @NonNull
  public final ImageView cancelOrder;

  @NonNull
  public final RelativeLayout cartBox;

  @NonNull
  public final RecyclerView cartItemsList;

  @NonNull
  public final TextView cartProductName;

  @NonNull
  public final ImageView cartProductPhoto;

  @NonNull
  public final EditText cartProductQty;

  @NonNull
  public final RecyclerView catalogueCategories;

  @NonNull
  public final RecyclerView catalogueProducts;

  @NonNull
  public final ImageView catalogueSwitcher;

  @NonNull
  public final LinearLayout catalogueView;

  @NonNull
  public final ImageView closeCarBox;

  @NonNull
  public final ImageView closePaymentPopUp;

  @NonNull
  public final ImageView closeZoomedImage;

  @NonNull
  public final Button completeTransaction;

  @NonNull
  public final ProgressBar completeTransactionWait;

  @NonNull
  public final LinearLayout customerAccount;

  @NonNull
  public final ImageView deductProductStock;

  @NonNull
  public final Button nextStudent;

  @NonNull
  public final TextView orderAmountToPay;

  @NonNull
  public final TextView orderAmt;

  @NonNull
  public final LinearLayout orderDetails;

  @NonNull
  public final TextView orderItemsCount;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final RelativeLayout orderPaymentOptions;

  @NonNull
  public final Button payBill;

  @NonNull
  public final RadioButton paymentMpesa;

  @NonNull
  public final RadioButton paymentWasomi;

  @NonNull
  public final TextView pinError;

  @NonNull
  public final TextView postError;

  @NonNull
  public final LinearLayout processingBox;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final FrameLayout scannerContainer;

  @NonNull
  public final EditText shoppingAmt;

  @NonNull
  public final TextView studentClass;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final LinearLayout successBox;

  @NonNull
  public final TextView successMessage;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView transactionNote;

  /**
   * Declared as plain View, so any view class under id view3 satisfies bind, and callers get only
   * View methods unless they cast it themselves.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final LinearLayout wasomiPayPin;

  @NonNull
  public final RelativeLayout zoomedImageViewer;

  @NonNull
  public final TextView zoomedStudentAdmn;

  @NonNull
  public final TextView zoomedStudentClass;

  @NonNull
  public final TextView zoomedStudentName;

  @NonNull
  public final ImageView zoomedStudentPhoto;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null; arguments
   * must arrive in field order, and swapping two arguments of the same type, such as two
   * TextViews, would still compile but point fields at the wrong views.
   */
  private ActivityShopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accBalance,
      @NonNull EditText accPin, @NonNull ImageView addProductStock, @NonNull ImageView addToCart,
      @NonNull TextView admNo, @NonNull TextView amtError, @NonNull Button billAgain,
      @NonNull LinearLayout billBox, @NonNull CircleImageView billStudentPhoto,
      @NonNull ImageView cancelOrder, @NonNull RelativeLayout cartBox,
      @NonNull RecyclerView cartItemsList, @NonNull TextView cartProductName,
      @NonNull ImageView cartProductPhoto, @NonNull EditText cartProductQty,
      @NonNull RecyclerView catalogueCategories, @NonNull RecyclerView catalogueProducts,
      @NonNull ImageView catalogueSwitcher, @NonNull LinearLayout catalogueView,
      @NonNull ImageView closeCarBox, @NonNull ImageView closePaymentPopUp,
      @NonNull ImageView closeZoomedImage, @NonNull Button completeTransaction,
      @NonNull ProgressBar completeTransactionWait, @NonNull LinearLayout customerAccount,
      @NonNull ImageView deductProductStock, @NonNull Button nextStudent,
      @NonNull TextView orderAmountToPay, @NonNull TextView orderAmt,
      @NonNull LinearLayout orderDetails, @NonNull TextView orderItemsCount,
      @NonNull TextView orderNumber, @NonNull RelativeLayout orderPaymentOptions,
      @NonNull Button payBill, @NonNull RadioButton paymentMpesa,
      @NonNull RadioButton paymentWasomi, @NonNull TextView pinError, @NonNull TextView postError,
      @NonNull LinearLayout processingBox, @NonNull TextView productPrice,
      @NonNull RadioGroup radioGroup1, @NonNull RadioGroup radioGroup2,
      @NonNull FrameLayout scannerContainer, @NonNull EditText shoppingAmt,
      @NonNull TextView studentClass, @NonNull TextView studentName,
      @NonNull LinearLayout successBox, @NonNull TextView successMessage,
      @NonNull TextView textView12, @NonNull TextView transactionNote, @NonNull View view3,
      @NonNull LinearLayout wasomiPayPin, @NonNull RelativeLayout zoomedImageViewer,
      @NonNull TextView zoomedStudentAdmn, @NonNull TextView zoomedStudentClass,
      @NonNull TextView zoomedStudentName, @NonNull ImageView zoomedStudentPhoto) {
    // These are the live views in the tree, not snapshots, so changes made through any field show
    // directly in the displayed layout.
    this.rootView = rootView;
    this.accBalance = accBalance;
    this.accPin = accPin;
    this.addProductStock = addProductStock;
    this.addToCart = addToCart;
    this.admNo = admNo;
    this.amtError = amtError;
    this.billAgain = billAgain;
    this.billBox = billBox;
    this.billStudentPhoto = billStudentPhoto;
    this.cancelOrder = cancelOrder;
    this.cartBox = cartBox;
    this.cartItemsList = cartItemsList;
    this.cartProductName = cartProductName;
    this.cartProductPhoto = cartProductPhoto;
    this.cartProductQty = cartProductQty;
    this.catalogueCategories = catalogueCategories;
    this.catalogueProducts = catalogueProducts;
    this.catalogueSwitcher = catalogueSwitcher;
    this.catalogueView = catalogueView;
    this.closeCarBox = closeCarBox;
    this.closePaymentPopUp = closePaymentPopUp;
    this.closeZoomedImage = closeZoomedImage;
    this.completeTransaction = completeTransaction;
    this.completeTransactionWait = completeTransactionWait;
    this.customerAccount = customerAccount;
    this.deductProductStock = deductProductStock;
    this.nextStudent = nextStudent;
    this.orderAmountToPay = orderAmountToPay;
    this.orderAmt = orderAmt;
    this.orderDetails = orderDetails;
    this.orderItemsCount = orderItemsCount;
    this.orderNumber = orderNumber;
    this.orderPaymentOptions = orderPaymentOptions;
    this.payBill = payBill;
    this.paymentMpesa = paymentMpesa;
    this.paymentWasomi = paymentWasomi;
    this.pinError = pinError;
    this.postError = postError;
    this.processingBox = processingBox;
    this.productPrice = productPrice;
    this.radioGroup1 = radioGroup1;
    this.radioGroup2 = radioGroup2;
    this.scannerContainer = scannerContainer;
    this.shoppingAmt = shoppingAmt;
    this.studentClass = studentClass;
    this.studentName = studentName;
    this.successBox = successBox;
    this.successMessage = successMessage;
    this.textView12 = textView12;
    this.transactionNote = transactionNote;
    this.view3 = view3;
    this.wasomiPayPin = wasomiPayPin;
    this.zoomedImageViewer = zoomedImageViewer;
    this.zoomedStudentAdmn = zoomedStudentAdmn;
    this.zoomedStudentClass = zoomedStudentClass;
    this.zoomedStudentName = zoomedStudentName;
    this.zoomedStudentPhoto = zoomedStudentPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object bind received, so for the inflate overloads this is the root of the tree just
    // inflated.
    return rootView;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a container and is not
    // attached anywhere, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true: the parent only
    // supplies layout params for the root, and attaching is done by hand below so that inflate
    // returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, keeping the layout params set during inflation;
      // this happens before bind, so the root is already in the parent if bind then throws.
      parent.addView(root);
    }
    // Looks up the children in the new tree; see bind for what happens when one is absent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id in field order and builds the binding only if
   * none is missing; rootView can come from inflate or from a tree the caller inflated, as long as
   * it is a ConstraintLayout that contains every one of these ids.
   */
  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared before this labeled block so it stays in scope after it, and each break
    // leaves id holding the resource id whose lookup just failed; the label shares the name
    // missingId with the String below, which Java allows because labels and variables live in
    // separate namespaces.
    missingId: {
      // Each step sets id before its lookup, so a break reports the view that was actually
      // missing; doing the assignment after the lookup would report the previous view's id
      // instead.
      id = R.id.accBalance;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself, and returns null when nothing matches; because its return type is
      // generic, a view of the wrong class under this id throws ClassCastException at this
      // assignment instead of yielding null.
      TextView accBalance = ViewBindings.findChildViewById(rootView, id);
      // A null ends the labeled block at once, so the remaining lookups are skipped and only the
      // first missing id is ever reported.
      if (accBalance == null) {
        break missingId;
      }

      id = R.id.accPin;
      EditText accPin = ViewBindings.findChildViewById(rootView, id);
      if (accPin == null) {
        break missingId;
      }

      // Resource ids keep the names used in the layout, some snake_case and some camelCase, while
      // fields are always camelCase, so add_product_stock binds to addProductStock.
      id = R.id.add_product_stock;
      ImageView addProductStock = ViewBindings.findChildViewById(rootView, id);
      if (addProductStock == null) {
        break missingId;
      }

      id = R.id.add_to_cart;
      ImageView addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.admNo;
      TextView admNo = ViewBindings.findChildViewById(rootView, id);
      if (admNo == null) {
        break missingId;
      }

      id = R.id.amtError;
      TextView amtError = ViewBindings.findChildViewById(rootView, id);
      if (amtError == null) {
        break missingId;
      }

      id = R.id.billAgain;
      Button billAgain = ViewBindings.findChildViewById(rootView, id);
      if (billAgain == null) {
        break missingId;
      }

      id = R.id.billBox;
      LinearLayout billBox = ViewBindings.findChildViewById(rootView, id);
      if (billBox == null) {
        break missingId;
      }

      id = R.id.bill_student_photo;
      CircleImageView billStudentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (billStudentPhoto == null) {
        break missingId;
      }

      id = R.id.cancelOrder;
      ImageView cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.cart_box;
      RelativeLayout cartBox = ViewBindings.findChildViewById(rootView, id);
      if (cartBox == null) {
        break missingId;
      }

      id = R.id.cart_items_list;
      RecyclerView cartItemsList = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsList == null) {
        break missingId;
      }

      id = R.id.cart_product_name;
      TextView cartProductName = ViewBindings.findChildViewById(rootView, id);
      if (cartProductName == null) {
        break missingId;
      }

      id = R.id.cart_product_photo;
      ImageView cartProductPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cartProductPhoto == null) {
        break missingId;
      }

      id = R.id.cart_product_qty;
      EditText cartProductQty = ViewBindings.findChildViewById(rootView, id);
      if (cartProductQty == null) {
        break missingId;
      }

      id = R.id.catalogue_categories;
      RecyclerView catalogueCategories = ViewBindings.findChildViewById(rootView, id);
      if (catalogueCategories == null) {
        break missingId;
      }

      id = R.id.catalogue_products;
      RecyclerView catalogueProducts = ViewBindings.findChildViewById(rootView, id);
      if (catalogueProducts == null) {
        break missingId;
      }

      id = R.id.catalogue_switcher;
      ImageView catalogueSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (catalogueSwitcher == null) {
        break missingId;
      }

      id = R.id.catalogue_view;
      LinearLayout catalogueView = ViewBindings.findChildViewById(rootView, id);
      if (catalogueView == null) {
        break missingId;
      }

      id = R.id.close_car_box;
      ImageView closeCarBox = ViewBindings.findChildViewById(rootView, id);
      if (closeCarBox == null) {
        break missingId;
      }

      id = R.id.close_payment_pop_up;
      ImageView closePaymentPopUp = ViewBindings.findChildViewById(rootView, id);
      if (closePaymentPopUp == null) {
        break missingId;
      }

      id = R.id.closeZoomedImage;
      ImageView closeZoomedImage = ViewBindings.findChildViewById(rootView, id);
      if (closeZoomedImage == null) {
        break missingId;
      }

      id = R.id.complete_transaction;
      Button completeTransaction = ViewBindings.findChildViewById(rootView, id);
      if (completeTransaction == null) {
        break missingId;
      }

      id = R.id.complete_transaction_wait;
      ProgressBar completeTransactionWait = ViewBindings.findChildViewById(rootView, id);
      if (completeTransactionWait == null) {
        break missingId;
      }

      id = R.id.customer_account;
      LinearLayout customerAccount = ViewBindings.findChildViewById(rootView, id);
      if (customerAccount == null) {
        break missingId;
      }

      id = R.id.deduct_product_stock;
      ImageView deductProductStock = ViewBindings.findChildViewById(rootView, id);
      if (deductProductStock == null) {
        break missingId;
      }

      id = R.id.nextStudent;
      Button nextStudent = ViewBindings.findChildViewById(rootView, id);
      if (nextStudent == null) {
        break missingId;
      }

      id = R.id.order_amount_to_pay;
      TextView orderAmountToPay = ViewBindings.findChildViewById(rootView, id);
      if (orderAmountToPay == null) {
        break missingId;
      }

      id = R.id.order_amt;
      TextView orderAmt = ViewBindings.findChildViewById(rootView, id);
      if (orderAmt == null) {
        break missingId;
      }

      id = R.id.order_details;
      LinearLayout orderDetails = ViewBindings.findChildViewById(rootView, id);
      if (orderDetails == null) {
        break missingId;
      }

      id = R.id.order_items_count;
      TextView orderItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (orderItemsCount == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_payment_options;
      RelativeLayout orderPaymentOptions = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentOptions == null) {
        break missingId;
      }

      id = R.id.payBill;
      Button payBill = ViewBindings.findChildViewById(rootView, id);
      if (payBill == null) {
        break missingId;
      }

      id = R.id.payment_mpesa;
      // Checked as RadioButton, so a plain Button or a CheckBox carrying the id payment_mpesa
      // would fail the cast even though it is found.
      RadioButton paymentMpesa = ViewBindings.findChildViewById(rootView, id);
      if (paymentMpesa == null) {
        break missingId;
      }

      id = R.id.payment_wasomi;
      RadioButton paymentWasomi = ViewBindings.findChildViewById(rootView, id);
      if (paymentWasomi == null) {
        break missingId;
      }

      id = R.id.pinError;
      TextView pinError = ViewBindings.findChildViewById(rootView, id);
      if (pinError == null) {
        break missingId;
      }

      id = R.id.postError;
      TextView postError = ViewBindings.findChildViewById(rootView, id);
      if (postError == null) {
        break missingId;
      }

      id = R.id.processingBox;
      LinearLayout processingBox = ViewBindings.findChildViewById(rootView, id);
      if (processingBox == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.scanner_container;
      FrameLayout scannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (scannerContainer == null) {
        break missingId;
      }

      id = R.id.shoppingAmt;
      EditText shoppingAmt = ViewBindings.findChildViewById(rootView, id);
      if (shoppingAmt == null) {
        break missingId;
      }

      id = R.id.studentClass;
      TextView studentClass = ViewBindings.findChildViewById(rootView, id);
      if (studentClass == null) {
        break missingId;
      }

      id = R.id.studentName;
      TextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.successBox;
      LinearLayout successBox = ViewBindings.findChildViewById(rootView, id);
      if (successBox == null) {
        break missingId;
      }

      id = R.id.successMessage;
      TextView successMessage = ViewBindings.findChildViewById(rootView, id);
      if (successMessage == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.transaction_note;
      TextView transactionNote = ViewBindings.findChildViewById(rootView, id);
      if (transactionNote == null) {
        break missingId;
      }

      id = R.id.view3;
      // No class narrower than View is required here, so this lookup can fail only by returning
      // null.
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.wasomi_pay_pin;
      LinearLayout wasomiPayPin = ViewBindings.findChildViewById(rootView, id);
      if (wasomiPayPin == null) {
        break missingId;
      }

      id = R.id.zoomedImageViewer;
      RelativeLayout zoomedImageViewer = ViewBindings.findChildViewById(rootView, id);
      if (zoomedImageViewer == null) {
        break missingId;
      }

      id = R.id.zoomedStudentAdmn;
      TextView zoomedStudentAdmn = ViewBindings.findChildViewById(rootView, id);
      if (zoomedStudentAdmn == null) {
        break missingId;
      }

      id = R.id.zoomedStudentClass;
      TextView zoomedStudentClass = ViewBindings.findChildViewById(rootView, id);
      if (zoomedStudentClass == null) {
        break missingId;
      }

      id = R.id.zoomedStudentName;
      TextView zoomedStudentName = ViewBindings.findChildViewById(rootView, id);
      if (zoomedStudentName == null) {
        break missingId;
      }

      id = R.id.zoomedStudentPhoto;
      // Last lookup; reaching the return below means each id above resolved to a view of its
      // declared class.
      ImageView zoomedStudentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (zoomedStudentPhoto == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups succeed, so a root of another
      // class passes every id check and then throws ClassCastException here rather than the
      // missing-id exception.
      return new ActivityShopBinding((ConstraintLayout) rootView, accBalance, accPin,
          addProductStock, addToCart, admNo, amtError, billAgain, billBox, billStudentPhoto,
          cancelOrder, cartBox, cartItemsList, cartProductName, cartProductPhoto, cartProductQty,
          catalogueCategories, catalogueProducts, catalogueSwitcher, catalogueView, closeCarBox,
          closePaymentPopUp, closeZoomedImage, completeTransaction, completeTransactionWait,
          customerAccount, deductProductStock, nextStudent, orderAmountToPay, orderAmt,
          orderDetails, orderItemsCount, orderNumber, orderPaymentOptions, payBill, paymentMpesa,
          paymentWasomi, pinError, postError, processingBox, productPrice, radioGroup1, radioGroup2,
          scannerContainer, shoppingAmt, studentClass, studentName, successBox, successMessage,
          textView12, transactionNote, view3, wasomiPayPin, zoomedImageViewer, zoomedStudentAdmn,
          zoomedStudentClass, zoomedStudentName, zoomedStudentPhoto);
    }
    // Reached only through a break. For example, with accBalance and accPin present but
    // add_product_stock absent, id holds R.id.add_product_stock, and Resources.getResourceName
    // returns it in package:type/entry form ending in id/add_product_stock.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with that name appended, so callers catching
    // by type must catch this class; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
