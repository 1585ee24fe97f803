/*
 * Holds typed references to the views of the search_student layout so callers can reach them
 * without repeated lookups. An instance comes either from inflate, which builds
 * R.layout.search_student and hands its root to bind, or from bind called directly on an existing
 * view tree. bind resolves twenty-three child views in a fixed order and calls the private
 * constructor only when all of them are found. The first absent id stops the lookups with a
 * NullPointerException that names it. Every field is final, so an instance keeps the views found
 * at bind time.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

public final class SearchStudentBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is kept private and reached through getRoot, which narrows
   * the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView admNo;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ScrollView casesTab;

  @NonNull
  public final RecyclerView czsesList;

  @NonNull
  public final EditText dpAction;

  @NonNull
  public final LinearLayout icBox;

  @NonNull
  public final TextView icCount;

  @NonNull
  public final Button icPost;

  @NonNull
  public final EditText icRemark;

  @NonNull
  public final LinearLayout icSearchBox;

  @NonNull
  public final EditText icType;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ScrollView reportForm;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchStudent;

  @NonNull
  public final Button srchBtn;

  @NonNull
  public final TextView studentClass;

  @NonNull
  public final LinearLayout studentDetails;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final Button tabSwitcher;

  @NonNull
  public final TextView tabTitle;

  /**
   * view2 and view3 are bound as plain View, so only base View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private SearchStudentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView admNo,
      @NonNull ImageView backBtn, @NonNull ScrollView casesTab, @NonNull RecyclerView czsesList,
      @NonNull EditText dpAction, @NonNull LinearLayout icBox, @NonNull TextView icCount,
      @NonNull Button icPost, @NonNull EditText icRemark, @NonNull LinearLayout icSearchBox,
      @NonNull EditText icType, @NonNull TextView pageTitle, @NonNull ScrollView reportForm,
      @NonNull EditText searchInput, @NonNull LinearLayout searchStudent, @NonNull Button srchBtn,
      @NonNull TextView studentClass, @NonNull LinearLayout studentDetails,
      @NonNull TextView studentName, @NonNull Button tabSwitcher, @NonNull TextView tabTitle,
      @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.admNo = admNo;
    this.backBtn = backBtn;
    this.casesTab = casesTab;
    this.czsesList = czsesList;
    this.dpAction = dpAction;
    this.icBox = icBox;
    this.icCount = icCount;
    this.icPost = icPost;
    this.icRemark = icRemark;
    this.icSearchBox = icSearchBox;
    this.icType = icType;
    this.pageTitle = pageTitle;
    this.reportForm = reportForm;
    this.searchInput = searchInput;
    this.searchStudent = searchStudent;
    this.srchBtn = srchBtn;
    this.studentClass = studentClass;
    this.studentDetails = studentDetails;
    this.studentName = studentName;
    this.tabSwitcher = tabSwitcher;
    this.tabTitle = tabTitle;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Returns the same root instance on every call, which is the view that inflate attaches to
   * parent when asked.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SearchStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater so the root's layout attributes are resolved against it, but
   * attach is always false there. Attaching is done here with addView, and only when
   * attachToParent is true. bind runs afterwards, so the lookups see the same tree either way.
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static SearchStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the listed ids, including a root inflated elsewhere.
   * rootView itself must be a ConstraintLayout because of the cast at the end.
   */
  @NonNull
  public static SearchStudentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The lookups run in this fixed order and stop at the first miss. If both backBtn and icPost
      // are absent, only backBtn is reported.
      id = R.id.admNo;
      TextView admNo = ViewBindings.findChildViewById(rootView, id);
      if (admNo == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.casesTab;
      ScrollView casesTab = ViewBindings.findChildViewById(rootView, id);
      if (casesTab == null) {
        break missingId;
      }

      id = R.id.czsesList;
      RecyclerView czsesList = ViewBindings.findChildViewById(rootView, id);
      if (czsesList == null) {
        break missingId;
      }

      id = R.id.dpAction;
      EditText dpAction = ViewBindings.findChildViewById(rootView, id);
      if (dpAction == null) {
        break missingId;
      }

      id = R.id.icBox;
      LinearLayout icBox = ViewBindings.findChildViewById(rootView, id);
      if (icBox == null) {
        break missingId;
      }

      id = R.id.icCount;
      TextView icCount = ViewBindings.findChildViewById(rootView, id);
      if (icCount == null) {
        break missingId;
      }

      id = R.id.icPost;
      Button icPost = ViewBindings.findChildViewById(rootView, id);
      if (icPost == null) {
        break missingId;
      }

      id = R.id.icRemark;
      EditText icRemark = ViewBindings.findChildViewById(rootView, id);
      if (icRemark == null) {
        break missingId;
      }

      id = R.id.icSearchBox;
      LinearLayout icSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (icSearchBox == null) {
        break missingId;
      }

      id = R.id.icType;
      EditText icType = ViewBindings.findChildViewById(rootView, id);
      if (icType == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.reportForm;
      ScrollView reportForm = ViewBindings.findChildViewById(rootView, id);
      if (reportForm == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchStudent;
      LinearLayout searchStudent = ViewBindings.findChildViewById(rootView, id);
      if (searchStudent == null) {
        break missingId;
      }

      id = R.id.srchBtn;
      Button srchBtn = ViewBindings.findChildViewById(rootView, id);
      if (srchBtn == null) {
        break missingId;
      }

      id = R.id.studentClass;
      TextView studentClass = ViewBindings.findChildViewById(rootView, id);
      if (studentClass == null) {
        break missingId;
      }

      id = R.id.studentDetails;
      LinearLayout studentDetails = ViewBindings.findChildViewById(rootView, id);
      if (studentDetails == null) {
        break missingId;
      }

      id = R.id.studentName;
      TextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.tabSwitcher;
      Button tabSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (tabSwitcher == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The cast throws
      // ClassCastException if the root is some other view type.
      return new SearchStudentBinding((ConstraintLayout) rootView, admNo, backBtn, casesTab,
          czsesList, dpAction, icBox, icCount, icPost, icRemark, icSearchBox, icType, pageTitle,
          reportForm, searchInput, searchStudent, srchBtn, studentClass, studentDetails, studentName,
          tabSwitcher, tabTitle, view2, view3);
    }
    // id still holds the last id tried. getResourceName returns the full name in
    // package:type/entry form, so a missing srchBtn gives a message ending in :id/srchBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block. A layout that lacks a
    // required view fails here at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
