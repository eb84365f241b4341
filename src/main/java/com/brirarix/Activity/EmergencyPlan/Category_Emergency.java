package com.brirarix.Activity.EmergencyPlan;

/**
 * Values that Home_Emergency_Activity copies while it splits the records into pages.
 */
public class Category_Emergency {
    public String name, image, listId, NameDisp;
}
