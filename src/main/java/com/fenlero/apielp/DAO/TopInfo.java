/*
 * Groups four strings, an image URL, a date text, a description and a link, fixed at construction
 * and read through getters only.
 */
package com.fenlero.apielp.DAO;

public class TopInfo {
    String imageUrl;
    String date;
    String desc;
    String link;

    public TopInfo(String imageUrl, String date, String desc, String link) {
        this.imageUrl = imageUrl;
        this.date = date;
        this.desc = desc;
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
