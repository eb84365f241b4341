/*
 * Shows the home screen. onCreate stores the "home" preferences in the static homesetting, wires
 * the booking button and the list, and starts JSONAsyncTaskGetGroup, which posts the admin flag
 * and employee id to get_Group.php off the main thread. The task fills three parallel lists in
 * doInBackground, and onPostExecute saves the returned colour, paints the toolbar and booking
 * button with it and shows the names. A tap passes the list position to openGroup, which reads
 * that same index from all three lists. Constant.Isadmin and Constant.UserRegistrationID must
 * already be set, as LoginActivity does, before this screen starts.
 */
package com.brirarix.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brirarix.Activity.BookingSystem.BookingSystemActivity;
import com.brirarix.Activity.EmergencyPlan.Home_Emergency_Activity;
import com.brirarix.Activity.GroupSMS.TelephonyMultipleSMS;
import com.brirarix.Activity.GroupType6.NewGroupActivity;
import com.brirarix.Activity.GroupType8.ProductCatlogueActivity;
import com.brirarix.Constant;
import com.brirarix.R;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's groups from get_Group.php; a tap opens the screen of the group's type.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Holds "coloradmin", the company colour that every screen gives its toolbar.
     */
    public static SharedPreferences homesetting;
    Toolbar mToolbar;
    ListView listGroup;
    Button booking;
    /**
     * groupId, groupName and groupType are parallel: index i of each describes the same group, in
     * the order of the server's array.
     */
    ArrayList<String> groupId = new ArrayList<>();
    ArrayList<String> groupName = new ArrayList<>();
    ArrayList<String> groupType = new ArrayList<>();
    /**
     * Kept in a field so that onDestroy can reach its progress dialog.
     */
    JSONAsyncTaskGetGroup task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Assigned before the task starts and before any screen opened from here reads the colour
        // from it.
        homesetting = getSharedPreferences("home", MODE_PRIVATE);

        mToolbar = findViewById(R.id.toolbar_home);
        listGroup = findViewById(R.id.list_group);
        booking = findViewById(R.id.btn_booking);
        booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, BookingSystemActivity.class));
            }
        });
        listGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGroup(position);
            }
        });
        // Started only after the views are found, because onPostExecute paints mToolbar and
        // booking and fills listGroup.
        task = new JSONAsyncTaskGetGroup();
        task.execute();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed while it loads, as on rotation, closes its progress dialog.
        task.dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Opens the screen of the group's type; a type that has no screen opens nothing.
     */
    private void openGroup(int position) {
        Class<?> screen;
        // Strings are compared with equals, so the type must match the text exactly; an unlisted
        // type returns before any Intent is built.
        switch (groupType.get(position)) {
            case "2":
                screen = TelephonyMultipleSMS.class;
                break;
            case "6":
                screen = NewGroupActivity.class;
                break;
            case "8":
                screen = ProductCatlogueActivity.class;
                break;
            case "16":
                screen = Home_Emergency_Activity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(HomeActivity.this, screen);
        // The extras "grpid" and "name" carry the id and name found at the same position as the
        // type.
        intent.putExtra("grpid", groupId.get(position));
        intent.putExtra("name", groupName.get(position));
        startActivity(intent);
    }

    /**
     * Fetches the groups. onPreExecute shows the progress dialog, doInBackground makes the call
     * and parses off the main thread, and onPostExecute closes the dialog and applies the result
     * on the main thread; msg becomes "0" on any failure.
     */
    private class JSONAsyncTaskGetGroup extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result = "", msg = "", color;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(HomeActivity.this, R.style.MyTheme);
            dialog.show();
            // Back cannot close the dialog, so the screen waits until onPostExecute dismisses it.
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            OkHttpClient client = new OkHttpClient();
            // Posts Constant.Isadmin and Constant.UserRegistrationID, which LoginActivity sets
            // after a successful login.
            FormBody formBody = new FormBody.Builder()
                    .add("Isadmin", Constant.Isadmin)
                    .add("EmployeeId", Constant.UserRegistrationID)
                    .build();
            Request request = new Request.Builder()
                    .url(Constant.APILinkURL + "get_Group.php")
                    .post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                JSONObject json = new JSONObject(result);
                color = json.getString("coloradmin");
                // The key includes the colon; a reply keyed "Group" would throw and end with msg
                // set to "0".
                JSONArray jsonarr = json.getJSONArray("Group:");
                // Groups are appended one by one, so a later element missing a field can leave
                // some groups added before the exception; onPostExecute then shows none of them,
                // since msg is "0".
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject jsonobj = jsonarr.getJSONObject(i);
                    groupId.add(jsonobj.getString("GroupId"));
                    groupName.add(jsonobj.getString("GroupName"));
                    groupType.add(jsonobj.getString("GroupType"));
                }
            } catch (Exception e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                // Any failure, network or JSON, sets this mark, so onPostExecute skips painting
                // and leaves the list without an adapter.
                msg = "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            // Closed on success and on failure alike.
            dialog.dismiss();
            if (!msg.equals("0")) {
                // Saved before use, so every later screen reads the same colour from homesetting.
                homesetting.edit().putString("coloradmin", color).apply();
                mToolbar.setBackgroundColor(Color.parseColor(color));
                booking.setBackgroundColor(Color.parseColor(color));
                // The adapter wraps groupName itself, so list position i is index i of the three
                // lists, which openGroup relies on.
                listGroup.setAdapter(new ArrayAdapter<String>(HomeActivity.this, android.R.layout.simple_list_item_1, groupName));
            }
        }
    }
}
