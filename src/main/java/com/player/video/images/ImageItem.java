package com.player.video.images;

/**
 * Plain holder for one image entry. ImageListActivity marks ad slots with id "ad" and photo "ad".
 */
public class ImageItem {
    String id ;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    String label;

    public String getLabel() {
        return label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    String photo;
    String title;
}
