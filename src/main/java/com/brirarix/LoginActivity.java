/*
 * Logs the user in. The button checks that both fields are filled, then starts JSONAsyncTaskLogin,
 * which posts them to login.php off the main thread and reads EmployeeId and Isadmin from the
 * first element of the returned array. On success onPostExecute saves Isadmin, copies both values
 * into Constant, where the next screens read them, and replaces this screen with HomeActivity; on
 * any failure it shows a toast and stays. The fields are read on the main thread before the task
 * starts, so doInBackground only reads strUsername and strPassword.
 */
package com.brirarix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brirarix.Activity.HomeActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher: checks the user name and password with login.php, keeps the user's admin flag
 * and employee id, and opens the home screen.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Holds "valueadmin", the Isadmin of the last login, which the group screens post.
     */
    public static SharedPreferences settings;
    EditText edtUsername, edtPassword;
    Button login;
    String strUsername, strPassword;
    JSONAsyncTaskLogin task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Assigned in onCreate, so it is set before any login can complete.
        settings = getSharedPreferences("login", MODE_PRIVATE);

        edtUsername = findViewById(R.id.edit_username);
        edtPassword = findViewById(R.id.edit_password);
        login = findViewById(R.id.btn_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user name is trimmed but the password is not, so spaces typed in the
                // password are sent as they are.
                strUsername = edtUsername.getText().toString().trim();
                strPassword = edtPassword.getText().toString();
                // A name of only spaces trims to "" and is refused like an empty field.
                if (strUsername.equals("") || strPassword.equals("")) {
                    Toast.makeText(LoginActivity.this, "Indtast brugernavn og adgangskode", Toast.LENGTH_SHORT).show();
                } else {
                    // A new task for each tap, since an AsyncTask instance can execute only once.
                    task = new JSONAsyncTaskLogin();
                    task.execute();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed while it logs in, as on rotation, closes its progress dialog.
        if (task != null) task.dialog.dismiss();
        super.onDestroy();
    }

    private class JSONAsyncTaskLogin extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        /**
         * msg stays "" on success and becomes "0" on any failure; isadmin and employeeId are read
         * only when it is not "0".
         */
        String result = "", msg = "", isadmin, employeeId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(LoginActivity.this, R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("Username", strUsername)
                    .add("Password", strPassword)
                    .build();
            Request request = new Request.Builder()
                    .url(Constant.APILinkURL + "login.php")
                    .post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                // A wrong user or password gives an empty array, and getJSONObject(0) throws.
                JSONObject jsonObject = new JSONArray(result).getJSONObject(0);
                // Both values are read as strings; a missing key throws and counts as a failed
                // login.
                employeeId = jsonObject.getString("EmployeeId");
                isadmin = jsonObject.getString("Isadmin");
            } catch (Exception e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                msg = "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            dialog.dismiss();
            // Network errors and unreadable replies also arrive here, so every failure shows the
            // same wrong-credentials toast.
            if (msg.equals("0")) {
                Toast.makeText(LoginActivity.this, "Forkert brugernavn eller adgangskode", Toast.LENGTH_SHORT).show();
            } else {
                // apply() writes the preference in the background; HomeActivity posts the copy in
                // Constant, set on the next lines.
                settings.edit().putString("valueadmin", isadmin).apply();
                Constant.Isadmin = isadmin;
                Constant.UserRegistrationID = employeeId;
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                // finish() removes the login screen, so Back from the home screen does not return
                // to it.
                finish();
            }
        }
    }
}
