/*
 * Holds one wallpaper entry from the server list: its id, its image link and its view count as
 * text.
 */
package com.welvavo.dallas;

public class ImageData {
    private int id;
    private String link;
    private String views;

    public ImageData(int id, String link, String views) {
        this.id = id;
        this.link = link;
        this.views = views;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getViews() {
        return views;
    }
}
