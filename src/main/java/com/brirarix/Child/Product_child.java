package com.brirarix.Child;

/**
 * One product: three lines of text and the address of its image.
 */
public class Product_child {
    private String Text1, Text2, Text3, Image;

    public Product_child(String Text1, String Text2, String Text3, String Image) {
        this.Text1 = Text1;
        this.Text2 = Text2;
        this.Text3 = Text3;
        this.Image = Image;
    }

    public String getText1() {
        return Text1;
    }

    public String getText2() {
        return Text2;
    }

    public String getText3() {
        return Text3;
    }

    public String getImage() {
        return Image;
    }
}
