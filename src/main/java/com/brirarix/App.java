package com.brirarix;

import android.app.Application;

import com.brirarix.Group.Sms_Telephony_group;

import java.util.ArrayList;

/**
 * The Application: holds the SMS groups that TelephonyMultipleSMS loads, so that its adapter and
 * its buttons work on the same objects.
 */
public class App extends Application {
    private static App instance;
    private final ArrayList<Sms_Telephony_group> telephonySMS = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public ArrayList<Sms_Telephony_group> getTelephonySMS() {
        return telephonySMS;
    }
}
