package com.brirarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class EmergencyTest extends AppTest {

    static String record(int id, String flag) {
        return "{\"CategoryName\":\"Plan " + id + "\",\"CategoryIcon\":\"" + (id == 4 ? "" : "http://localhost:1/" + id + ".png") + "\",\"Recordid\":\"" + id
                + "\",\"Name\":\"Brand " + id + "\",\"DocumentLink\":\"https://example.com/" + id + ".pdf\",\"Link\":\"https://example.com/"
                + id + "\",\"IslinkDocument\":\"" + flag + "\"}";
    }

    static final String PLAN = "[" + record(1, "1") + "," + record(2, "0") + "," + record(3, "1") + ","
            + record(4, "1") + "," + record(5, "0") + "]";

    /**
     * Taps the entry at position of the first page and returns the WebView of the PDFActivity it opens.
     */
    private WebView tap(Activity plan, int position) throws Exception {
        GridView grid = plan.findViewById(R.id.gridView_Emergency);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Activity pdf = start(plan);
        assertEquals("Brand " + (position + 1), ((TextView) pdf.findViewById(R.id.txt_pdf_name)).getText().toString());
        return pdf.findViewById(R.id.web_pdf);
    }

    @Test
    public void entriesShowInPagesOfFourAndOneTapReadsTheLinkOrDocument() throws Exception {
        Activity plan = openGroup(3, PLAN);
        ViewPager pager = plan.findViewById(R.id.pager_Emergency);
        assertEquals(2, pager.getAdapter().getCount());
        GridView grid = plan.findViewById(R.id.gridView_Emergency);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("https://example.com/1", shadowOf(tap(plan, 0)).getLastLoadedUrl());
        assertEquals("https://docs.google.com/viewer?embedded=true&url=https%3A%2F%2Fexample.com%2F2.pdf",
                shadowOf(tap(plan, 1)).getLastLoadedUrl());
    }

    @Test
    public void recycledCellsAndRecreatedPagesShowTheirOwnEntries() throws Exception {
        Activity plan = openGroup(3, PLAN);
        GridView grid = plan.findViewById(R.id.gridView_Emergency);
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(3, cell, grid);
        assertEquals("Plan 4", ((TextView) cell.findViewById(R.id.txt_name_emergency1)).getText().toString());
        reply(PLAN);
        controller.recreate();
        runTasks();
        grid = controller.get().findViewById(R.id.gridView_Emergency);
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void withoutNetworkAnAlertShowsAndNothingIsFetched() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openGroup(3, PLAN);
        assertEquals(2, server.getRequestCount());
        assertEquals("Ingen internet til rådighed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
