package com.example.wasomipos;

import static com.example.wasomipos.Screens.idle;
import static com.example.wasomipos.Screens.next;
import static com.example.wasomipos.Screens.shown;
import static com.example.wasomipos.Screens.startClean;
import static com.example.wasomipos.StubBackend.shownText;
import static com.example.wasomipos.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Students menu, student search and profile, registration, clinic and the searches that open nothing (S3, S4, S7, S14). */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {
    private SharedPreferences sharedData;

    @Before
    public void setUp() throws Exception {
        sharedData = startClean();
    }

    /** S3: Home -> Students -> SearchStudent (errors, then 1001) -> StudentProfile with photo and counts -> Library, Clinic, Indiscipline. */
    @Test
    public void studentProfile() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Activity students = follow(home, shown(home, "Student profiles"), Students.class);
        SearchStudent search = follow(students, students.findViewById(R.id.searchStudent), SearchStudent.class);

        // empty search: refused on the screen
        search.srchBtn.performClick();
        assertEquals("Enter a valid admission number to search student", ShadowToast.getTextOfLatestToast());
        assertEquals("Search", search.srchBtn.getText().toString());
        // unknown admission number: the server's message, still on this screen
        String unknown = "X" + System.nanoTime();
        search(search, unknown, "No student with admission number " + unknown);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("", sharedData.getString("student_id", ""));

        search(search, "1001", "Student found: Jane Wanjiru");
        StudentProfile profile = next(search, StudentProfile.class);
        assertEquals("Jane Wanjiru", profile.studentName.getText().toString());
        assertEquals("Admission No: 1001", profile.studentAmdn.getText().toString());
        assertEquals("Form 2 East", profile.studentClass.getText().toString());
        // seeded: two books, one clinic visit (others' tests may add more)
        waitFor(() -> profile.student_photo.getDrawable() instanceof BitmapDrawable);
        assertTrue(count(profile.studentBooksBorrowed) >= 2);
        assertTrue(count(profile.studentDispensaryVisits) >= 1);
        assertTrue(count(profile.studentIndisciplineCases) >= 0);

        // the photo opens the large view with the student's details
        assertEquals(View.GONE, profile.largeImageViewer.getVisibility());
        profile.student_photo.performClick();
        assertEquals(View.VISIBLE, profile.largeImageViewer.getVisibility());
        waitFor(() -> profile.largeStudentPhoto.getDrawable() instanceof BitmapDrawable);
        String large = shownText(profile.largeImageViewer);
        assertTrue(large, large.contains("Jane Wanjiru") && large.contains("Admission No: 1001") && large.contains("Form 2 East"));
        profile.closeLargeImage.performClick();
        assertEquals(View.GONE, profile.largeImageViewer.getVisibility());

        shown(profile, "Library: books borrowed").performClick();
        assertEquals(Library.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        shown(profile, "Clinic visits").performClick();
        assertEquals(Clinic.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        shown(profile, "Indiscipline cases").performClick();
        assertEquals(Indiscipline.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** S4: Students -> AddStudent: photo, details, contacts, upload; then the new student is found by SearchStudent. */
    @Test
    public void registerStudent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity students = Robolectric.buildActivity(Students.class).setup().get();
        AddStudent add = follow(students, students.findViewById(R.id.view3), AddStudent.class);

        // no photo yet: NEXT is not offered, and pressed anyway it stays on step 1
        assertEquals(View.INVISIBLE, add.nextBtn.getVisibility());
        add.nextBtn.performClick();
        assertEquals("Capture student's passport photo...", ShadowToast.getTextOfLatestToast());
        assertEquals("STEP 1: Student passport photo", add.regTitle.getText().toString());

        add.fab_camera.performClick();
        waitFor(() -> add.studentPhoto.getVisibility() == View.VISIBLE && add.nextBtn.getVisibility() == View.VISIBLE);
        assertEquals("Passport photo captured", add.regDesc.getText().toString());
        add.nextBtn.performClick();
        assertEquals("STEP 2: Student Details", add.regTitle.getText().toString());

        add.nextBtn.performClick(); // empty details
        assertEquals("Enter all details...", ShadowToast.getTextOfLatestToast());
        assertEquals("STEP 2: Student Details", add.regTitle.getText().toString());
        String admn = "9" + (System.nanoTime() % 100000000L);
        add.std_fullName.setText("Amani Test " + admn);
        add.std_admn.setText(admn);
        add.std_class.setText("Form 1 North");
        add.nextBtn.performClick();
        assertEquals("STEP 3: Contact", add.regTitle.getText().toString());
        assertEquals("COMPLETE", add.nextBtn.getText().toString());

        add.nextBtn.performClick(); // empty contacts
        assertEquals("Enter all details...", ShadowToast.getTextOfLatestToast());
        assertEquals("STEP 3: Contact", add.regTitle.getText().toString());
        add.std_contact_name.setText("Rose Atieno");
        add.std_contact_rel.setText("Mother");
        add.std_contact_phone.setText("0700111222");
        add.nextBtn.performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(shownText(saved.getWindow().getDecorView()).contains("Student details saved successfully"));
        ((AlertDialog) saved).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // CLOSE
        idle();
        assertEquals(Home.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // the new student is now known to the server's search
        sharedData.edit().putInt("activity_id", 100).commit();
        SearchStudent search = Robolectric.buildActivity(SearchStudent.class).setup().get();
        search(search, admn, "Student found: Amani Test " + admn);
        assertEquals("Form 1 North", sharedData.getString("student_class", ""));
        next(search, StudentProfile.class);
    }

    /** S7: Home -> SearchStudent -> Clinic: visits; empty form refused; a visit recorded shows in the list and in StudentProfile's count. */
    @Test
    public void clinicVisit() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        SearchStudent search = follow(home, shown(home, "Clinic visit"), SearchStudent.class);
        search(search, "1001", "Student found: Jane Wanjiru");
        Clinic clinic = next(search, Clinic.class);
        assertEquals("Jane Wanjiru", clinic.studentName.getText().toString());
        // her seeded visit is listed (others' tests may have added more)
        waitFor(() -> shownText(clinic.visitsList).contains("Headache"));
        int before = count(clinic.visitsCount);
        assertEquals(before, clinic.visitsList.getAdapter().getItemCount());

        clinic.addVisit.performClick();
        assertEquals(View.VISIBLE, clinic.visitForm.getVisibility());
        clinic.submitVisit.performClick(); // empty form
        assertEquals("Failed . Enter all details.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, clinic.visitForm.getVisibility());

        String remarks = "Rest " + System.nanoTime();
        clinic.caseType.setText("Stomach ache");
        clinic.symptoms.setText("Cramps");
        clinic.treatment.setText("Antacid");
        clinic.remarks.setText(remarks);
        clinic.submitVisit.performClick();
        waitFor(() -> count(clinic.visitsCount) == before + 1);
        assertEquals("Clinic visit recorded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, clinic.visitsList.getVisibility());
        clinic.visitsList.scrollToPosition(before); // the new row is the last one
        waitFor(() -> shownText(clinic.visitsList).contains(remarks));

        // the profile of the same student counts the new visit
        StudentProfile profile = Robolectric.buildActivity(StudentProfile.class).setup().get();
        waitFor(() -> count(profile.studentDispensaryVisits) == before + 1);
    }

    /** S14: Home's games kit (104) and co-curricular (106) searches store the student and show the server's message; no screen opens. */
    @Test
    public void otherSearches() {
        String[][] cases = {{"Borrow games kit", "1002", "2", "Brian Otieno"}, {"Co-curricular activities", "1003", "3", "Faith Chebet"}};
        for (String[] c : cases) {
            sharedData.edit().clear().commit();
            Activity home = Robolectric.buildActivity(Home.class).setup().get();
            SearchStudent search = follow(home, shown(home, c[0]), SearchStudent.class);
            search(search, c[1], "Student found: " + c[3]);
            assertEquals(c[2], sharedData.getString("student_id", ""));
            assertEquals(c[1], sharedData.getString("student_admn", ""));
            assertEquals(c[3], sharedData.getString("student_name", ""));
            assertNull(shadowOf(search).getNextStartedActivity());
            assertFalse(search.isFinishing());
        }
    }

    // ---- helpers ----

    /** Types the admission number, taps Search and waits for the server's message. */
    private static void search(SearchStudent search, String admn, String message) {
        int toasts = ShadowToast.shownToastCount();
        search.searchInput.setText(admn);
        search.srchBtn.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals("Search", search.srchBtn.getText().toString());
    }

    private static int count(TextView view) {
        return Integer.parseInt(view.getText().toString().trim());
    }

    /** Clicks the view and builds the activity it starts. */
    private static <T extends Activity> T follow(Activity from, View clicked, Class<T> type) {
        clicked.performClick();
        return next(from, type);
    }
}
