/*
 * Holds a downloaded image's id and the string that RecyclerAdapterDow passes to
 * FullScreenDownload.decodeFile.
 */
package com.welvavo.dallas;

public class ListDownloaded {
    private int id;
    private String image_link;

    public ListDownloaded(int id, String image_link) {
        this.id = id;
        this.image_link = image_link;
    }

    public String getImage_link() {
        return image_link;
    }
}
