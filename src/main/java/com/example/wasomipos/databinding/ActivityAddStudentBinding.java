/*
 * Turns the activity_add_student layout into an object that holds its root ConstraintLayout and
 * twenty-one child views as final fields, among them a CameraX PreviewView and a CircleImageView.
 * Both inflate overloads end in bind, which looks up each child by resource ID in a fixed order
 * and returns a new instance only if all of them are found. The first missing view ends the search
 * with a NullPointerException that names its ID, so no partly filled binding is ever returned.
 */
package com.example.wasomipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAddStudentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Bound from the ID camera_frame; underscored IDs become camel-case field names, as with
   * fab_camera, std_admn and std_fullName below.
   */
  @NonNull
  public final RelativeLayout cameraFrame;

  @NonNull
  public final LinearLayout contactStep;

  @NonNull
  public final LinearLayout detailsStep;

  @NonNull
  public final ImageView fabCamera;

  @NonNull
  public final Button nextBtn;

  /**
   * Typed as the CameraX PreviewView, so callers get that type directly without casting.
   */
  @NonNull
  public final PreviewView passportPreview;

  @NonNull
  public final LinearLayout photoStep;

  @NonNull
  public final Button prevBtn;

  @NonNull
  public final TextView regDesc;

  @NonNull
  public final TextView regTitle;

  @NonNull
  public final ProgressBar regWait;

  @NonNull
  public final TextInputEditText stdAdmn;

  @NonNull
  public final TextInputEditText stdClass;

  @NonNull
  public final TextInputEditText stdContactName;

  @NonNull
  public final TextInputEditText stdContactPhone;

  @NonNull
  public final TextInputEditText stdContactRel;

  @NonNull
  public final TextInputEditText stdFullName;

  @NonNull
  public final ImageView studentFace;

  /**
   * Typed as CircleImageView from the de.hdodenhof library rather than as a plain ImageView.
   */
  @NonNull
  public final CircleImageView studentPhoto;

  @NonNull
  public final View view3;

  /**
   * Private, so instances come only from bind, which passes the root and all twenty-one children
   * after checking each one for null.
   */
  private ActivityAddStudentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull RelativeLayout cameraFrame, @NonNull LinearLayout contactStep,
      @NonNull LinearLayout detailsStep, @NonNull ImageView fabCamera, @NonNull Button nextBtn,
      @NonNull PreviewView passportPreview, @NonNull LinearLayout photoStep,
      @NonNull Button prevBtn, @NonNull TextView regDesc, @NonNull TextView regTitle,
      @NonNull ProgressBar regWait, @NonNull TextInputEditText stdAdmn,
      @NonNull TextInputEditText stdClass, @NonNull TextInputEditText stdContactName,
      @NonNull TextInputEditText stdContactPhone, @NonNull TextInputEditText stdContactRel,
      @NonNull TextInputEditText stdFullName, @NonNull ImageView studentFace,
      @NonNull CircleImageView studentPhoto, @NonNull View view3) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cameraFrame = cameraFrame;
    this.contactStep = contactStep;
    this.detailsStep = detailsStep;
    this.fabCamera = fabCamera;
    this.nextBtn = nextBtn;
    this.passportPreview = passportPreview;
    this.photoStep = photoStep;
    this.prevBtn = prevBtn;
    this.regDesc = regDesc;
    this.regTitle = regTitle;
    this.regWait = regWait;
    this.stdAdmn = stdAdmn;
    this.stdClass = stdClass;
    this.stdContactName = stdContactName;
    this.stdContactPhone = stdContactPhone;
    this.stdContactRel = stdContactRel;
    this.stdFullName = stdFullName;
    this.studentFace = studentFace;
    this.studentPhoto = studentPhoto;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters. The addView
    // below attaches the root when asked, and it fails with a NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_add_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStudentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labeled block with id still holding the ID
    // it tried, and the code after the block turns that ID into the error message.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.camera_frame;
      RelativeLayout cameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = R.id.contactStep;
      LinearLayout contactStep = ViewBindings.findChildViewById(rootView, id);
      if (contactStep == null) {
        break missingId;
      }

      id = R.id.detailsStep;
      LinearLayout detailsStep = ViewBindings.findChildViewById(rootView, id);
      if (detailsStep == null) {
        break missingId;
      }

      id = R.id.fab_camera;
      ImageView fabCamera = ViewBindings.findChildViewById(rootView, id);
      if (fabCamera == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.passportPreview;
      PreviewView passportPreview = ViewBindings.findChildViewById(rootView, id);
      if (passportPreview == null) {
        break missingId;
      }

      id = R.id.photoStep;
      LinearLayout photoStep = ViewBindings.findChildViewById(rootView, id);
      if (photoStep == null) {
        break missingId;
      }

      id = R.id.prevBtn;
      Button prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.regDesc;
      TextView regDesc = ViewBindings.findChildViewById(rootView, id);
      if (regDesc == null) {
        break missingId;
      }

      id = R.id.regTitle;
      TextView regTitle = ViewBindings.findChildViewById(rootView, id);
      if (regTitle == null) {
        break missingId;
      }

      id = R.id.regWait;
      ProgressBar regWait = ViewBindings.findChildViewById(rootView, id);
      if (regWait == null) {
        break missingId;
      }

      id = R.id.std_admn;
      TextInputEditText stdAdmn = ViewBindings.findChildViewById(rootView, id);
      if (stdAdmn == null) {
        break missingId;
      }

      // If both std_class and view3 are absent, the error names std_class, since lookups stop at
      // the first miss and this check comes before the one for view3.
      id = R.id.std_class;
      TextInputEditText stdClass = ViewBindings.findChildViewById(rootView, id);
      if (stdClass == null) {
        break missingId;
      }

      id = R.id.std_contact_name;
      TextInputEditText stdContactName = ViewBindings.findChildViewById(rootView, id);
      if (stdContactName == null) {
        break missingId;
      }

      id = R.id.std_contact_phone;
      TextInputEditText stdContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (stdContactPhone == null) {
        break missingId;
      }

      id = R.id.std_contact_rel;
      TextInputEditText stdContactRel = ViewBindings.findChildViewById(rootView, id);
      if (stdContactRel == null) {
        break missingId;
      }

      id = R.id.std_fullName;
      TextInputEditText stdFullName = ViewBindings.findChildViewById(rootView, id);
      if (stdFullName == null) {
        break missingId;
      }

      id = R.id.studentFace;
      ImageView studentFace = ViewBindings.findChildViewById(rootView, id);
      if (studentFace == null) {
        break missingId;
      }

      id = R.id.studentPhoto;
      // A view with this ID that is not a CircleImageView fails with a ClassCastException at this
      // assignment, rather than being reported as missing.
      CircleImageView studentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (studentPhoto == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the cast throws a ClassCastException if
      // the given root is not a ConstraintLayout.
      return new ActivityAddStudentBinding((ConstraintLayout) rootView, backBtn, cameraFrame,
          contactStep, detailsStep, fabCamera, nextBtn, passportPreview, photoStep, prevBtn,
          regDesc, regTitle, regWait, stdAdmn, stdClass, stdContactName, stdContactPhone,
          stdContactRel, stdFullName, studentFace, studentPhoto, view3);
    }
    // getResourceName gives the full package:type/name form of the ID that was last tried, which
    // is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
