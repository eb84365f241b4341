package com.brirarix;

/**
 * Values shared by the screens: the backend's base URL, and the admin flag and employee id that
 * LoginActivity sets.
 */
public class Constant {
    /**
     * Base URL of the PHP backend, ending in "/". It points at the stub server on this machine
     * unless it is set to another.
     */
    public static String APILinkURL = "http://localhost:8080/";
    public static String Isadmin = "";
    public static String UserRegistrationID = "";
}
