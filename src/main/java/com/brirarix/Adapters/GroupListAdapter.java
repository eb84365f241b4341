/*
 * Backs an expandable list with two lists of groups: originalList, the caller's list, and
 * groupList, the groups shown, which every count, getter and view method reads. Subclasses say how
 * to name a group, reach its children, build a group, get search text and fill a child row;
 * getChildView inflates the subclass's childLayout and hands the row to bindChild. filterData
 * rebuilds groupList from originalList, with new group objects holding only the matching children,
 * and then notifies the list.
 */
package com.brirarix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brirarix.R;

import java.util.ArrayList;

/**
 * An expandable list of named groups and their children, which filterData narrows. A filtered
 * group holds the very child objects of the full list, so a change made while searching stays.
 */
public abstract class GroupListAdapter<G, C> extends BaseExpandableListAdapter {

    Context context;
    /**
     * The caller's list itself, not a copy; filterData always starts again from it.
     */
    private ArrayList<G> originalList;
    /**
     * The groups shown; filtering replaces its contents and never touches originalList.
     */
    private ArrayList<G> groupList = new ArrayList<>();
    private int childLayout;

    GroupListAdapter(Context context, ArrayList<G> groupList, int childLayout) {
        this.context = context;
        this.originalList = groupList;
        // Starts with every group, so an unfiltered adapter shows the full list.
        this.groupList.addAll(groupList);
        this.childLayout = childLayout;
    }

    abstract String getName(G group);

    abstract ArrayList<C> getChildren(G group);

    abstract G newGroup(String name, ArrayList<C> children);

    /**
     * The text that the search looks in.
     */
    abstract String getSearchText(C child);

    abstract void bindChild(C child, View view);

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildren(groupList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildren(groupList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, since positions shift after each filter.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_group_name)).setText(getName(groupList.get(groupPosition)));
        return convertView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(childLayout, parent, false);
        }
        // The cast is unchecked because getChild returns Object; it holds because getChildren only
        // yields C.
        bindChild((C) getChild(groupPosition, childPosition), convertView);
        return convertView;
    }

    /**
     * Keeps the children whose search text holds the query, in any case, and the groups that
     * still have one; "" shows every group again.
     */
    public void filterData(String query) {
        // Lower-casing both the query and the search text makes the match ignore case; for example
        // "ANN" finds "Anna".
        query = query.toLowerCase();
        // Cleared first, so each call filters the full list and not the previous result.
        groupList.clear();
        if (query.isEmpty()) {
            groupList.addAll(originalList);
        } else {
            for (G group : originalList) {
                ArrayList<C> found = new ArrayList<>();
                for (C child : getChildren(group)) {
                    if (getSearchText(child).toLowerCase().contains(query)) {
                        found.add(child);
                    }
                }
                // Groups with no match are left out, so a query matching nothing shows no groups
                // at all.
                if (!found.isEmpty()) {
                    // A new group object holds the matched children, leaving the original group's
                    // child list whole.
                    groupList.add(newGroup(getName(group), found));
                }
            }
        }
        notifyDataSetChanged();
    }
}
