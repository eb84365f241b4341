package com.brirarix.Fragments.BookingSystemFragment;

/**
 * The "Tidligere" tab: Present_MyBooking's list of the bookings before today.
 */
public class Earlier_MyBooking extends Present_MyBooking {

    public Earlier_MyBooking() {
        type = "earlier";
    }
}
