package com.brirarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import org.junit.Test;

public class ProductAndLinkTest extends AppTest {
    static final String PRODUCTS = "{\"Group:\":[{\"CategoryName\":\"Værktøj\",\"GroupInfo\":["
            + "{\"Recordid\":\"1\",\"Text1\":\"Hammer\",\"Text2\":\"500 g\",\"Text3\":\"129 kr\",\"Image\":\"\"},"
            + "{\"Recordid\":\"2\",\"Text1\":\"Skruetrækker\",\"Text2\":\"Stjerne\",\"Text3\":\"49 kr\",\"Image\":\"\"},"
            + "{\"Recordid\":\"0\"}]},"
            + "{\"CategoryName\":\"Sikkerhed\",\"GroupInfo\":["
            + "{\"Recordid\":\"3\",\"Text1\":\"Hjelm\",\"Text2\":\"Hvid\",\"Text3\":\"299 kr\",\"Image\":\"\"}]}]}";

    static String link(String app, String isLinkApp) {
        return "{\"Group:\":[{\"GroupInfo\":[{\"Recordid\":\"1\",\"link\":\"https://example.com/nyt\",\"app\":\""
                + app + "\",\"Islinkapp\":\"" + isLinkApp + "\"},{\"Recordid\":\"0\"}]}]}";
    }

    @Test
    public void catalogueShowsCategoriesExpandedAndSearchNarrowsThem() throws Exception {
        Activity products = openGroup(2, PRODUCTS);
        assertEquals("Isadmin=1&GroupId=3", request("get_GroupType8.php").getBody().readUtf8());
        ExpandableListView list = products.findViewById(R.id.exp_product);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        assertEquals(2, adapter.getChildrenCount(0));
        SearchView search = products.findViewById(R.id.search_Product);
        search.setQuery("hjelm", false);
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        search.setQuery("", false);
        assertEquals(2, adapter.getGroupCount());
    }

    @Test
    public void catalogueOutlivesAFailedLoadAndARecreateWhileLoading() throws Exception {
        Activity failed = openGroup(2, "nej");
        ((SearchView) failed.findViewById(R.id.search_Product)).setQuery("hjelm", true);
        Activity products = recreateWhileLoading(2, PRODUCTS);
        assertEquals(2, ((ExpandableListView) products.findViewById(R.id.exp_product)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void linkGroupHandsAnAppLinkOnAndShowsAWebLink() throws Exception {
        Activity app = openGroup(1, link("fb://", "1"));
        assertTrue(app.isFinishing());
        assertEquals("fb://page", shadowOf(app).getNextStartedActivity().getData().toString());

        Activity web = openGroup(1, link("", "0"));
        assertFalse(web.isFinishing());
        WebView webView = web.findViewById(R.id.web_group);
        assertEquals("https://example.com/nyt", shadowOf(webView).getLastLoadedUrl());

        Activity none = openGroup(1, "{\"Group:\":[{\"GroupInfo\":[{\"Recordid\":\"0\"}]}]}");
        assertNull(shadowOf((WebView) none.findViewById(R.id.web_group)).getLastLoadedUrl());
    }
}
