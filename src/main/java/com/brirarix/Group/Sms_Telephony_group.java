/*
 * Pairs a group name with the very contact list passed in, so ticks written to its contacts are
 * seen by every holder of that list; selected starts false and changes only through setSelected.
 */
package com.brirarix.Group;

import com.brirarix.Child.Sms_Telephony_child;

import java.util.ArrayList;

/**
 * An SMS group with its contacts. selected records whether "check all" last ticked it.
 */
public class Sms_Telephony_group {
    private String name;
    private ArrayList<Sms_Telephony_child> contactList;
    private boolean selected;

    public Sms_Telephony_group(String name, ArrayList<Sms_Telephony_child> contactList) {
        this.name = name;
        this.contactList = contactList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Sms_Telephony_child> getContactList() {
        return contactList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
