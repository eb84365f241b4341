/*
 * Shows one page of emergency-plan entries in a grid and opens the tapped entry in PDFActivity.
 * When built with its items and activity, it uses them directly. When Android recreates it with
 * the no-argument constructor, onActivityCreated restores the items from the arguments bundle and
 * takes the host activity. The adapter is created only once an activity is known, and clicks are
 * routed to onGridItemClick.
 */
package com.brirarix.Activity.EmergencyPlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirarix.Activity.PDFActivity;
import com.brirarix.R;

public class GridFragment_Emergency extends Fragment {

    private GridView mGridView;
    private GridAdapter_Emergency mGridAdapter;
    /**
     * Empty by default; the two-argument constructor or the arguments bundle replaces it.
     */
    GridItems_Emergency[] gridItems = new GridItems_Emergency[0];
    private Activity activity;
    SwipeRefreshLayout swipeNews;

    public GridFragment_Emergency() {
    }

    /**
     * Items and activity come through this constructor, and the items also go in the arguments.
     * Android recreates a page, as on rotation, with the no-argument one and those arguments.
     */
    public GridFragment_Emergency(GridItems_Emergency[] gridItems, Activity activity) {
        this.gridItems = gridItems;
        this.activity = activity;
        Bundle arguments = new Bundle();
        arguments.putSerializable("items", gridItems);
        setArguments(arguments);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_grid_fragment__emergency, container, false);
        mGridView = view.findViewById(R.id.gridView_Emergency);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null activity means the no-argument constructor ran, so the items come back from the
        // "items" argument saved by the other constructor.
        if (activity == null) {
            gridItems = (GridItems_Emergency[]) getArguments().getSerializable("items");
            activity = getActivity();
        }
        if (activity != null) {
            mGridAdapter = new GridAdapter_Emergency(activity, gridItems);
            if (mGridView != null) {
                mGridView.setAdapter(mGridAdapter);
            }
            // Clicks pass the position straight to onGridItemClick, which indexes gridItems, the
            // same array the adapter shows.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View v, int position, long id) {
                    onGridItemClick((GridView) parent, v, position, id);
                }
            });
        }
    }

    public void onGridItemClick(GridView g, View v, final int position, long id) {

                // An islink_flag of "1" sends link_web as the pdf extra, and any other value sends
                // documentlink; an entry with flag "0", for example, opens its documentlink. Both
                // branches pass the entry's name and the flag itself as IsDocumenent.
                if (gridItems[position].islink_flag.equals("1")) {
                    Intent intent = new Intent(getActivity(), PDFActivity.class);
                    intent.putExtra("pdf", gridItems[position].link_web);
                    intent.putExtra("name", gridItems[position].name);
                    intent.putExtra("IsDocumenent", gridItems[position].islink_flag);
                    getActivity().startActivity(intent);
                } else {


                    Intent intent = new Intent(getActivity(), PDFActivity.class);
                    intent.putExtra("pdf", gridItems[position].documentlink);
                    intent.putExtra("name", gridItems[position].name);
                    intent.putExtra("IsDocumenent", gridItems[position].islink_flag);
                    getActivity().startActivity(intent);
                }
    }
}
