/*
 * Sends a free-text message to the workshop and returns to the booking system once the server
 * reports it sent. A click on send checks that the text is not blank and starts
 * JSONAsyncTaskMessageSend. That task shows a blocking progress dialog, posts the message with the
 * user's registration ID as a form, and reads the server's JSON reply in the background. The task
 * and the activity share strMsgValue and strEmployeeID through the outer fields, and onDestroy
 * reaches into the running task to close its dialog. The toolbar and buttons take the admin colour
 * saved in HomeActivity's settings.
 */
package com.brirarix.Activity.BookingSystem.MessageWorkshop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.brirarix.Activity.BookingSystem.BookingSystemActivity;
import com.brirarix.Activity.HomeActivity;
import com.brirarix.Constant;
import com.brirarix.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageToWorkshop extends AppCompatActivity implements View.OnClickListener {

    EditText edtMsg;
    /**
     * These are set on the UI thread, strMsgValue on the send click and strEmployeeID in
     * onPreExecute, and read by doInBackground, which runs after both.
     */
    String strMsgValue,strEmployeeID,color_code;
    Button send,cancel;
    Toolbar toolbar;
    ImageView back;
    String group_id;
    /**
     * Holds the most recently started send so onDestroy can close its dialog; it stays null until
     * the first send.
     */
    JSONAsyncTaskMessageSend task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_to_workshop);

        // The admin colour string from the shared settings, parsed with Color.parseColor for the
        // toolbar and both buttons.
        color_code=HomeActivity.homesetting.getString("coloradmin","");
        toolbar=findViewById(R.id.toolbarMsgToWorkshop);
        toolbar.setBackgroundColor(Color.parseColor(color_code));

        back=toolbar.findViewById(R.id.MsgToWorkshopback);

        send=findViewById(R.id.btn_send_MsgToWorkshop);
        cancel=findViewById(R.id.btn_annuller_MsgToWorkshop);

        send.setBackgroundColor(Color.parseColor(color_code));
        cancel.setBackgroundColor(Color.parseColor(color_code));

        edtMsg = findViewById(R.id.edit_msg_MsgToWorkshop);

        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_MsgToWorkshop:
                strMsgValue = edtMsg.getText().toString();
                // Blank or whitespace-only text, e.g. "   ", trims to empty and only shows a hint;
                // nothing is sent.
                if (strMsgValue.trim().equals("")) {
                    Snackbar.make(v, "Indtast venligst besked", Snackbar.LENGTH_LONG).show();
                } else {
                    // A new task is built for each send, since an AsyncTask can be executed only
                    // once.
                    task = new JSONAsyncTaskMessageSend();
                    task.execute();
                }
                break;
            case R.id.btn_annuller_MsgToWorkshop:
                edtMsg.setText("");
                break;
            case R.id.MsgToWorkshopback:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed while it sends, as on rotation, closes its progress dialog; the
        // message is still sent.
        if (task != null) task.dialog.dismiss();
        super.onDestroy();
    }

    public class JSONAsyncTaskMessageSend extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        String result = "";
        String msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Read here on the UI thread, so the value is in place before doInBackground builds
            // the request.
            strEmployeeID = Constant.UserRegistrationID;

            dialog = new ProgressDialog(MessageToWorkshop.this,R.style.MyTheme);
            dialog.show();
            // The user cannot dismiss it while the request runs; onPostExecute or onDestroy closes
            // it.
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("message", strMsgValue)
                    .add("EmployeeId", strEmployeeID)
                    .build();

            Request request = new Request.Builder()
                    .url(Constant.APILinkURL + "messagetoworkshop.php")
                    .post(requestBody)
                    .build();
            try {
                Response response = okHttpClient.newCall(request).execute();
                result = response.body().string();
                response.body().close();

                Log.e("TAG", "resultttt: " + result);
                // The reply must be a JSON array whose first object carries an emailsend string;
                // that string becomes msg.
                JSONArray jsonRootObject = new JSONArray(result);
                JSONObject jsonObject = jsonRootObject.getJSONObject(0);
                msg = jsonObject.getString("emailsend");
            } catch (Exception e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                // A network failure, a reply that is not an array, an empty array or a missing key
                // all end here, and "0" marks the send as failed.
                msg = "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // Only "0" counts as failure; any other emailsend value, e.g. "1", opens
            // BookingSystemActivity, confirms and clears the field.
            if (msg.equals("0")) {
                Toast.makeText(MessageToWorkshop.this, "email ikke send !!", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getApplicationContext(), BookingSystemActivity.class);
                startActivity(intent);
                Toast.makeText(MessageToWorkshop.this, "Beskeden er sendt", Toast.LENGTH_SHORT).show();
                edtMsg.setText("");
            }
        }
    }
}
