/*
 * Lists a group's product catalogue as expandable categories and filters them from a search box.
 * The group id and title arrive as the "grpid" and "name" extras. A background task shows a
 * blocking progress dialog, posts the admin flag and group id to get_GroupType8.php, and fills
 * ProductList with one Product_group per category, each holding its Product_child records. When
 * the task succeeds, the result builds a ProductAdapter with every group expanded, and query and
 * close events on the SearchView are passed to its filterData. The task is kept in a field so
 * onDestroy can dismiss its dialog.
 */
package com.brirarix.Activity.GroupType8;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brirarix.Activity.HomeActivity;
import com.brirarix.Adapters.ProductAdapter;
import com.brirarix.Child.Product_child;
import com.brirarix.Constant;
import com.brirarix.Group.Product_group;
import com.brirarix.LoginActivity;
import com.brirarix.R;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCatlogueActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    String group_id,name;
    Toolbar mToolbar;
    String value,color_code;
   TextView txt_groupname;


    /**
     * Appended to only by the background task and read by the adapter after the task ends; it is
     * never cleared, so a second run would add duplicates.
     */
    private ArrayList<Product_group> ProductList = new ArrayList<>();
    ProductAdapter productAdapter;
    ExpandableListView expProduct;
    SearchView search;
    ImageView back;
    /**
     * Kept in a field so onDestroy can reach the task's dialog.
     */
    JSONAsyncTaskGetGroupType8 task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // execute calls onPreExecute at once on this thread, so the progress dialog is shown
        // before the layout is set. Both extras must be present.
        Bundle bundle = getIntent().getExtras();
        group_id = bundle.getString("grpid");
        name = bundle.getString("name");
        task = new JSONAsyncTaskGetGroupType8();
        task.execute();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_catlogue);

        // The stored colour must parse with Color.parseColor, or the toolbar setup throws.
        String color = HomeActivity.homesetting.getString("coloradmin", "");

        Log.d("grppidd",group_id.toString());

        mToolbar = findViewById(R.id.toolbar_Product);
        mToolbar.setBackgroundColor(Color.parseColor(color));

        txt_groupname = findViewById(R.id.gropnm_product);
        txt_groupname.setText(name);
        back = mToolbar.findViewById(R.id.img_product);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The toolbar arrow acts like the system back key and finishes this screen.
                ProductCatlogueActivity.this.onBackPressed();
            }
        });

        expProduct = findViewById(R.id.exp_product);


        /*search*/
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search = findViewById(R.id.search_Product);
        // The search box uses this activity's searchable configuration and is shown expanded
        // rather than as an icon.
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
        search.setFocusable(false);



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // A screen destroyed while it loads, as on rotation, closes its progress dialog; the later
        // dismiss in onPostExecute then does nothing.
        task.dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onClose() {
        // An empty filter is applied when the search box closes. Returning false keeps
        // SearchView's own close handling. Before a successful load there is no adapter, and the
        // three filter handlers do nothing.
        if (productAdapter != null) productAdapter.filterData("");
            return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (productAdapter != null) productAdapter.filterData(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
            if (productAdapter != null) productAdapter.filterData(query);
        return false;
    }

    /**
     * Downloads and parses the catalogue off the main thread and builds the list view when it
     * finishes.
     */
    private class JSONAsyncTaskGetGroupType8 extends AsyncTask<Void, Void, Void> {

        String result = "";
        String msg = "";

        ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            value = Constant.Isadmin;
            value = LoginActivity.settings.getString("valueadmin", "");
            // Set not to cancel, the dialog blocks the screen until onPostExecute or onDestroy
            // dismisses it.
            dialog = new ProgressDialog(ProductCatlogueActivity.this, R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
            Log.d("admint",value);

        }


        @Override
        protected Void doInBackground(Void... params) {

            OkHttpClient client = new OkHttpClient();
            // Unlike the group-link request, no employee id is sent, only the admin flag and group
            // id.
            FormBody formBody = new FormBody.Builder()
                    .add("Isadmin", String.valueOf(value))
                    .add("GroupId", String.valueOf(group_id))

                    .build();

            final Request request = new Request.Builder().url(Constant.APILinkURL + "get_GroupType8.php").post(formBody).build();

            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                Log.e("TAG", "resultttt: " + result);
                Log.e("Tag", result);
                JSONObject json = new JSONObject(result);
                Log.e("Tag", "JSONARRAY Callaed  ");
                JSONArray jsonarr = json.getJSONArray("Group:");
                for (int i = 0; i < jsonarr.length(); i++) {

                    JSONObject jsonobj = jsonarr.getJSONObject(i);
                    String CategoryName = jsonobj.getString("CategoryName");


                    JSONArray object = jsonobj.getJSONArray("GroupInfo");
                    // Each category gets its own product list.
                    ArrayList<Product_child> products = new ArrayList<Product_child>();
                    for (int j = 0; j < object.length(); j++) {
                        JSONObject jsonobject = object.getJSONObject(j);
                        // A record with Recordid "0" ends that category's list. Records [1, 0, 2]
                        // yield only product 1.
                        if (jsonobject.getString("Recordid").equals("0")) {
                            break;
                        } else {

                            String txt1 = jsonobject.getString("Text1");
                            String txt2 = jsonobject.getString("Text2");
                            String txt3 = jsonobject.getString("Text3");
                            String img = jsonobject.getString("Image");

                            products.add(new Product_child(txt1,txt2,txt3,img));

                        }
                    }

                    // The category is added even when its list is empty, as when its first record
                    // is the "0" marker.
                    Product_group pr = new Product_group(CategoryName,products);
                    ProductList.add(pr);

                }
            } catch (Exception e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                // A failure partway leaves the categories parsed so far in ProductList, but no
                // adapter is built to show them.
                msg = "0";
            }


            return null;
        }

        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            // The dialog is closed before the result is checked, so it clears on failure too.
            dialog.dismiss();
            if (msg.equals("0")) {

            }else{

                   productAdapter = new ProductAdapter(ProductCatlogueActivity.this, ProductList);
                    expProduct.setAdapter(productAdapter);
                    // Every category is expanded so its products show without a tap; the loop
                    // bound comes from the adapter's group count.
                    for (int i = 0; i < productAdapter.getGroupCount(); i++)
                        expProduct.expandGroup(i);

            }

        }

    }

}
