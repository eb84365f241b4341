package com.brirarix.Child;

/**
 * One contact of an SMS group. Ischecked is "1" while the contact is ticked, else "0"; the screen
 * passes Image and Isactive too, which no view shows.
 */
public class Sms_Telephony_child {
    private String Firstname, Lastname, name3, Ischecked;

    public Sms_Telephony_child(String Firstname, String Lastname, String name3, String Image, String Isactive, String Ischecked) {
        this.Firstname = Firstname;
        this.Lastname = Lastname;
        this.name3 = name3;
        this.Ischecked = Ischecked;
    }

    public String getFirstname() {
        return Firstname;
    }

    public String getLastname() {
        return Lastname;
    }

    /**
     * The phone number.
     */
    public String getName3() {
        return name3;
    }

    public String getIschecked() {
        return Ischecked;
    }

    public void setIschecked(String Ischecked) {
        this.Ischecked = Ischecked;
    }
}
