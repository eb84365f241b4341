package com.brirarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends AppTest {

    /**
     * Opens the booking menu from the home screen, taps the button with id and returns its screen.
     */
    private Activity bookingMenu(int id) throws Exception {
        Activity home = home();
        home.findViewById(R.id.btn_booking).performClick();
        Activity menu = start(home);
        menu.findViewById(id).performClick();
        return start(menu);
    }

    @Test
    public void myBookingsShowThePresentAndTheEarlierTab() throws Exception {
        Activity bookings = bookingMenu(R.id.btn_mybooking);
        reply("[{\"BookingDate\":\"2031-01-15\",\"Description\":\"Service\"}]");
        runTasks();
        assertEquals("EmployeeId=7&Type=present", request("get_MyBooking.php").getBody().readUtf8());
        ListView list = bookings.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        reply("[]");
        TabLayout tabs = bookings.findViewById(R.id.tabBar_mybooking);
        tabs.getTabAt(1).select();
        runTasks();
        assertEquals("EmployeeId=7&Type=earlier", request("get_MyBooking.php").getBody().readUtf8());
    }

    @Test
    public void messageIsSentWithTheEmployeeIdAndReturnsToTheMenu() throws Exception {
        Activity message = bookingMenu(R.id.btn_msg_workshop);
        ((EditText) message.findViewById(R.id.edit_msg_MsgToWorkshop)).setText("Bremserne hviner");
        reply("[{\"emailsend\":\"1\"}]");
        message.findViewById(R.id.btn_send_MsgToWorkshop).performClick();
        runTasks();
        assertEquals("message=Bremserne%20hviner&EmployeeId=7", request("messagetoworkshop.php").getBody().readUtf8());
        assertEquals("Beskeden er sendt", ShadowToast.getTextOfLatestToast());
        assertEquals("com.brirarix.Activity.BookingSystem.BookingSystemActivity",
                shadowOf(message).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankMessageIsNotSentAndCancelClearsTheText() throws Exception {
        Activity message = bookingMenu(R.id.btn_msg_workshop);
        EditText text = message.findViewById(R.id.edit_msg_MsgToWorkshop);
        text.setText("  ");
        message.findViewById(R.id.btn_send_MsgToWorkshop).performClick();
        runTasks();
        assertEquals(2, server.getRequestCount());
        TextView snackbar = message.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Indtast venligst besked", snackbar.getText().toString());
        text.setText("Dæk");
        message.findViewById(R.id.btn_annuller_MsgToWorkshop).performClick();
        assertEquals("", text.getText().toString());
    }
}
