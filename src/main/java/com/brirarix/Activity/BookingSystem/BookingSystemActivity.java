/*
 * Shows the booking menu. onCreate paints the toolbar and both buttons in the stored company
 * colour, then makes the activity itself the click listener of the back arrow and both buttons,
 * and onClick picks the action by the clicked view's id. The colour comes from
 * HomeActivity.homesetting, so the home screen must have been created and have saved "coloradmin"
 * before this screen opens.
 */
package com.brirarix.Activity.BookingSystem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brirarix.Activity.BookingSystem.MessageWorkshop.MessageToWorkshop;
import com.brirarix.Activity.BookingSystem.MyBooking.MyBookingActivity;
import com.brirarix.Activity.HomeActivity;
import com.brirarix.R;

/**
 * The booking system's menu: the user's bookings, and a message to the workshop.
 */
public class BookingSystemActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    ImageView back;
    Button myBooking, msgWorkshop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_system);

        // Read once here and parsed for each of the three views that take the company colour.
        String color_code = HomeActivity.homesetting.getString("coloradmin", "");
        toolbar = findViewById(R.id.toolbar_booking);
        toolbar.setBackgroundColor(Color.parseColor(color_code));
        // The back arrow sits inside the toolbar's layout, so it is looked up under the toolbar.
        back = toolbar.findViewById(R.id.img_back_booking);
        myBooking = findViewById(R.id.btn_mybooking);
        msgWorkshop = findViewById(R.id.btn_msg_workshop);
        myBooking.setBackgroundColor(Color.parseColor(color_code));
        msgWorkshop.setBackgroundColor(Color.parseColor(color_code));

        // One listener serves all three views; onClick tells them apart by id.
        back.setOnClickListener(this);
        myBooking.setOnClickListener(this);
        msgWorkshop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view whose id matches none of the three cases does nothing.
        switch (view.getId()) {
            case R.id.btn_mybooking:
                startActivity(new Intent(this, MyBookingActivity.class));
                break;
            case R.id.btn_msg_workshop:
                startActivity(new Intent(this, MessageToWorkshop.class));
                break;
            case R.id.img_back_booking:
                // The back arrow acts like the system Back key and returns to the screen below.
                onBackPressed();
                break;
        }
    }
}
