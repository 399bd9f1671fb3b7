/*
 * Holds one row of the favorite table: the row id, which removal uses, and the link that is shown
 * and opened.
 */
package com.welvavo.dallas;

public class ListFavourites {
    private int id;
    private String image_link;

    public ListFavourites(int id, String image_link) {
        this.id = id;
        this.image_link = image_link;
    }

    public int getId() {
        return id;
    }

    public String getImage_link() {
        return image_link;
    }
}
