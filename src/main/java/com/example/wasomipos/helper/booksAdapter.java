/*
 * Lists a student's borrowed library books and lets the user return one that is still out. The
 * constructor takes the student's id, admission number and name plus the acting user's id, and
 * every return request reuses them. Each row is a String array: 0 numeric id, 1 title, 2 code, 3
 * subject, 4 due date, 5 a returned flag. Binding formats the due date, builds the title line and
 * sets the button from the flag. A click then hands the book to the hosting Library activity
 * through the context stored by the ViewHolder.
 */
package com.example.wasomipos.helper;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wasomipos.Library;
import com.example.wasomipos.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class booksAdapter extends RecyclerView.Adapter<booksAdapter.ViewHolder> {
    private List<String[]> booksList;
    private Context context;
    /**
     * These stay fixed for the adapter's lifetime: they identify whose books are listed and who
     * posts each return.
     */
    String student_id, student_admn, student_name, userId;

    //passing the student details and the books list to the Constructor
    public booksAdapter(String id, String admn, String name, String by, List<String[]> books) {
        booksList = books;
        student_id = id;
        student_admn = admn;
        student_name = name;
        userId = by;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate the layout, Holds the LayoutInflater instance to read from library_book.xml
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.library_book, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bookTitle;
        public TextView returnDate;
        Button returnButton;

        //Constructor to initialize all the textViews to display the book details
        public ViewHolder(View itemView) {
            super(itemView);
            // onBindViewHolder's click handler reads this shared field and casts it to Library, so
            // hosting the list in any other activity makes a click throw ClassCastException.
            context = itemView.getContext();
            bookTitle = (TextView) itemView.findViewById(R.id.bookTitle);
            returnDate = (TextView) itemView.findViewById(R.id.returnDate);
            returnButton = (Button) itemView.findViewById(R.id.returnButton);
        }
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Set new Results into the Textviews from the List by their Position
        String book_title;
        final Integer book_id;
        final String book_code;
        final String book_subjet;
        final String book_return;

        // parseInt throws NumberFormatException when index 0 is not a plain integer, which stops
        // the bind for that row.
        book_id = Integer.parseInt(booksList.get(position)[0]);
        book_title = booksList.get(position)[1];
        book_code = booksList.get(position)[2];
        book_subjet = booksList.get(position)[3];
        book_return = booksList.get(position)[4];

        String due_date = booksList.get(position)[4];
        // The raw due date is shown first and stays on screen if it is empty or fails to parse.
        // Only a value in day-month-year form with dashes is rewritten with slashes.
        viewHolder.returnDate.setText(due_date);
        if (!TextUtils.isEmpty(due_date)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date d = null;
            try {
                d = dateFormat.parse(due_date);
                viewHolder.returnDate.setText(DateFormat.format("dd/MM/yyyy", d).toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        viewHolder.bookTitle.setText(booksList.get(position)[1] + " - " + booksList.get(position)[2]);


        // Only the exact string "1" marks a book as returned; any other value, including an empty
        // one, shows the Return button with a live click handler.
        if (booksList.get(position)[5].equals("1")) {
            viewHolder.returnButton.setText("Returned");
            // A recycled holder drops the click handler of the unreturned book it showed before.
            viewHolder.returnButton.setBackgroundResource(R.drawable.btn_primary);
            viewHolder.returnButton.setOnClickListener(null);
        }
        else {
            viewHolder.returnButton.setText("Return");
            viewHolder.returnButton.setBackgroundResource(R.drawable.btn_dark);
            viewHolder.returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label changes at once as feedback and goes back to Return or Returned
                    // only when this row is bound again.
                    viewHolder.returnButton.setText("Posting");
                    ((Library) context).returnBook(student_id, student_admn, student_name, userId, book_title, book_code, book_subjet, book_return);
                }
            });
        }


    }
    //Return the size of your books List (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return booksList.size();
    }
}
