/*
 * Shows the screen for one group, given its id and title as the "grpid" and "name" extras, and
 * lets the server choose where to send the user. A background task posts the admin flag, group id
 * and employee id to get_GroupType6.php and parses the reply into three shared fields: link, app
 * link and app-link flag. On the main thread, onPostExecute either fires a view intent for the app
 * link, with a store page as the fallback, or loads the link into the WebView. The toolbar takes
 * its colour from the stored admin setting, and the back image returns to a new HomeActivity.
 */
package com.brirarix.Activity.GroupType6;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brirarix.Activity.HomeActivity;
import com.brirarix.Constant;
import com.brirarix.LoginActivity;
import com.brirarix.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewGroupActivity extends AppCompatActivity {

    TextView group;
    /**
     * group_id and name come from the launching intent, and value is filled in onPreExecute; all
     * three are sent or shown unchanged.
     */
    String group_id,name,value;

    /**
     * Written by the background task from the last record it parses and read in onPostExecute;
     * strIsLink staying null means no record was read.
     */
    String strLink,strApplink,strIsLink;
    WebView webView;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);

        // Both extras must be present, because the toString calls below throw on a missing one.
        Bundle bundle = getIntent().getExtras();
         group_id = bundle.getString("grpid");
         name = bundle.getString("name");

        Log.d("grpidddd",group_id.toString());
        Log.d("namegrp",name.toString());
        // Started before the views are looked up; onPostExecute is posted to the main thread, so
        // it runs only after onCreate returns and webView is assigned.
        new JSONAsyncTaskGetGroupType6().execute();

        // The stored colour must be a string Color.parseColor accepts, such as "#3F51B5", or the
        // toolbar line throws.
        String color = HomeActivity.homesetting.getString("coloradmin", "");

        Toolbar mToolbar = findViewById(R.id.toolbarGroup);
        mToolbar.setBackgroundColor(Color.parseColor(color));

        group = findViewById(R.id.txt_group);
        group.setText(name);
        webView = findViewById(R.id.web_group);

        back = mToolbar.findViewById(R.id.img_grp_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts a fresh HomeActivity and finishes this screen, rather than returning
                // through the back stack as the system back key does.
                Intent i = new Intent(NewGroupActivity.this.getApplicationContext(), HomeActivity.class);
                startActivity(i);
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Fetches the group's link settings off the main thread, then decides in onPostExecute between
     * launching an app and loading a page.
     */
    private class JSONAsyncTaskGetGroupType6 extends AsyncTask<Void, Void, Void> {

        String result = "";
        String msg = "";
        String res;

        ProgressDialog dialog;

        /**
         * Runs on the main thread before doInBackground; value ends up as the saved "valueadmin"
         * setting, or "" when none is stored.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            value = Constant.Isadmin;
            value = LoginActivity.settings.getString("valueadmin", "");
            Log.d("isadmin",value);

        }


        @Override
        protected Void doInBackground(Void... params) {

            OkHttpClient client = new OkHttpClient();
            // The server receives Isadmin, GroupId and EmployeeId as form fields.
            FormBody formBody = new FormBody.Builder()
                    .add("Isadmin", String.valueOf(value))
                    .add("GroupId", String.valueOf(group_id))
                    .add("EmployeeId", Constant.UserRegistrationID)

                    .build();

            final Request request = new Request.Builder().url(Constant.APILinkURL + "get_GroupType6.php").post(formBody).build();
            Log.e("result....", "1");

            try {
                Response response = client.newCall(request).execute();
                // The body is read fully into a string before it is closed, so parsing works on a
                // complete copy.
                result = response.body().string();
                response.body().close();
                Log.e("TAG", "resultttt: " + result);
                Log.e("Tag", result);
                JSONObject json = new JSONObject(result);
                Log.e("Tag", "JSONARRAY Callaed  ");
                // Expects a top-level "Group:" array whose items each hold a "GroupInfo" array of
                // records.
                JSONArray jsonarr = json.getJSONArray("Group:");
                for (int i = 0; i < jsonarr.length(); i++) {

                    JSONObject jsonobj = jsonarr.getJSONObject(i);

                    JSONArray object = jsonobj.getJSONArray("GroupInfo");
                    // break leaves only this inner loop, and later groups are still scanned. With
                    // groups [[A, B], [C, Recordid "0", D]], the fields end up holding C's values.
                    for (int j = 0; j < object.length(); j++) {
                        JSONObject jsonobject = object.getJSONObject(j);
                        if (jsonobject.getString("Recordid").equals("0")) {
                            break;
                        } else {

                             // Each record overwrites the three fields, so the last one read wins;
                             // if a key is missing, the exception path sets msg.
                             strLink = jsonobject.getString("link");
                             strApplink = jsonobject.getString("app");
                             strIsLink = jsonobject.getString("Islinkapp");

                            Log.d("link",strLink);

                        }
                    }

                }
            } catch (Exception e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                // "0" marks a failed request or parse, and onPostExecute then does nothing, as it
                // does when no record came before Recordid "0".
                msg = "0";
            }


            return null;
        }

        protected void onPostExecute(Void args) {

            // In both cases the screen stays open with an empty web view.
            if (msg.equals("0") || strIsLink == null) {

            } else {

                // Islinkapp "1" hands off to an app; any other value shows link inside this
                // screen.
                if(strIsLink.equals("1")) {

                    if (strApplink.equalsIgnoreCase("fb://") || strApplink.equalsIgnoreCase("facebook://")){
                        String fbId = strApplink+"page";
                        Log.d("FacebookApp", fbId);

                        try {
                            // Backing out before launching removes this screen, so returning from
                            // the other app skips it.
                            NewGroupActivity.this.onBackPressed();
                            Uri webpage = Uri.parse(fbId);
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                            startActivity(myIntent);

                        } catch (ActivityNotFoundException e) {
                            // If no app handles the URI, the Play Store apps page opens instead.
                            NewGroupActivity.this.onBackPressed();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps")));
                            e.printStackTrace();

                        }

                    }

                    else if (strApplink.equalsIgnoreCase("instagram://")){

                        Uri uri = Uri.parse("http://instagram.com");

                        Intent inst = new Intent(Intent.ACTION_VIEW, uri);

                        // Limiting the intent to that package makes startActivity throw when the
                        // app is absent, which leads to the store fallback.
                        inst.setPackage("com.instagram.android");

                        try {
                            startActivity(inst);
                            NewGroupActivity.this.onBackPressed();
                        }
                        catch (ActivityNotFoundException  anfe) {
                            NewGroupActivity.this.onBackPressed();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps")));
                        }

                    }

                   else if (strApplink.equalsIgnoreCase("linkedin://")){

                        try {
                            NewGroupActivity.this.onBackPressed();
                            Uri webpage = Uri.parse("linkedin://profile");
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                            startActivity(myIntent);

                        } catch (ActivityNotFoundException e) {
                            NewGroupActivity.this.onBackPressed();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps")));
                            e.printStackTrace();

                        }

                    }else{
                        try {
                            NewGroupActivity.this.onBackPressed();
                            // Any other app link is parsed and opened exactly as the server sent
                            // it.
                            Uri webpage = Uri.parse(strApplink);
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                            startActivity(myIntent);

                        } catch (ActivityNotFoundException e) {
                            NewGroupActivity.this.onBackPressed();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps")));
                            e.printStackTrace();

                        }
                    }

                }
                else{

                    webView.getSettings().setJavaScriptEnabled(true);

                    // A plain WebViewClient keeps link navigation inside this WebView instead of
                    // handing it to a browser.
                    webView.setWebViewClient(new WebViewClient());

                    webView.getSettings().setAllowFileAccess(true);

                    webView.getSettings().setJavaScriptEnabled(true);

                    webView.getSettings().setPluginState(WebSettings.PluginState.ON);

                    webView.getSettings().setAllowFileAccess(true);

                    webView.getSettings().setBuiltInZoomControls(true);

                    // strLink is set whenever strIsLink is, because both come from the same record
                    // and link is read first.
                    webView.loadUrl(strLink);

                }

            }

        }

    }
}
