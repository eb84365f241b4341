package com.brirarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import com.brirarix.Child.Sms_Telephony_child;
import com.brirarix.Group.Sms_Telephony_group;

import org.junit.Test;

public class GroupSmsTest extends AppTest {
    static final String SMS = "{\"Group:\":[{\"CategoryName\":\"Kontor\",\"GroupInfo\":["
            + "{\"Recordid\":\"1\",\"Firstname\":\"Anna\",\"Lastname\":\"Hansen\",\"phonenumber\":\"Tlf.12345678\",\"Image\":\"\",\"Isactive\":\"1\",\"Ischecked\":\"0\"},"
            + "{\"Recordid\":\"2\",\"Firstname\":\"Bo\",\"Lastname\":\"Jensen\",\"phonenumber\":\"87654321\",\"Image\":\"\",\"Isactive\":\"1\",\"Ischecked\":\"0\"},"
            + "{\"Recordid\":\"0\"}]},"
            + "{\"CategoryName\":\"Værksted\",\"GroupInfo\":["
            + "{\"Recordid\":\"3\",\"Firstname\":\"Carl\",\"Lastname\":\"Olsen\",\"phonenumber\":\"11223344\",\"Image\":\"\",\"Isactive\":\"1\",\"Ischecked\":\"0\"}]}]}";

    private String pressOk(Activity sms) {
        sms.findViewById(R.id.txt_ok).performClick();
        Intent intent = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(sms.isFinishing());
        return intent.getData().getSchemeSpecificPart();
    }

    @Test
    public void searchNarrowsAndOkTextsTheTickedContacts() throws Exception {
        Activity sms = openGroup(0, SMS);
        ExpandableListView list = sms.findViewById(R.id.expSMS);
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        SearchView search = sms.findViewById(R.id.search_Group_SMS);
        search.setQuery("JENS", false);
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        ((CheckBox) adapter.getChildView(0, 0, true, null, list).findViewById(R.id.chk_sms)).performClick();
        search.setQuery("", false);
        assertEquals(2, adapter.getGroupCount());
        assertEquals("87654321;", pressOk(sms));
    }

    @Test
    public void checkAllTicksEveryContactAndAgainClearsThem() throws Exception {
        Activity sms = openGroup(0, SMS);
        sms.findViewById(R.id.checkall).performClick();
        sms.findViewById(R.id.checkall).performClick();
        for (Sms_Telephony_group group : App.getInstance().getTelephonySMS()) {
            for (Sms_Telephony_child child : group.getContactList()) {
                assertEquals("0", child.getIschecked());
            }
        }
        ((SearchView) sms.findViewById(R.id.search_Group_SMS)).setQuery("carl", false);
        sms.findViewById(R.id.checkall).performClick();
        assertEquals("12345678;87654321;11223344;", pressOk(sms));
    }

    @Test
    public void withoutLoadedGroupsSearchCheckAllAndOkDoNothing() throws Exception {
        Activity failed = openGroup(0, "nej");
        ((SearchView) failed.findViewById(R.id.search_Group_SMS)).setQuery("bo", true);
        failed.findViewById(R.id.checkall).performClick();
        failed.findViewById(R.id.txt_ok).performClick();
        assertNull(shadowOf(failed).getNextStartedActivity());
        openGroup(0, "{\"Group:\":[]}").findViewById(R.id.checkall).performClick();
    }

    @Test
    public void recreatedWhileLoadingListsEachGroupOnce() throws Exception {
        Activity sms = recreateWhileLoading(0, SMS);
        assertEquals(2, ((ExpandableListView) sms.findViewById(R.id.expSMS)).getExpandableListAdapter().getGroupCount());
    }
}
