package com.brirarix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brirarix.Activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app against a MockWebServer backend. AsyncTasks wait until runTasks, so that each
 * screen's onCreate has finished before its reply comes, as it does with a real network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String GROUPS = "{\"coloradmin\":\"#1565C0\",\"Group:\":["
            + "{\"GroupId\":\"1\",\"GroupName\":\"Telefonliste\",\"GroupType\":\"2\"},"
            + "{\"GroupId\":\"2\",\"GroupName\":\"Facebook\",\"GroupType\":\"6\"},"
            + "{\"GroupId\":\"3\",\"GroupName\":\"Produkter\",\"GroupType\":\"8\"},"
            + "{\"GroupId\":\"4\",\"GroupName\":\"Beredskabsplan\",\"GroupType\":\"16\"}]}";

    MockWebServer server = new MockWebServer();
    ActivityController<? extends Activity> controller;
    private final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.start();
        Constant.APILinkURL = server.url("/").toString();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    /**
     * Runs the AsyncTasks started so far, then delivers their results on the main thread.
     */
    void runTasks() {
        shadowOf(getMainLooper()).idle();
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Returns the next request to path, passing over those before it.
     */
    RecordedRequest request(String path) throws Exception {
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
        } while (!request.getPath().equals("/" + path));
        return request;
    }

    /**
     * Logs in from the launcher as employee 7, an admin, and returns the home screen with GROUPS.
     */
    HomeActivity home() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText("anna");
        ((EditText) login.findViewById(R.id.edit_password)).setText("hemmelig");
        reply("[{\"EmployeeId\":\"7\",\"Isadmin\":\"1\"}]");
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        runTasks();
        request("login.php");
        reply(GROUPS);
        HomeActivity home = (HomeActivity) start(login);
        runTasks();
        request("get_Group.php");
        return home;
    }

    /**
     * Taps the home screen's group at position and returns the screen that opens, still loading
     * body.
     */
    Activity tapGroup(int position, String body) throws Exception {
        HomeActivity home = home();
        ListView list = home.findViewById(R.id.list_group);
        list.performItemClick(null, position, position);
        reply(body);
        return start(home);
    }

    /**
     * Taps the home screen's group at position and returns the screen that opens, loaded from body.
     */
    Activity openGroup(int position, String body) throws Exception {
        Activity screen = tapGroup(position, body);
        runTasks();
        return screen;
    }

    /**
     * Taps the home screen's group at position and recreates its screen, as a rotation does, while
     * the first load is running; returns the new screen, loaded from body.
     */
    Activity recreateWhileLoading(int position, String body) throws Exception {
        tapGroup(position, body);
        reply(body);
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.recreate();
        assertFalse("the old screen's dialog still shows", loading.isShowing());
        runTasks();
        return controller.get();
    }

    /**
     * Creates the screen that the activity from started, as Android would, and keeps its controller.
     */
    Activity start(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }
}
