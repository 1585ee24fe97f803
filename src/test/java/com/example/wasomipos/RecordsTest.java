/*
 * Robolectric tests for the record-keeping screens: library loans and returns, indiscipline cases,
 * visitor arrivals and departures, and exam marks with their count and average. Each test reaches
 * its screen through Home and SearchStudent, or through preferences written as the app stores
 * them. It submits the form empty or during a dropped request first, then for real. After that it
 * follows the next started activity that the reply's OK opens. Texts built from System.nanoTime
 * keep repeated runs apart on the stub server. The helpers find rows by scrolling the
 * RecyclerView, wait for a reply dialog by its title, and read counts back from the headers.
 */
package com.example.wasomipos;

import static com.example.wasomipos.Screens.next;
import static com.example.wasomipos.Screens.prefs;
import static com.example.wasomipos.Screens.shown;
import static com.example.wasomipos.Screens.startClean;
import static com.example.wasomipos.Screens.text;
import static com.example.wasomipos.StubBackend.shownText;
import static com.example.wasomipos.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Library (S5), indiscipline (S6), visitors (S8), exams and marks (S9). */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * The general message shown when a request fails as a dropped network does. failing() returns
     * the toast so it can be compared with this.
     */
    private static final String FAILED = "Sorry but the request failed. Kindly try again later.";

    @Before
    public void setUp() throws Exception {
        startClean();
    }

    // S5: Faith (1003) borrows a new book through the date dialog, then returns it.
    @Test
    public void library_listsAddsAndReturnsBooks() {
        Library library = searchFrom("Library", "1003", Library.class);
        waitFor(() -> list(library, R.id.booksList).getAdapter() != null);
        assertTrue(shownText(library).contains("Faith Chebet"));
        // Before anything is added, the header count must equal the number of rows.
        int before = list(library, R.id.booksList).getAdapter().getItemCount();
        assertEquals(Integer.toString(before), text(library, R.id.booksBorrowed));

        tap(library.findViewById(R.id.addBook));
        // The empty form is refused on the device with a toast, before any request is sent.
        tap(library.findViewById(R.id.submitBook));
        assertEquals("Failed . Enter all details.", ShadowToast.getTextOfLatestToast());

        // A nanoTime code makes the new book's row unique across runs.
        String code = "LIB-" + System.nanoTime();
        // The rows use the same ids, so look inside the form.
        View form = library.findViewById(R.id.bookForm);
        ((EditText) form.findViewById(R.id.bookCode)).setText(code);
        ((EditText) form.findViewById(R.id.bookTitle)).setText("River and the Source");
        ((EditText) form.findViewById(R.id.bookSubject)).setText("Literature");
        // The date dialog: pick a day two weeks ahead, then OK.
        tap(shown(library, "Pick Date"));
        Dialog calendar = ShadowDialog.getLatestDialog();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 14);
        ((DatePicker) calendar.findViewById(R.id.dpDate)).updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        tap(calendar.findViewById(R.id.dbirthOk));
        assertFalse(calendar.isShowing());
        // The picked day goes back into the return-date field as dd-MM-yyyy, while the list row
        // later shows it as dd/MM/yyyy.
        String dueText = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(due.getTime());
        assertEquals(dueText, text(form, R.id.returnDate));

        // the network drops the book: the general message, and the button back for another try
        assertEquals(FAILED, failing("postBorrowedBook", () -> tap(library.findViewById(R.id.submitBook))));
        // After the failure the button is back to "Submit Book", so the same form can be sent
        // again.
        assertEquals("Submit Book", text(library, R.id.submitBook));
        tap(library.findViewById(R.id.submitBook));
        ok("Book added successfully");
        // OK on the success dialog starts a fresh Library, which next follows.
        Library listed = next(library, Library.class);
        waitFor(() -> list(listed, R.id.booksList).getAdapter() != null);
        assertEquals(Integer.toString(before + 1), text(listed, R.id.booksBorrowed));
        View row = row(list(listed, R.id.booksList), "River and the Source - " + code);
        assertTrue(shownText(row).contains(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(due.getTime())));
        assertEquals("Return", text(row, R.id.returnButton));

        tap(row.findViewById(R.id.returnButton));
        ok("Book Returned");
        Library after = next(listed, Library.class);
        waitFor(() -> list(after, R.id.booksList).getAdapter() != null);
        // The count stays at before + 1 after the return, so returned books are still counted in
        // the header.
        assertEquals(Integer.toString(before + 1), text(after, R.id.booksBorrowed));
        assertEquals("Returned", text(row(list(after, R.id.booksList), code), R.id.returnButton));
    }

    // booksAdapter: a returned book (bkStatus "1") shows "Returned" on btn_primary and does nothing
    // when tapped; a book still out shows "Return" on btn_dark.
    @Test
    public void library_returnButtonFollowsBookState() {
        // Stores Jane as the chosen student directly, skipping SearchStudent, so Library opens on
        // her seeded books.
        storeStudent("1", "1001", "Jane Wanjiru", "Form 2 East");
        Library library = Robolectric.buildActivity(Library.class).setup().get();
        waitFor(() -> list(library, R.id.booksList).getAdapter() != null);
        RecyclerView books = list(library, R.id.booksList);

        Button returned = row(books, "Kidagaa Kimemwozea - LIB-0107").findViewById(R.id.returnButton);
        assertEquals("Returned", returned.getText().toString());
        // getCreatedFromResId ties the background to the drawable resource it was made from.
        assertEquals(R.drawable.btn_primary, shadowOf(returned.getBackground()).getCreatedFromResId());
        returned.performClick();
        assertEquals("Returned", returned.getText().toString());
        // No alert is raised: tapping a returned book asks nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Button out = row(books, "Blossoms of the Savannah - LIB-0042").findViewById(R.id.returnButton);
        assertEquals("Return", out.getText().toString());
        assertEquals(R.drawable.btn_dark, shadowOf(out.getBackground()).getCreatedFromResId());

        // the holder that showed the book still out, bound again to the returned one, does nothing either
        int returnedAt = books.getChildAdapterPosition(books.findContainingItemView(returned));
        books.getAdapter().onBindViewHolder(books.findContainingViewHolder(out), returnedAt);
        out.performClick();
        assertEquals("Returned", out.getText().toString());
    }

    // S6: Brian (1002) gets a new case; a case without remarks is refused.
    @Test
    public void indiscipline_listsAndReportsCases() {
        Indiscipline cases = searchFrom("Report indiscipline case", "1002", Indiscipline.class);
        waitFor(() -> list(cases, R.id.casesList).getAdapter() != null);
        assertTrue(shownText(cases).contains("Brian Otieno"));
        int before = list(cases, R.id.casesList).getAdapter().getItemCount();
        // Brian has at least one seeded case, and one is checked below.
        assertTrue(before >= 1);
        assertEquals(Integer.toString(before), text(cases, R.id.icCount));
        assertTrue(shownText(row(list(cases, R.id.casesList), "Late for morning preps")).contains("Lateness | Minor"));

        tap(cases.findViewById(R.id.addIdpCase));
        // The type and action lists come from the server when the form opens.
        waitFor(() -> cases.icType_Name != null && cases.da_Name != null);
        // The chosen type is shown with its severity, as "Fighting - Major".
        tap(cases.findViewById(R.id.icType));
        choose("Fighting");
        assertEquals("Fighting - Major", text(cases, R.id.icType));
        tap(cases.findViewById(R.id.dpAction));
        choose("Parent summoned");
        assertEquals("Parent summoned", text(cases, R.id.dpAction));
        tap(cases.findViewById(R.id.icPost));
        // Remarks are still empty, so the post is refused.
        assertEquals("All details required.", ShadowToast.getTextOfLatestToast());

        String remarks = "Fought at the dining hall " + System.nanoTime();
        type(cases, R.id.icRemark, remarks);
        assertEquals(FAILED, failing("indisciplineCase", () -> tap(cases.findViewById(R.id.icPost))));
        tap(cases.findViewById(R.id.icPost));
        // The count rises while the success alert is still showing, before OK opens the reloaded
        // list.
        AlertDialog done = alert("Indiscipline case reported successfully");
        assertEquals(Integer.toString(before + 1), text(cases, R.id.icCount));
        tapOk(done);
        Indiscipline listed = next(cases, Indiscipline.class);
        waitFor(() -> list(listed, R.id.casesList).getAdapter() != null);
        assertEquals(Integer.toString(before + 1), text(listed, R.id.icCount));
        String row = shownText(row(list(listed, R.id.casesList), remarks));
        // In the list, type and severity are joined with " | ", as "Fighting | Major".
        assertTrue(row, row.contains("Fighting | Major") && row.contains("Parent summoned"));
    }

    // S8: a visitor arrives through AddVisitor (empty form refused) and leaves through the row's clock-out icon.
    @Test
    public void visitors_arriveAndDepart() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        tap(shown(home, "Visitors"));
        Visitors visitors = next(home, Visitors.class);
        int before = visitorCount(visitors);
        assertTrue(shownText(row(list(visitors, R.id.visitorsList), "John Mwangi")).contains("TIME IN: 04/Mar/2024 09:30"));

        tap(visitors.findViewById(R.id.addVisitor));
        AddVisitor form = next(visitors, AddVisitor.class);
        // The empty form is refused before any request is sent.
        tap(form.findViewById(R.id.sbmtVisitorData));
        assertEquals("Failed . Enter all details.", ShadowToast.getTextOfLatestToast());
        String name = "Visitor " + System.nanoTime();
        type(form, R.id.vst_name, name);
        type(form, R.id.vst_phone, "0733111222");
        type(form, R.id.vst_reason, "Fees enquiry");
        // The day pattern is read in the default locale, because month names depend on it.
        SimpleDateFormat day = new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault());
        assertEquals(FAILED, failing("postSchoolVisit", () -> tap(form.findViewById(R.id.sbmtVisitorData))));
        assertEquals("Submit", text(form, R.id.sbmtVisitorData));
        // The day is taken before and after the post, so a run that crosses midnight still matches
        // one of them.
        String dayIn = day.format(new Date());
        tap(form.findViewById(R.id.sbmtVisitorData));
        ok("Visitor added successfully");
        String dayOut = day.format(new Date());
        // After OK the form reopens empty for the next visitor. Back from it leads to a reloaded
        // Visitors list.
        AddVisitor again = next(form, AddVisitor.class);
        assertEquals("", text(again, R.id.vst_name));
        again.onBackPressed();

        Visitors listed = next(again, Visitors.class);
        assertEquals(before + 1, visitorCount(listed));
        View row = row(list(listed, R.id.visitorsList), name);
        String shown = shownText(row);
        assertTrue(shown, shown.contains("TIME IN: " + dayIn) || shown.contains("TIME IN: " + dayOut));

        tap(row.findViewById(R.id.vstClockOut));
        // The clock-out icon asks first. The confirm is matched by its title.
        AlertDialog confirm = alert("Visitor Departure:");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ok("Visitor departure posted successfully");
        Visitors after = next(listed, Visitors.class);
        // The departed visitor drops out of the list, so the count returns to its earlier value.
        assertEquals(before, visitorCount(after));
        assertFalse(rows(list(after, R.id.visitorsList)).toString().contains(name));
    }

    // S9: Peter (staff 7, as his clock-in stores it) opens his Mathematics exam and posts a mark.
    @Test
    public void exams_showMarksAndAddOne() {
        // Stores staff 7 as a clock-in does, so Exams lists Peter's exams.
        clockedIn("7");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        tap(shown(home, "Exam results"));
        Exams exams = next(home, Exams.class);
        waitFor(() -> list(exams, R.id.examsList).getAdapter() != null);
        RecyclerView examList = list(exams, R.id.examsList);
        // Peter has two exams listed.
        assertEquals(2, examList.getAdapter().getItemCount());
        assertTrue(shownText(row(examList, "End Term 1 2024")).contains("Physics(232) | Form 3 West"));
        View maths = row(examList, "Mid Term 1 2024");
        assertTrue(shownText(maths).contains("Mathematics(121) | Form 2 East"));
        // The studentsList view inside the row opens Results for that exam.
        tap(maths.findViewById(R.id.studentsList));

        Results results = next(exams, Results.class);
        waitFor(() -> list(results, R.id.marksList).getAdapter() != null);
        assertEquals("Mid Term 1 2024\nMathematics(121)\nForm 2 East",
                text(results, R.id.examTitle) + "\n" + text(results, R.id.examSubject) + "\n" + text(results, R.id.examClass));
        List<String> rows = rows(list(results, R.id.marksList));
        assertTrue(rows.toString(), rows.contains("B+\n72\nJane Wanjiru\nADMN NO: 1001\n"));
        // Whether Brian already has a mark decides whether posting his mark adds a row.
        boolean brianListed = rows.toString().contains("ADMN NO: 1002");

        tap(results.findViewById(R.id.addMrks));
        tap(results.findViewById(R.id.submitMarks));
        assertEquals("Failed . Enter student's Admission number, marks and remarks.", ShadowToast.getTextOfLatestToast());
        // refused by the server, then cut off: the message each time, and the button back to "Submit Marks"
        fillMark(results, "9999", "60");
        tap(results.findViewById(R.id.submitMarks));
        waitFor(() -> "Submit Marks".equals(text(results, R.id.submitMarks)));
        // The server's refusal is shown as a toast, and the button returns to "Submit Marks".
        assertEquals("No student with admission number 9999", ShadowToast.getTextOfLatestToast());
        assertEquals(FAILED, failing("postMarks", () -> tap(results.findViewById(R.id.submitMarks))));
        assertEquals("Submit Marks", text(results, R.id.submitMarks));
        // A mark that varies between runs, so the posted row shows this run's value.
        String mark = Integer.toString(40 + (int) (System.nanoTime() % 50));
        postMark(results, "1002", mark);
        Results after = next(results, Results.class);
        waitFor(() -> list(after, R.id.marksList).getAdapter() != null);
        // The count grows by one only when Brian had no row; otherwise his new mark takes his old
        // row.
        assertEquals(Integer.toString(rows.size() + (brianListed ? 0 : 1)), text(after, R.id.totalResults));
        assertTrue(rows(list(after, R.id.marksList)).toString().contains(mark + "\nBrian Otieno\nADMN NO: 1002\n"));
        assertCountAndAverage(after, marks(after));
    }

    // Results: the count is the number of rows and the average their whole-number mean, truncated
    // (not rounded), before and after a mark is added.
    @Test
    public void results_countAndTruncatedAverage() {
        clockedIn("7");
        // Writes the chosen exam into preferences, so Results opens without going through Exams.
        examChosen();
        Results results = Robolectric.buildActivity(Results.class).setup().get();
        waitFor(() -> list(results, R.id.marksList).getAdapter() != null);
        List<Integer> marks = marks(results);
        assertCountAndAverage(results, marks);

        // Brian's mark (new or replacing his old one) chosen so that rounding and truncating differ.
        List<String> rows = rows(list(results, R.id.marksList));
        // others sums every mark except Brian's. n is the row count once his mark is in: rows + 1
        // if he is new, rows if his old row is replaced.
        int others = 0;
        int n = rows.size() + 1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains("ADMN NO: 1002")) {
                n--;
            } else {
                others += marks.get(i);
            }
        }
        // With a single row the mean is that row's mark, always whole, so rounding and truncating
        // could never differ.
        assertTrue(n >= 2);
        int mark = 40;
        // Raises the mark until the mean is not whole and neither Math.round nor Math.rint gives
        // the truncated mean. For example, with others 150 and n 2, a mark of 40 gives exactly 95,
        // and 41 gives 95.5, which both round to 96 but truncates to 95, so 41 is used.
        while ((others + mark) % n == 0 || Math.round((others + mark) / (double) n) == (others + mark) / n
                || Math.rint((others + mark) / (double) n) == (others + mark) / n) {
            mark++;
        }
        tap(results.findViewById(R.id.addMrks));
        postMark(results, "1002", Integer.toString(mark));
        Results after = next(results, Results.class);
        waitFor(() -> list(after, R.id.marksList).getAdapter() != null);
        List<Integer> newMarks = marks(after);
        assertEquals(n, newMarks.size());
        assertTrue(newMarks.contains(mark));
        assertCountAndAverage(after, newMarks);
        // The header shows the truncated mean computed here by integer division.
        assertEquals(Integer.toString((others + mark) / n), text(after, R.id.averageScore));

        // a score that the server keeps with a decimal (Faith's 67.5 in Physics) counts, and does not crash the screen
        prefs().edit().putString("examId", "12").putString("subjectId", "5").putString("classId", "3").putString("streamId", "2").commit();
        Results physics = Robolectric.buildActivity(Results.class).setup().get();
        waitFor(() -> list(physics, R.id.marksList).getAdapter() != null);
        assertTrue(rows(list(physics, R.id.marksList)).toString().contains("67.5\nFaith Chebet"));
        // One row with 67.5 gives count 1 and average 67, with the decimal dropped.
        assertEquals("1 67", text(physics, R.id.totalResults) + " " + text(physics, R.id.averageScore));
    }

    // ---- helpers ----

    private static void storeStudent(String id, String admn, String name, String cls) {
        // Writes the chosen-student keys, so a student screen can open without going through
        // SearchStudent.
        prefs().edit()
                .putString("student_id", id).putString("student_admn", admn)
                .putString("student_name", name).putString("student_class", cls).commit();
    }

    /** As CardActivity stores a staff clock-in. */
    private static void clockedIn(String staffId) {
        // Both staffId and userId get the same id, as a staff clock-in stores them.
        prefs().edit()
                .putString("staffId", staffId).putString("userId", staffId).commit();
    }

    /** As Exams.examClassList stores Peter's Mathematics exam (11). */
    private static void examChosen() {
        prefs().edit()
                .putString("examId", "11").putString("examTitle", "Mid Term 1 2024")
                .putString("subjectId", "3").putString("subjectTitle", "Mathematics").putString("subjectCode", "121")
                .putString("classId", "2").putString("className", "Form 2")
                .putString("streamId", "1").putString("streamName", "East").commit();
    }

    /** Home's button, then SearchStudent with the admission number, to the screen it opens. */
    private static <T extends Activity> T searchFrom(String homeButton, String admn, Class<T> type) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        tap(shown(home, homeButton));
        SearchStudent search = next(home, SearchStudent.class);
        type(search, R.id.searchInput, admn);
        tap(search.findViewById(R.id.srchBtn));
        // The search replies asynchronously, so the test waits until it has started the next
        // screen before following it.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        return next(search, type);
    }

    private static void postMark(Results results, String admn, String mark) {
        fillMark(results, admn, mark);
        tap(results.findViewById(R.id.submitMarks));
        // The success dialog must appear and is closed with its OK.
        ok("Marks Posted successfully");
    }

    private static void fillMark(Results results, String admn, String mark) {
        // The rows use the same ids, so look inside the form.
        View form = results.findViewById(R.id.marksForm);
        ((EditText) form.findViewById(R.id.studentAdmn)).setText(admn);
        ((EditText) form.findViewById(R.id.studentMarks)).setText(mark);
        ((EditText) form.findViewById(R.id.teacherRemarks)).setText("Keep it up");
    }

    /** Runs the step while requests to the path fail as a dropped network does; returns the toast that follows. */
    private static String failing(String path, Runnable step) {
        // The reset comes first, so a toast from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        // Only requests to this path are dropped, and only while the step runs and its toast
        // arrives.
        StubBackend.dropping(path, () -> {
            step.run();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<Integer> marks(Results results) {
        List<Integer> marks = new ArrayList<>();
        RecyclerView list = list(results, R.id.marksList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each row's mark as a whole number.
            marks.add(Integer.parseInt(text(row(list, i), R.id.studentMarks)));
        }
        return marks;
    }

    private static void assertCountAndAverage(Results results, List<Integer> marks) {
        int sum = 0;
        for (int m : marks) {
            sum += m;
        }
        assertEquals(Integer.toString(marks.size()), text(results, R.id.totalResults));
        // An empty list averages 0. Otherwise integer division truncates: for example, 72 and 65
        // give 137 / 2 = 68.
        assertEquals(Integer.toString(marks.isEmpty() ? 0 : sum / marks.size()), text(results, R.id.averageScore));
    }

    private static int visitorCount(Visitors visitors) {
        waitFor(() -> list(visitors, R.id.visitorsList).getAdapter() != null);
        int n = list(visitors, R.id.visitorsList).getAdapter().getItemCount();
        // The title must carry the same number as the list has rows.
        assertEquals("Visitors in school - " + n, text(visitors, R.id.visitorsTitle));
        return n;
    }

    /** Waits for the server's reply dialog and taps its OK. */
    private static void ok(String title) {
        tapOk(alert(title));
    }

    private static void tapOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static AlertDialog alert(String title) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing title into "null", so a dialog without a title never
            // matches.
            return d != null && d.isShowing() && title.contentEquals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks an item of the choice dialog that is showing (androidx AlertDialog). */
    private static void choose(String item) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // Clicks the entry through the ListView as a user tap would, then requires the
                // dialog to have closed.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getAdapter().getItemId(i));
                waitFor(() -> true);
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no choice " + item);
    }

    private static void tap(View view) {
        // performClick returns true only when the view has a click listener, so tapping a view
        // with none fails.
        assertTrue(view.performClick());
        waitFor(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolls to the position and waits until its holder is bound before reading it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row that shows this text, scrolling down the list as a user would. */
    private static View row(RecyclerView list, String text) {
        // Scans rows in order and returns the first match. Texts added by a test carry nanoTime
        // suffixes, so they match one row only.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (shownText(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Collects the shown text of every row in list order, scrolling each one into view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(shownText(row(list, i)));
        }
        return rows;
    }
}
