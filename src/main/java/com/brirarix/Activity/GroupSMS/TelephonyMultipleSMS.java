/*
 * Lets the user pick contacts from server-supplied groups and open the SMS app addressed to all of
 * them. onCreate starts JSONAsyncTaskGetGroupType2sms, which posts the admin flag, parses groups
 * with their contacts and, on success, appends them to the shared list in App and builds the
 * SMSListAdapter for the expandable list. The check-all button switches every contact's Ischecked
 * between "1" and "0" through makeChild, and the OK text joins the checked numbers into an sms:
 * URI. The search view filters the adapter as the user types, and back navigation returns to
 * HomeActivity.
 */
package com.brirarix.Activity.GroupSMS;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brirarix.Activity.HomeActivity;
import com.brirarix.Adapters.SMSListAdapter;
import com.brirarix.App;
import com.brirarix.Child.Sms_Telephony_child;
import com.brirarix.Constant;
import com.brirarix.Group.Sms_Telephony_group;
import com.brirarix.LoginActivity;
import com.brirarix.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class TelephonyMultipleSMS extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    SMSListAdapter smsListAdapter;
    Toolbar mToolbar;
    ExpandableListView expandableListsms;
    ImageView back;
    private ArrayList<Sms_Telephony_group> groupList;
    String value;
    CheckBox allcheck;
    int groupPosition, childpostion;
    Button btn_all;
    TextView txt_ok;
    App app;
    int currentIndex;
    int keyCode;
    /**
     * Numbers of checked contacts gathered on an OK click; sb joins them with ";" after each.
     */
    List<String> Mobile_Number=new ArrayList<>();
    StringBuilder sb = new StringBuilder();

    private boolean changeChild =false;
    private SearchView search;
    /**
     * Kept in a field so onDestroy can close its dialog and cancel it.
     */
    private JSONAsyncTaskGetGroupType2sms task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The task starts before super.onCreate and setContentView; onPreExecute runs at once on
        // this thread and shows the dialog, while onPostExecute runs only after onCreate returns,
        // so the views and the cleared shared list are ready by then.
        task = new JSONAsyncTaskGetGroupType2sms();
        task.execute();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephony_multiple_sms);

        app = App.getInstance();
        // The task adds its groups to this shared list when it is done, so it is emptied here to
        // drop groups left from an earlier visit.
        app.getTelephonySMS().clear();

        String colorcode = HomeActivity.homesetting.getString("coloradmin", "");
        mToolbar = findViewById(R.id.toolbar_Telephony_sms);
        mToolbar.setBackgroundColor(Color.parseColor(colorcode));
        expandableListsms = findViewById(R.id.expSMS);
        btn_all = findViewById(R.id.checkall);
        btn_all.setBackgroundColor(Color.parseColor(colorcode));
        txt_ok = findViewById(R.id.txt_ok);

        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The direction follows only the group at groupPosition: if it is unselected,
                // every child of every group is checked, a search's hidden ones too; if it is
                // selected, all are cleared. Until groups are loaded, the button does nothing.
                if(app.getTelephonySMS().isEmpty()) return;
                if(!app.getTelephonySMS().get(groupPosition).isSelected())
                {
                    // Each group's own selected flag is set alongside its contacts, so the next
                    // click takes the clearing branch.
                    for(currentIndex=0;currentIndex<app.getTelephonySMS().size();currentIndex++) {
                        makeChild(currentIndex, true);
                        app.getTelephonySMS().get(currentIndex).setSelected(true);
                    }
                }
                else if(app.getTelephonySMS().get(groupPosition).isSelected())
                {
                    if(app.getTelephonySMS().get(groupPosition).isSelected()==true){
                        for(int k=0;k<app.getTelephonySMS().size();k++){
                            makeChild(k,false);
                            app.getTelephonySMS().get(k).setSelected(false);
                        }
                    }
                }
                // Redraws the list so the checkboxes show the new flags.
                smsListAdapter.notifyDataSetChanged();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before the groups load, a click does nothing but redraw; after that it always
                // launches the SMS app, even when no contact is checked.
                if(app.getTelephonySMS().size()>0){
                    for(int i = 0; i<app.getTelephonySMS().size();i++){
                        for(int j = 0; j<app.getTelephonySMS().get(i).getContactList().size();j++){
                            // Only contacts whose Ischecked equals "1", in any letter case, are
                            // sent.
                            if(app.getTelephonySMS().get(i).getContactList().get(j).getIschecked().equalsIgnoreCase("1")){
                                Mobile_Number.add(app.getTelephonySMS().get(i).getContactList().get(j).getPhoneNumber());
                            }
                        }
                    }
                    // Each number is followed by ";", so "111" and "222" give "111;222;".
                    for(int k=0; k<Mobile_Number.size();k++) {
                        sb.append(Mobile_Number.get(k)+";");
                    }
                        // Uri.fromParts encodes the joined numbers as the sms: scheme-specific
                        // part, and ACTION_VIEW lets a messaging app open with them as recipients;
                        // onBackPressed then closes this screen.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms",sb.toString(), null)));
                        onBackPressed();
                }
                if(smsListAdapter != null) smsListAdapter.notifyDataSetChanged();
            }
        });

        back = mToolbar.findViewById(R.id.img_back_sms);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and finishes
                // the screens above it, this one included.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(in);
            }
        });

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search = findViewById(R.id.search_Group_SMS);
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
        search.setFocusable(false);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key opens HomeActivity and finishes this screen in place of the
        // default back; every other key is reported as unhandled without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onClose() {
        // Closing the search clears the filter; returning false keeps the view's default close
        // behaviour.
        if (smsListAdapter != null) smsListAdapter.filterData("");
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (smsListAdapter != null) smsListAdapter.filterData(query);
        return false;
    }

    /**
     * smsListAdapter exists only after a successful load; before it, the three filter handlers do
     * nothing.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (smsListAdapter != null) smsListAdapter.filterData(newText);
        return false;
    }

    /**
     * A screen destroyed while it loads, as on rotation, closes its progress dialog and stops its
     * task; the new screen loads again.
     */
    @Override
    protected void onDestroy() {
        // task is created and started at the top of onCreate, and its onPreExecute creates the
        // dialog then, so both exist whenever onDestroy runs.
        task.dialog.dismiss();
        task.cancel(true);
        super.onDestroy();
    }
    /**
     * Sets every contact in the group at index to "1" when value is true and to "0" otherwise; the
     * group's own selected flag is left to the caller, and this value hides the field of the same
     * name.
     */
    private void makeChild(int index,boolean value){
        for(int childPos = 0 ;childPos<app.getTelephonySMS().get(index).getContactList().size();childPos++){
            if(value) {
                app.getTelephonySMS().get(index).getContactList().get(childPos).setIschecked("1");
            }
            else{
                app.getTelephonySMS().get(index).getContactList().get(childPos).setIschecked("0");
            }
        }
    }
    private class JSONAsyncTaskGetGroupType2sms extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result="",msg="";
        ArrayList<Sms_Telephony_group> groups = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // value is first set to Constant.Isadmin and then replaced by the "valueadmin"
            // setting, so the stored setting is what gets posted.
            value = Constant.Isadmin;
            value = LoginActivity.settings.getString("valueadmin", "");
            dialog = new ProgressDialog(TelephonyMultipleSMS.this,R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... realParams) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("Isadmin", String.valueOf(value))
                    .build();
            Request request = new Request.Builder()
                    .url(Constant.APILinkURL+"get_GroupType2sms.php")
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                Log.e("TAG", "resultttt: " +result);
                Log.e("Tag", result);
                // The response must be a JSON object holding the array under the key "Group:",
                // colon included; a missing key throws into the catch.
                JSONObject object = new JSONObject(result);

                Log.e("Tag", "JSONARRAY Callaed  ");

                //Traversing through all the nodes
                JSONArray getarray = object.getJSONArray("Group:");
                for(int arraycount = 0; arraycount < getarray.length(); arraycount++){
                    JSONObject Jsonarrayobject = getarray.getJSONObject(arraycount);
                    // getString throws on a missing key, so one incomplete group or contact fails
                    // the whole load.
                    String GroupName = Jsonarrayobject.getString("CategoryName");
                    JSONArray groupinfo = Jsonarrayobject.getJSONArray("GroupInfo");
                    ArrayList<Sms_Telephony_child>contacts = new ArrayList<>();
                    for(int j = 0; j<groupinfo.length(); j++ ){
                        JSONObject jsonObject = groupinfo.getJSONObject(j);
                        // A contact with Recordid "0" ends that group's list: it and every later
                        // entry in the group are skipped, and the group is still added, possibly
                        // with no contacts.
                        if(jsonObject.getString("Recordid").equals("0")){
                            break;
                        }
                        String fname = jsonObject.getString("Firstname");
                        String lname = jsonObject.getString("Lastname");
                        String phoneNumber = jsonObject.getString("phonenumber");
                        StringBuilder sdata = new StringBuilder(phoneNumber);
                        Log.d("sdata",sdata.toString());
                        // Strip a leading "tlf." prefix from the phone number
                        if(sdata.toString().toLowerCase().startsWith("tlf.")){
                            Log.d("strphone",sdata.toString());
                            Log.d("phone",phoneNumber);
                            // The prefix matches in any case, and only its four characters are
                            // removed. For example, "Tlf. 12345678" becomes " 12345678" with its
                            // space kept.
                            sdata.delete(0, 4);
                        }
                        String g_image = jsonObject.getString("Image");
                        String isActive = jsonObject.getString("Isactive");
                        String IChecked = jsonObject.getString("Ischecked");
                        // The child gets the trimmed number, and its checked state starts from the
                        // server's Ischecked value.
                        contacts.add( new Sms_Telephony_child(fname,lname,sdata.toString(),g_image,isActive,IChecked));
                    }
                    Sms_Telephony_group group = new Sms_Telephony_group(GroupName,contacts);
                    groups.add(group);
                }
            }
            catch (Exception e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                // msg = "0" skips building the adapter, and groups parsed before the failure are
                // dropped.
                msg = "0";
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            dialog.dismiss();
            if(!msg.equals("0")){
                // Groups are appended to the shared list emptied in onCreate, and the adapter is
                // given that same list, so makeChild and the OK handler read the groups it shows.
                app.getTelephonySMS().addAll(groups);
                smsListAdapter = new SMSListAdapter(TelephonyMultipleSMS.this,app.getTelephonySMS());
                expandableListsms.setAdapter(smsListAdapter);

                // Every group is expanded so all contacts are visible without tapping a header.
                for(int i = 0; i< smsListAdapter.getGroupCount(); i++)
                    expandableListsms.expandGroup(i);
            }
        }
    }
}
