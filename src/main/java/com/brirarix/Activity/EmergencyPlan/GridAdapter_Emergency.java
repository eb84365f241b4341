/*
 * Adapts an array of GridItems_Emergency to a grid. Each cell shows an entry's title as HTML and
 * its image, plus its list ID, document link, web link, flag and name as text. getView inflates
 * one of two cell layouts, chosen by comparing the configuration's screenLayout with 800. It
 * caches that layout's views in a ViewHolder stored as the view's tag and hands them to bindItem.
 * A null array acts as empty for the count and lookup methods, and getItemId reports each entry's
 * own id.
 */
package com.brirarix.Activity.EmergencyPlan;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brirarix.R;

public class GridAdapter_Emergency extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Public and replaceable through setItems or setItemsList; the grid redraws from a new array
     * after notifyDataSetChanged.
     */
    public GridItems_Emergency[] items;
    Context context;
    /**
     * Holds only the entry bound in the latest getView call; it carries no state between calls.
     */
    GridItems_Emergency gridItems;

    /**
     * Leaves the inflater and context null, so getView needs an adapter built with the
     * two-argument constructor.
     */
    public GridAdapter_Emergency() {
    }

    public GridAdapter_Emergency(Context context, GridItems_Emergency[] items) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
    }


    public GridItems_Emergency[] getItems() {
        return items;
    }

    public void setItems(GridItems_Emergency[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.length;
        } else {
            return 0;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, e.g. -1 or getCount(), give null instead of throwing.
        if (items == null || position < 0 || position >= getCount()) {
            return null;
        } else {
            return items[position];
        }
    }

    @Override
    public long getItemId(int position) {
        // Same bounds check: out of range gives 0, otherwise the entry's own id rather than its
        // position.
        if (items == null || position < 0 || position >= getCount()) {
            return 0;
        } else {
            return items[position].id;
        }
    }

    public void setItemsList(GridItems_Emergency[] items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is made on each call but kept only when a new view is inflated; a
        // recycled view brings its own holder from the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {

            Configuration config = context.getResources().getConfiguration();

            // The two layouts carry the same seven views under different IDs, those in
            // grid_emergency_loverversion ending in 1, so each branch looks up its own set.
            if (config.screenLayout <= 800) {
                convertView = mInflater.inflate(R.layout.grid_emergency_loverversion, parent, false);

                holder.pname = convertView.findViewById(R.id.txt_name_emergency1);
                holder.listid = convertView.findViewById(R.id.listidhome_emergency1);
                holder.pimage = convertView
                        .findViewById(R.id.image_pager_emergency1);

                holder.documentlink = convertView.findViewById(R.id.txtDocumentLink_emergency1);
                holder.weblink = convertView.findViewById(R.id.txtlinkweb_emergency1);
                holder.flag = convertView.findViewById(R.id.txtflag_emergency1);
                holder.name = convertView.findViewById(R.id.txtname_emergency1);
            } else if (config.screenLayout > 800) {
                convertView = mInflater.inflate(R.layout.grid_emergency, parent, false);

                holder.pname = convertView.findViewById(R.id.txt_name_emergency);
                holder.listid = convertView.findViewById(R.id.listidhome_emergency);
                holder.pimage = convertView
                        .findViewById(R.id.image_pager_emergency);
                holder.documentlink = convertView.findViewById(R.id.txtDocumentLink_emergency);
                holder.weblink = convertView.findViewById(R.id.txtlinkweb_emergency);
                holder.flag = convertView.findViewById(R.id.txtflag_emergency);
                holder.name = convertView.findViewById(R.id.txtname_emergency);
            }
            // Storing the holder as the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getItem, this indexes the array directly, so position must lie within it.
        gridItems = items[position];
        bindItem(position, holder, gridItems.title, gridItems.image, gridItems.list_id, gridItems.documentlink, gridItems.link_web, gridItems.islink_flag, gridItems.name);


        return convertView;
    }

    /**
     * Caches the seven views that bindItem fills for one cell.
     */
    public class ViewHolder {
        TextView pname, listid, groupid;
        ImageView pimage;
        LinearLayout liner;
        TextView txtBadget;
        TextView documentlink, weblink, flag, name;

    }

    private void bindItem(int pos, ViewHolder holder, String title, String image, String listId, String documentLink, String webLink, String flag, String name) {


        // Every cell is bound in full, so a recycled one keeps nothing of its former entry. The
        // title is rendered as HTML, so markup in it is interpreted rather than shown literally.
        holder.pname.setText(Html.fromHtml(title));
        // Picasso loads the image asynchronously and shows R.drawable.none if loading fails. An
        // empty image string loads nothing and clears the cell's image.
        Picasso.with(context).load(image.isEmpty() ? null : image).error(R.drawable.none).into(holder.pimage);
        holder.listid.setText(listId);
        holder.documentlink.setText(documentLink);
        holder.weblink.setText(webLink);
        holder.flag.setText(flag);
        holder.name.setText(name);
    }
}
