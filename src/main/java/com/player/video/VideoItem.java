/*
 * Plain data holder for a history row: public title, detail and imageUrl fields, each with a
 * setter, read directly by VideoHistoryAdapter.
 */
package com.player.video;

public class VideoItem {

    public String imageUrl;
    public String detail;
    public String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
