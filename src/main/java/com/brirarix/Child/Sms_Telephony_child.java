package com.brirarix.Child;

/**
 * One contact of an SMS group. Ischecked is "1" while the contact is ticked, else "0"; the screen
 * passes Image and Isactive too, which no view shows.
 */
public class Sms_Telephony_child {
    private String Firstname, Lastname, phoneNumber, Ischecked;

    public Sms_Telephony_child(String Firstname, String Lastname, String phoneNumber, String Image, String Isactive, String Ischecked) {
        this.Firstname = Firstname;
        this.Lastname = Lastname;
        this.phoneNumber = phoneNumber;
        this.Ischecked = Ischecked;
    }

    public String getFirstname() {
        return Firstname;
    }

    public String getLastname() {
        return Lastname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIschecked() {
        return Ischecked;
    }

    public void setIschecked(String Ischecked) {
        this.Ischecked = Ischecked;
    }
}
