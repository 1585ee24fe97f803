/*
 * Turns each NFC card tap into a server call for whichever activity the previous screen chose.
 * While the screen is in front, foreground dispatch sends every tag to this same instance.
 * handleTap reads the tag id as uppercase hex, onCard builds the request from sharedData, and post
 * sends it through JsonArrayPost. A wallet reply stores the account in sharedData and hands over
 * to ShopActivity. Any other success shows the card holder and, for activity 13 or 14, replaces
 * userId with the returned staffId. The "sharedData" preferences are the only state passed between
 * this screen and the ones before and after it.
 */
package com.example.wasomipos;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card-tap screen. The caller stores activity_id (int), activity_title and activity_desc
 * (Meals also meal_id and meal_price) in "sharedData"; each tapped card is then either looked up
 * as a Wasomi Pay wallet (activity 18, then ShopActivity) or logged against the activity.
 */
public class CardActivity extends AppCompatActivity {
    /**
     * Read in onCreate for the title and description, and on every tap for the ids that go into
     * the request; post also writes to it.
     */
    SharedPreferences sharedData;
    /**
     * Stays null without NFC hardware; onResume and onPause check it, so the screen still opens
     * but dispatch is simply skipped.
     */
    NfcAdapter nfcAdapter;
    TextView cardTitle, cardDesc, cardName, cardDetail, cardMessage;
    ImageView cardPhoto, backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        sharedData = getSharedPreferences("sharedData", MODE_PRIVATE);

        cardTitle = (TextView) findViewById(R.id.cardTitle);
        cardDesc = (TextView) findViewById(R.id.cardDesc);
        cardName = (TextView) findViewById(R.id.cardName);
        cardDetail = (TextView) findViewById(R.id.cardDetail);
        cardMessage = (TextView) findViewById(R.id.cardMessage);
        cardPhoto = (ImageView) findViewById(R.id.cardPhoto);
        backBtn = (ImageView) findViewById(R.id.backBtn);

        cardTitle.setText(sharedData.getString("activity_title", ""));
        cardDesc.setText(sharedData.getString("activity_desc", ""));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Null on devices without NFC hardware (see MainActivity).
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            Toast.makeText(this, "NO NFC Capabilities", Toast.LENGTH_SHORT).show();
        }
        // A tap may have launched this screen; skip it when only recreated (e.g. rotation).
        if (savedInstanceState == null) {
            handleTap(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this tap's intent rather than the one that first
        // launched the screen.
        setIntent(intent);
        handleTap(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // SINGLE_TOP makes a tap while this screen is on top arrive in onNewIntent of this
            // instance, instead of stacking a new CardActivity.
            Intent intent = new Intent(this, CardActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The system fills in the tag extras, so the PendingIntent must be mutable on API 31+.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
            // Null filters and tech lists mean every discovered tag is sent here while the screen
            // is resumed, ahead of other apps; onPause must undo it before the activity leaves the
            // foreground.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch may only be active while resumed, so it is turned off here and
            // on again in onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Only tag intents pass the action check, so the plain launch intent from a menu button does
     * nothing here.
     */
    private void handleTap(Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if (!NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                && !NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                && !NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            return;
        }
        // The raw id extra is preferred; when an intent carries only the Tag, its getId is used
        // instead.
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) id = tag.getId();
        }
        // An empty id would give an empty card number, so the tap is rejected with a toast and no
        // request is sent.
        if (id == null || id.length == 0) {
            Toast.makeText(getApplicationContext(), "Card could not be read. Kindly tap again.", Toast.LENGTH_LONG).show();
            return;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : id) {
            // Masking turns each byte into 0–255 before formatting, two uppercase digits per byte
            // with leading zeros kept, so the id bytes 0x04, 0xA1, 0xB2, 0xC3 give "04A1B2C3".
            hex.append(String.format("%02X", b & 0xFF));
        }
        onCard(hex.toString());
    }

    private void onCard(String cardNo) {
        // Defaults to 0 when no screen stored an id, which falls through to the log branch with
        // activity_id 0.
        int activityId = sharedData.getInt("activity_id", 0);
        JSONObject activityData = new JSONObject();
        try {
            // Activity 18 sends only the card and a fixed by of 2 to the wallet lookup; station
            // and user ids are not part of that request.
            if (activityId == 18) {
                activityData.put("activityId", 18);
                activityData.put("cardNo", cardNo);
                activityData.put("by", 2);
            } else {
                activityData.put("cardNo", cardNo);
                activityData.put("activity_id", activityId);
                // stationId is stored as an int but sent as a string, so a missing one goes out as
                // "0".
                activityData.put("stationId", String.valueOf(sharedData.getInt("stationId", 0)));
                activityData.put("userId", sharedData.getString("userId", ""));
                // Only activity 11 adds the meal fields, sent as the stored strings, or "" when
                // absent.
                if (activityId == 11) {
                    activityData.put("meal_id", sharedData.getString("meal_id", ""));
                    activityData.put("meal_price", sharedData.getString("meal_price", ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed . Kindly try again.", Toast.LENGTH_LONG).show();
            return;
        }
        // Shown before the request; a reply replaces it and the failure Runnable in post blanks
        // it.
        showMessage("Processing...", R.color.text_color);
        if (activityId == 18) {
            post("https://pos.example/api/pos/index.php/getStudentWallet", activityData, true, activityId);
        } else {
            post("https://school-portal.example/api/portal/index.php/logCardActivity", activityData, false, activityId);
        }
    }

    /**
     * wallet decides how a status-1 reply is handled; activityId is used only for the staffId
     * rule.
     */
    private void post(String url, JSONObject activityData, final boolean wallet, final int activityId) {
        JsonArrayPost.send(this, url, activityData,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response == null) {
                            showError("An error occurred . Kindly try again later.");
                            return;
                        }
                        try {
                            JSONObject logResponse = new JSONObject(response);
                            // status arrives as a string; a missing or non-numeric value throws
                            // and ends in the generic error below rather than a crash.
                            int statusCode = Integer.parseInt(logResponse.getString("status"));
                            String message = logResponse.optString("message", "");
                            // Any status other than 1 is a refusal; the previous holder is cleared
                            // so the server's message is not shown beside an earlier card's
                            // person.
                            if (statusCode != 1) {
                                clearPerson();
                                showMessage(message, R.color.text_danger);
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            } else if (wallet) {
                                // Each getString throws on a missing field, and apply runs only
                                // after all of them, so a partial wallet reply saves nothing and
                                // ends in showError.
                                SharedPreferences.Editor editor = sharedData.edit();
                                editor.putString("student_name", logResponse.getString("student_name"));
                                editor.putString("student_class", logResponse.getString("student_class"));
                                editor.putString("student_acc", logResponse.getString("student_acc"));
                                editor.putString("acc_balance", logResponse.getString("acc_balance"));
                                editor.putString("acc_status", logResponse.getString("acc_status"));
                                editor.putString("acc_pin", logResponse.getString("acc_pin"));
                                editor.putString("student_photo", logResponse.optString("student_photo", ""));
                                editor.putInt("acc_type", 1);
                                editor.apply();
                                startActivity(new Intent(CardActivity.this, ShopActivity.class));
                                // finish removes this card screen so it is not left under the
                                // shop.
                                finish();
                            } else {
                                showPerson(logResponse);
                                showMessage(message, R.color.text_success);
                                String staffId = logResponse.optString("staffId", "");
                                // Only activities 13 and 14 adopt the returned staffId, and an
                                // empty one is ignored; it also becomes userId, which later log
                                // requests from this screen send.
                                if ((activityId == 13 || activityId == 14) && !staffId.isEmpty()) {
                                    sharedData.edit().putString("staffId", staffId).putString("userId", staffId).apply();
                                }
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            showError("An error occurred . Kindly try again.");
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the "Processing..." line is blanked; JsonArrayPost
                        // shows the toast.
                        showMessage("", R.color.text_color);
                    }
                });
    }

    private void showPerson(JSONObject person) {
        cardName.setText(person.optString("name", ""));
        String detail = person.optString("class", "");
        String admn = person.optString("admn", "");
        // For class "Form 2 East" and admn "1001" the line reads "Form 2 East | 1001"; with only
        // an admn it is "1001", with only a class just the class.
        if (!admn.isEmpty()) detail = detail.isEmpty() ? admn : detail + " | " + admn;
        cardDetail.setText(detail);
        String photo = person.optString("photo", "");
        if (!photo.isEmpty()) {
            // The person icon shows while loading and if the image fails; an empty photo sets it
            // directly.
            Picasso.get().load(photo).placeholder(R.drawable.ic_person).error(R.drawable.ic_person).into(cardPhoto);
        } else {
            cardPhoto.setImageResource(R.drawable.ic_person);
        }
    }

    private void clearPerson() {
        cardName.setText("");
        cardDetail.setText("");
        cardPhoto.setImageResource(R.drawable.ic_person);
    }

    private void showMessage(String message, int colorRes) {
        cardMessage.setText(message);
        cardMessage.setTextColor(getResources().getColor(colorRes));
    }

    private void showError(String message) {
        // Errors blank the status line and report only through a toast.
        showMessage("", R.color.text_color);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to Home and finishes, whichever screen opened this one.
        startActivity(new Intent(CardActivity.this, Home.class));
        finish();
    }
}
