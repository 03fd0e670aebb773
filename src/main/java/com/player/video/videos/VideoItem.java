/*
 * Carries one online video's text fields with no checks; every field stays null until its setter
 * runs, and VideoAdapter reads back name and thumb.
 */
package com.player.video.videos;

/**
 * Plain holder for one online video. VideoListActivity marks ad slots with the name "ad".
 */
public class VideoItem {
    String id;
    String video;
    String name;
    /**
     * Appended to VideoListActivity.thumbUrl by VideoAdapter to form the thumbnail address.
     */
    String thumb;
    String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
