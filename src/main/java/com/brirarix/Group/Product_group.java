/*
 * Holds a category name and the product list it was given; getProductList returns that same list,
 * which ProductAdapter uses both to show and to search.
 */
package com.brirarix.Group;

import com.brirarix.Child.Product_child;

import java.util.ArrayList;

/**
 * A product category with its products.
 */
public class Product_group {
    private String name;
    private ArrayList<Product_child> productList;

    public Product_group(String name, ArrayList<Product_child> productList) {
        this.name = name;
        this.productList = productList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Product_child> getProductList() {
        return productList;
    }
}
