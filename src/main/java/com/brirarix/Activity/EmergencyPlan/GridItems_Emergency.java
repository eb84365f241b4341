package com.brirarix.Activity.EmergencyPlan;

import java.io.Serializable;

/**
 * Data for one emergency-plan cell. An islink_flag of "1" makes the fragment open link_web instead
 * of documentlink. It is Serializable, so that a page's arguments can hold it.
 */
public class GridItems_Emergency implements Serializable {

    /**
     * Reported by the adapter's getItemId.
     */
    public int id;
    public String title, image, list_id, name, documentlink, link_web, islink_flag;


    public GridItems_Emergency() {
    }

    public GridItems_Emergency(int id, String title, String image, String list_id, String name, String documentlink, String link_web, String islink_flag) {

        this.id = id;
        this.title = title;
        this.image = image;
        this.list_id = list_id;
        this.name = name;
        this.documentlink = documentlink;
        this.link_web = link_web;
        this.islink_flag = islink_flag;

    }
}
