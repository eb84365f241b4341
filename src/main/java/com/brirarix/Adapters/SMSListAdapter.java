/*
 * Fills GroupListAdapter with SMS groups. getChildren exposes each group's contact list, the
 * search text joins first name, last name and number, and bindChild writes one contact into a
 * possibly recycled row and wires its CheckBox back to that contact.
 */
package com.brirarix.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirarix.Child.Sms_Telephony_child;
import com.brirarix.Group.Sms_Telephony_group;
import com.brirarix.R;

import java.util.ArrayList;

/**
 * Shows the SMS groups with a contact a row: name, number and a CheckBox that writes Ischecked.
 */
public class SMSListAdapter extends GroupListAdapter<Sms_Telephony_group, Sms_Telephony_child> {

    public SMSListAdapter(Context context, ArrayList<Sms_Telephony_group> groupList) {
        super(context, groupList, R.layout.row_sms_child);
    }

    @Override
    String getName(Sms_Telephony_group group) {
        return group.getName();
    }

    @Override
    ArrayList<Sms_Telephony_child> getChildren(Sms_Telephony_group group) {
        return group.getContactList();
    }

    @Override
    Sms_Telephony_group newGroup(String name, ArrayList<Sms_Telephony_child> children) {
        return new Sms_Telephony_group(name, children);
    }

    @Override
    String getSearchText(Sms_Telephony_child child) {
        // Joined with spaces, so a query matches inside any one field, and a query spanning two
        // fields must include the space between them.
        return child.getFirstname() + " " + child.getLastname() + " " + child.getPhoneNumber();
    }

    @Override
    void bindChild(final Sms_Telephony_child child, View view) {
        ((TextView) view.findViewById(R.id.txt_sms_name)).setText(child.getFirstname() + " " + child.getLastname());
        ((TextView) view.findViewById(R.id.txt_sms_number)).setText(child.getPhoneNumber());
        CheckBox check = view.findViewById(R.id.chk_sms);
        // Set from the stored flag on every bind, since a recycled row may still show the previous
        // contact's tick.
        check.setChecked(child.getIschecked().equals("1"));
        // A click listener, not a change listener, so the setChecked above writes nothing back; it
        // replaces the listener left by the row's previous contact.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                child.setIschecked(((CheckBox) view).isChecked() ? "1" : "0");
            }
        });
    }
}
