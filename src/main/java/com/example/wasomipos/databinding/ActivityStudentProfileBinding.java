/*
 * Holds typed references to the seventeen required children of the activity_student_profile
 * layout: mostly TextViews, plus image views, a RelativeLayout, a CircleImageView and view3.
 * Callers get an instance from inflate, which builds the layout and passes its root to bind, or
 * from bind on a root already built from this layout. bind finds each child by id in a fixed order
 * and throws at the first one absent, so the constructor is reached only with every reference
 * non-null. getRoot returns the searched root as a ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.wasomipos.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityStudentProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView closeLargeImage;

    @NonNull
    public final RelativeLayout largeImageViewer;

    @NonNull
    public final ImageView largeStudentPhoto;

    @NonNull
    public final TextView popUpStudentAdmn;

    @NonNull
    public final TextView popUpStudentClass;

    @NonNull
    public final TextView popUpStudentName;

    @NonNull
    public final TextView studentAmdn;

    @NonNull
    public final TextView studentBooksBorrowed;

    @NonNull
    public final TextView studentClass;

    @NonNull
    public final TextView studentDispensaryVisits;

    @NonNull
    public final TextView studentExams;

    @NonNull
    public final TextView studentIndisciplineCases;

    @NonNull
    public final TextView studentName;

    /**
     * Typed as CircleImageView from the de.hdodenhof library, and bound from the id student_photo,
     * unlike the other fields, whose ids match their names.
     */
    @NonNull
    public final CircleImageView studentPhoto;

    @NonNull
    public final TextView studentStatus;

    @NonNull
    public final View view3;

    /**
     * Private and called only from bind, after all seventeen lookups have returned views; it
     * stores them without further checks.
     */
    private ActivityStudentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull ImageView closeLargeImage, @NonNull RelativeLayout largeImageViewer,
            @NonNull ImageView largeStudentPhoto, @NonNull TextView popUpStudentAdmn,
            @NonNull TextView popUpStudentClass, @NonNull TextView popUpStudentName, @NonNull TextView studentAmdn,
            @NonNull TextView studentBooksBorrowed, @NonNull TextView studentClass,
            @NonNull TextView studentDispensaryVisits, @NonNull TextView studentExams,
            @NonNull TextView studentIndisciplineCases, @NonNull TextView studentName,
            @NonNull CircleImageView studentPhoto, @NonNull TextView studentStatus, @NonNull View view3) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.closeLargeImage = closeLargeImage;
        this.largeImageViewer = largeImageViewer;
        this.largeStudentPhoto = largeStudentPhoto;
        this.popUpStudentAdmn = popUpStudentAdmn;
        this.popUpStudentClass = popUpStudentClass;
        this.popUpStudentName = popUpStudentName;
        this.studentAmdn = studentAmdn;
        this.studentBooksBorrowed = studentBooksBorrowed;
        this.studentClass = studentClass;
        this.studentDispensaryVisits = studentDispensaryVisits;
        this.studentExams = studentExams;
        this.studentIndisciplineCases = studentIndisciplineCases;
        this.studentName = studentName;
        this.studentPhoto = studentPhoto;
        this.studentStatus = studentStatus;
        this.view3 = view3;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, the type bind cast the root to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStudentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the caller must add getRoot() to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStudentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent, and that root is the view bind must search and cast. parent, if given,
        // still supplies layout params. Attaching happens through addView, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_student_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStudentProfileBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error below.
        int id;
        // The order runs backBtn, closeLargeImage, largeImageViewer and so on to view3. With both
        // studentExams and studentName missing, id holds studentExams when the break happens, so
        // only that one is reported.
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.closeLargeImage;
            ImageView closeLargeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeLargeImage == null) {
                break missingId;
            }

            id = R.id.largeImageViewer;
            // findChildViewById returns a generic type that is assigned to RelativeLayout here, so
            // a view of another class under this id fails with ClassCastException rather than
            // reaching the null check.
            RelativeLayout largeImageViewer = ViewBindings.findChildViewById(rootView, id);
            if (largeImageViewer == null) {
                break missingId;
            }

            id = R.id.largeStudentPhoto;
            ImageView largeStudentPhoto = ViewBindings.findChildViewById(rootView, id);
            if (largeStudentPhoto == null) {
                break missingId;
            }

            id = R.id.popUpStudentAdmn;
            TextView popUpStudentAdmn = ViewBindings.findChildViewById(rootView, id);
            if (popUpStudentAdmn == null) {
                break missingId;
            }

            id = R.id.popUpStudentClass;
            TextView popUpStudentClass = ViewBindings.findChildViewById(rootView, id);
            if (popUpStudentClass == null) {
                break missingId;
            }

            id = R.id.popUpStudentName;
            TextView popUpStudentName = ViewBindings.findChildViewById(rootView, id);
            if (popUpStudentName == null) {
                break missingId;
            }

            id = R.id.studentAmdn;
            TextView studentAmdn = ViewBindings.findChildViewById(rootView, id);
            if (studentAmdn == null) {
                break missingId;
            }

            id = R.id.studentBooksBorrowed;
            TextView studentBooksBorrowed = ViewBindings.findChildViewById(rootView, id);
            if (studentBooksBorrowed == null) {
                break missingId;
            }

            id = R.id.studentClass;
            TextView studentClass = ViewBindings.findChildViewById(rootView, id);
            if (studentClass == null) {
                break missingId;
            }

            id = R.id.studentDispensaryVisits;
            TextView studentDispensaryVisits = ViewBindings.findChildViewById(rootView, id);
            if (studentDispensaryVisits == null) {
                break missingId;
            }

            id = R.id.studentExams;
            TextView studentExams = ViewBindings.findChildViewById(rootView, id);
            if (studentExams == null) {
                break missingId;
            }

            id = R.id.studentIndisciplineCases;
            TextView studentIndisciplineCases = ViewBindings.findChildViewById(rootView, id);
            if (studentIndisciplineCases == null) {
                break missingId;
            }

            id = R.id.studentName;
            TextView studentName = ViewBindings.findChildViewById(rootView, id);
            if (studentName == null) {
                break missingId;
            }

            // This id is student_photo, so a failure here reports id/student_photo rather than a
            // name matching the field studentPhoto.
            id = R.id.student_photo;
            CircleImageView studentPhoto = ViewBindings.findChildViewById(rootView, id);
            if (studentPhoto == null) {
                break missingId;
            }

            id = R.id.studentStatus;
            TextView studentStatus = ViewBindings.findChildViewById(rootView, id);
            if (studentStatus == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            // Reached only when none of the seventeen lookups broke out. The root must be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new ActivityStudentProfileBinding((ConstraintLayout) rootView, backBtn, closeLargeImage,
                    largeImageViewer, largeStudentPhoto, popUpStudentAdmn, popUpStudentClass, popUpStudentName,
                    studentAmdn, studentBooksBorrowed, studentClass, studentDispensaryVisits, studentExams,
                    studentIndisciplineCases, studentName, studentPhoto, studentStatus, view3);
        }
        // Turns the failed id back into its package:type/entry name. For example, a missing
        // studentStatus gives a message ending in id/studentStatus, so the log names the layout
        // view to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
