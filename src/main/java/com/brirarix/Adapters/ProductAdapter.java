package com.brirarix.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirarix.Child.Product_child;
import com.brirarix.Group.Product_group;
import com.brirarix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the product categories with a product a row: its three texts and its image.
 */
public class ProductAdapter extends GroupListAdapter<Product_group, Product_child> {

    public ProductAdapter(Context context, ArrayList<Product_group> groupList) {
        super(context, groupList, R.layout.row_product_child);
    }

    @Override
    String getName(Product_group group) {
        return group.getName();
    }

    @Override
    ArrayList<Product_child> getChildren(Product_group group) {
        return group.getProductList();
    }

    @Override
    Product_group newGroup(String name, ArrayList<Product_child> children) {
        return new Product_group(name, children);
    }

    @Override
    String getSearchText(Product_child child) {
        return child.getText1() + " " + child.getText2() + " " + child.getText3();
    }

    @Override
    void bindChild(Product_child child, View view) {
        ((TextView) view.findViewById(R.id.txt_product_text1)).setText(child.getText1());
        ((TextView) view.findViewById(R.id.txt_product_text2)).setText(child.getText2());
        ((TextView) view.findViewById(R.id.txt_product_text3)).setText(child.getText3());
        ImageView image = view.findViewById(R.id.img_product_child);
        // Picasso refuses an empty address, so a product without one shows the placeholder, and a
        // recycled row's load still pending for the former product is cancelled.
        if (child.getImage().isEmpty()) {
            Picasso.with(context).cancelRequest(image);
            image.setImageResource(R.drawable.none);
        } else {
            Picasso.with(context).load(child.getImage()).error(R.drawable.none).into(image);
        }
    }
}
