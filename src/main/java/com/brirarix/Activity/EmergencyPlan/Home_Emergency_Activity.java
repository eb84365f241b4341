/*
 * Shows an emergency-plan group as swipeable pages of up to four items each. onCreate reads the
 * group id and header name from the intent, colours the toolbar, and starts GridPager only when a
 * connection is present; otherwise it shows an alert and loads nothing. GridPager posts the group
 * id, admin flag and employee id to the server, flattens each returned record into seven strings,
 * then slices those strings into GridFragment_Emergency pages. Back on the main thread it hands
 * the pages to PagerAdapter_Emergency, which the ViewPager and the circle indicator then show. The
 * back button opens HomeActivity.
 */
package com.brirarix.Activity.EmergencyPlan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirarix.Activity.HomeActivity;
import com.brirarix.AleartDialogManager;
import com.brirarix.ConnectionDetector;
import com.brirarix.Constant;
import com.brirarix.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home_Emergency_Activity extends AppCompatActivity implements View.OnClickListener{
    Toolbar toolbar;
    ImageView back;

    CirclePageIndicator indicator;

    public ViewPager awesomePager;
    ConnectionDetector cd;
    private PagerAdapter_Emergency pm;
    /**
     * group_id and strHeaderName come from the "grpid" and "name" extras and stay null when the
     * intent carries no extras; group_id is later posted as GroupId.
     */
    String strHeaderName,group_id,color_code;
    /**
     * Stays "" unless the background load fails, when GridPager sets it to "0"; onPostExecute
     * checks it before building the adapter.
     */
    String msg="";
    TextView txtHeader;
    /**
     * GridPager fills this with seven strings per record, in the order the server returns the
     * records.
     */
    ArrayList<String> recordValues = new ArrayList<String>();
    ArrayList<String> newimage = new ArrayList<String>();
    ArrayList<String> listidd = new ArrayList<String>();
    ArrayList<String> arrName = new ArrayList<String>();
    ArrayList<String> arrdocumentlink = new ArrayList<String>();
    ArrayList<String> arrWeblink = new ArrayList<String>();
    ArrayList<String> IsDocumentFlag = new ArrayList<String>();
    ArrayList<String> groupidd = new ArrayList<String>();
    ArrayList<Category_Emergency> codeCategory;
    List<GridFragment_Emergency> gridFragments;
    /**
     * Set only when a load starts, so onDestroy uses null to tell that no task or progress dialog
     * exists.
     */
    GridPager gridPager;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__emergency_);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            group_id = extras.getString("grpid");
            strHeaderName = extras.getString("name");
        }
        initView();

        AleartDialogManager obj_alert = new AleartDialogManager();

        cd = new ConnectionDetector(this);
        // The load starts only with a connection; without one the alert is shown and the pager
        // never gets an adapter, so the screen stays without pages.
        if (cd.isConnectingToInternet()) {
            gridPager=new GridPager();
            gridPager.execute();
        }
        else
        {
            obj_alert.showAlertDialog(Home_Emergency_Activity.this, "Arbejdsmiljø", "Ingen internet til rådighed.", false);
            return;
        }
    }


    /**
     * A screen destroyed while it loads, as on rotation, closes its progress dialog and stops its
     * task, whose pages would go to the destroyed screen; the new screen loads again.
     */
    @Override
    protected void onDestroy() {
        if (gridPager != null) {
            gridPager.dialog.dismiss();
            gridPager.cancel(true);
        }
        super.onDestroy();
    }

    public  void initView()
    {
        // The admin colour comes from HomeActivity.homesetting; Color.parseColor needs a colour
        // string such as "#RRGGBB".
        color_code = HomeActivity.homesetting.getString("coloradmin", "");
        toolbar= findViewById(R.id.toolbar_Emergency);
        toolbar.setBackgroundColor(Color.parseColor(color_code));
        back=toolbar.findViewById(R.id.back_Emergency);
        txtHeader=findViewById(R.id.headername_Emergency);
        txtHeader.setText(strHeaderName);

        awesomePager = findViewById(R.id.pager_Emergency);
        indicator = findViewById(R.id.indicator_Emergency);

        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back starts HomeActivity without finishing this screen.
        if (view.getId() == R.id.back_Emergency) {
            Intent in = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(in);
        }
    }
    private class GridPager extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the request starts and cannot be cancelled, so the user
            // waits until onPostExecute dismisses it.
            dialog = new ProgressDialog(Home_Emergency_Activity.this,R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... realParams) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("Isadmin", Constant.Isadmin)
                    .add("GroupId", group_id)
                    .add("EmployeeId", Constant.UserRegistrationID)
                    .build();
            Request request = new Request.Builder()
                    .url(Constant.APILinkURL+"get_GroupType16.php")
                    .post(formBody)
                    .build();

            try {
                // execute blocks this background thread until the response arrives; a network
                // failure throws into the catch below.
                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                Log.d("GroupResponse",result);

                // The body must be a top-level JSON array; an object or other text throws and sets
                // msg.
                JSONArray jsonArray = new JSONArray(result);


                // Every record adds exactly seven values to recordValues, in this fixed order:
                // CategoryName, CategoryIcon, Recordid, Name, DocumentLink, Link, IslinkDocument.
                // optString returns "" for a missing key, so a record never adds fewer, and the
                // page loop relies on that count and order.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject obj = jsonArray.getJSONObject(j);
                    String strName=obj.optString("CategoryName");
                    recordValues.add(strName);

                    String strCategoryIcon=obj.optString("CategoryIcon");
                    recordValues.add(strCategoryIcon);

                    String strRecordid=obj.optString("Recordid");
                    recordValues.add(strRecordid);

                    String strNamee=obj.optString("Name");
                    recordValues.add(strNamee);

                    String strDocumentLink=obj.optString("DocumentLink");
                    recordValues.add(strDocumentLink);

                    String strWebsiteLink=obj.optString("Link");
                    recordValues.add(strWebsiteLink);

                    String strIsLinkDocument=obj.optString("IslinkDocument");
                    recordValues.add(strIsLinkDocument);

                }

                ArrayList<String> arrString1 = new ArrayList<String>();
                Category_Emergency ob = new Category_Emergency();
                // arrString1 receives recordValues in the same order, and the page loop reads it
                // through the iterator. ob.name ends up holding the last value copied.
                for (int j = 0; j < recordValues.size(); j++) {
                    arrString1.add(j, recordValues.get(j));
                    ob.name = arrString1.get(j);
                }
                for (int s = 0; s < newimage.size(); s++) {
                    arrString1.add(s, newimage.get(s));
                    ob.image = arrString1.get(s);
                }
                for (int s = 0; s < listidd.size(); s++) {
                    arrString1.add(s, listidd.get(s));
                    ob.listId = arrString1.get(s);
                }
                for (int s = 0; s < arrName.size(); s++) {
                    arrString1.add(s, arrName.get(s));
                    ob.NameDisp = arrString1.get(s);
                }

                // codeCategory always holds exactly one Category_Emergency, the ob filled above.
                codeCategory = new ArrayList<Category_Emergency>();
                codeCategory.add(ob);

                Iterator<String> it = arrString1.iterator();
                gridFragments = new ArrayList<GridFragment_Emergency>();

                // Each record occupies seven consecutive values; up to four records make one page.
                while (it.hasNext()) {
                    List<GridItems_Emergency> items = new ArrayList<GridItems_Emergency>();
                    items.add(new GridItems_Emergency(0, it.next(), it.next(), it.next(), it.next(),
                            it.next(), it.next(), it.next()));
                    // Only the first value of each further record is checked for; the other six
                    // are taken on trust from the seven-value layout.
                    if (it.hasNext())
                        items.add(new GridItems_Emergency(1, it.next(), it.next(), it.next(), it.next(),
                                it.next(), it.next(), it.next()));
                    if (it.hasNext())
                        items.add(new GridItems_Emergency(2, it.next(), it.next(), it.next(), it.next(),
                                it.next(), it.next(), it.next()));
                    if (it.hasNext())
                        items.add(new GridItems_Emergency(3, it.next(), it.next(), it.next(), it.next(),
                                it.next(), it.next(), it.next()));

                    // toArray fills the array sized to the item count, so a last page with fewer
                    // than four records gets a shorter array.
                    GridItems_Emergency[] d = new GridItems_Emergency[items.size()];
                    d = items.toArray(d);
                    gridFragments.add(new GridFragment_Emergency(d, Home_Emergency_Activity.this));

                }

            }
            catch (Exception e)
            {
                // Any failure, including a value count that is not a multiple of seven, sets msg
                // so onPostExecute skips the adapter. gridFragments may then be null or only
                // partly filled.
                msg = "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog closes on both outcomes; the adapter is set only when no failure was
            // flagged, so a failed load leaves the pager empty with no message shown.
            dialog.dismiss();
            if(!msg.equals("0")){
                // setViewPager is called after setAdapter because the indicator reads the pager's
                // adapter to count its circles.
                pm = new PagerAdapter_Emergency(getSupportFragmentManager(), gridFragments);
                awesomePager.setAdapter(pm);
                indicator.setViewPager(awesomePager);
            }
        }
    }
    /**
     * Serves the prebuilt page fragments by position; when FragmentStatePagerAdapter asks getItem
     * again for a page, it gets the same stored instance.
     */
    public class PagerAdapter_Emergency extends FragmentStatePagerAdapter {
        private List<GridFragment_Emergency> fragments;

        public PagerAdapter_Emergency(FragmentManager fm, List<GridFragment_Emergency> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            // i runs from 0 to getCount() - 1, so the list's order is the page order.
            return this.fragments.get(i);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }
}
