package com.brirarix.Group;

import com.brirarix.Child.Sms_Telephony_child;

import java.util.ArrayList;

/**
 * An SMS group with its contacts. selected records whether "check all" last ticked it.
 */
public class Sms_Telephony_group {
    private String name;
    private ArrayList<Sms_Telephony_child> stateList;
    private boolean selected;

    public Sms_Telephony_group(String name, ArrayList<Sms_Telephony_child> stateList) {
        this.name = name;
        this.stateList = stateList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Sms_Telephony_child> getstateList() {
        return stateList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
