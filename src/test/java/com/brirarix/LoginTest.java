package com.brirarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brirarix.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void loginListsGroupsAndATapOpensTheGroupsScreen() throws Exception {
        HomeActivity home = home();
        assertEquals("1", LoginActivity.settings.getString("valueadmin", ""));
        assertEquals("#1565C0", HomeActivity.homesetting.getString("coloradmin", ""));
        ListView list = home.findViewById(R.id.list_group);
        assertEquals(4, list.getAdapter().getCount());
        String[] screens = {"GroupSMS.TelephonyMultipleSMS", "GroupType6.NewGroupActivity",
                "GroupType8.ProductCatlogueActivity", "EmergencyPlan.Home_Emergency_Activity"};
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(null, i, i);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals("com.brirarix.Activity." + screens[i], intent.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("grpid"));
            assertEquals(list.getAdapter().getItem(i), intent.getStringExtra("name"));
        }
    }

    @Test
    public void wrongOrMissingLoginStaysOnTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Button button = login.findViewById(R.id.btn_login);
        button.performClick();
        runTasks();
        assertEquals(0, server.getRequestCount());
        assertEquals("Indtast brugernavn og adgangskode", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edit_username)).setText("anna");
        ((EditText) login.findViewById(R.id.edit_password)).setText("forkert");
        reply("[]");
        button.performClick();
        runTasks();
        assertEquals("Username=anna&Password=forkert", request("login.php").getBody().readUtf8());
        assertEquals("Forkert brugernavn eller adgangskode", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
