/*
 * Shows the user's bookings in two tabs, current and earlier, by swapping a fragment inside
 * R.id.fragment_container. The current-bookings fragment is placed when the screen opens, and each
 * tab selection replaces the shown fragment with a fresh instance of the matching one. The toolbar
 * takes the admin colour from HomeActivity's saved settings, and its back image closes the screen.
 */
package com.brirarix.Activity.BookingSystem.MyBooking;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brirarix.Activity.HomeActivity;
import com.brirarix.Fragments.BookingSystemFragment.Earlier_MyBooking;
import com.brirarix.Fragments.BookingSystemFragment.Present_MyBooking;
import com.brirarix.R;

public class MyBookingActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolbar;
    ImageView back;
    TextView txt_HeaderName;
    TabLayout tabLayout;
    ViewPager viewPager;
    private LinearLayout container;
    String color_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking);

        color_code = HomeActivity.homesetting.getString("coloradmin", "");
        mToolbar = findViewById(R.id.toolbar_mybooking);
        mToolbar.setBackgroundColor(Color.parseColor(color_code));

        back = mToolbar.findViewById(R.id.img_back_mybooking);

        // This listener is replaced by the setOnClickListener(this) call at the end of onCreate;
        // both go back.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_HeaderName = mToolbar.findViewById(R.id.txt_header_mybooking);

        tabLayout = findViewById(R.id.tabBar_mybooking);

        container = findViewById(R.id.fragment_container);

        // Tab order fixes the positions that onTabSelected relies on: 0 shows Present_MyBooking
        // and 1 shows Earlier_MyBooking.
        tabLayout.addTab(tabLayout.newTab().setText("Nuværende"));
        tabLayout.addTab(tabLayout.newTab().setText("Tidligere"));

        // Placed directly because adding the first tab selects it before the listener below
        // exists, so no selection event would load it.
        replaceFragment(new Present_MyBooking());
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A new fragment instance is made on every selection, and the replace discards the
                // one shown before.
                if (tab.getPosition() == 0) {
                    replaceFragment(new Present_MyBooking());
                } else if (tab.getPosition() == 1) {
                    replaceFragment(new Earlier_MyBooking());
                }
            }

            // Reselecting the shown tab leaves its fragment as it is.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_mybooking:
                onBackPressed();
                break;
        }
    }

    /**
     * The transaction is not added to the back stack, so Back leaves the activity rather than
     * returning to the previous tab.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }
}
