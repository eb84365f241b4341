package com.brirarix;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in an alert that the user closes with OK.
 */
public class AleartDialogManager {

    /**
     * status tells a good message from a bad one; the alert looks the same for both.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
