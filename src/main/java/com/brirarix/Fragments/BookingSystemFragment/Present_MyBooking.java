/*
 * Fetches and lists bookings. onCreate starts JSONAsyncTaskGetMyBooking, whose doInBackground
 * posts the employee id and type to get_MyBooking.php and turns each element of the returned array
 * into a map holding BookingDate and Description. onPostExecute then binds the maps to two-line
 * rows. On any failure the error is logged, and the list shows only the bookings parsed before it,
 * possibly none.
 */
package com.brirarix.Fragments.BookingSystemFragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.SimpleAdapter;

import androidx.fragment.app.ListFragment;

import com.brirarix.Constant;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "Nuværende" tab: lists the user's bookings from today on, date and description, from
 * get_MyBooking.php.
 */
public class Present_MyBooking extends ListFragment {

    /**
     * The Type posted; Earlier_MyBooking sets "earlier".
     */
    String type = "present";
    /**
     * Filled on the background thread and handed to the adapter only in onPostExecute, after
     * doInBackground has finished.
     */
    ArrayList<HashMap<String, String>> bookings = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started in onCreate, after any subclass constructor has run, so the type it posts is
        // already the subclass's value.
        new JSONAsyncTaskGetMyBooking().execute();
    }

    private class JSONAsyncTaskGetMyBooking extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("EmployeeId", Constant.UserRegistrationID)
                    .add("Type", type)
                    .build();
            Request request = new Request.Builder()
                    .url(Constant.APILinkURL + "get_MyBooking.php")
                    .post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                String result = response.body().string();
                response.body().close();
                // The reply must be a bare JSON array; an object throws and leaves the list empty.
                JSONArray jsonarr = new JSONArray(result);
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject jsonobj = jsonarr.getJSONObject(i);
                    HashMap<String, String> booking = new HashMap<>();
                    booking.put("BookingDate", jsonobj.getString("BookingDate"));
                    booking.put("Description", jsonobj.getString("Description"));
                    bookings.add(booking);
                }
            } catch (Exception e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            // The tab may have been left while the list loaded.
            if (isAdded()) {
                // The keys map in order to the two text views: BookingDate to text1, Description
                // to text2.
                setListAdapter(new SimpleAdapter(getActivity(), bookings, android.R.layout.simple_list_item_2,
                        new String[]{"BookingDate", "Description"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        }
    }
}
