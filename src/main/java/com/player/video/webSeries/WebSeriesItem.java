package com.player.video.webSeries;

/**
 * Plain holder for one series entry. Webseries marks ad slots with the link "ad".
 */
public class WebSeriesItem {
    int id;
    String link;

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
