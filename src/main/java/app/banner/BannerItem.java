/*
 * A serializable banner entry. The title doubles as the image source that the holder loads, and
 * the video id marks a video banner. The integer field caches a value the adapter computes once,
 * after the image loads. Equality and hashing use only the title.
 */
package app.banner;

import java.io.Serializable;

public class BannerItem implements Serializable {
    public String title;

    public String youtubeVideoId;
    public int imageHeight = -1;// -1代表没初始化

    public final String getTitle() {
        return this.title != null ? this.title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.youtubeVideoId = videoId;
    }

    public String getVideoId() {
        return this.youtubeVideoId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BannerItem.class != o.getClass()) {
            return false;
        }

        BannerItem bannerItem = (BannerItem) o;
        // A null title and an empty one compare equal, since getTitle maps null to an empty
        // string.
        return getTitle().equals(bannerItem.getTitle());
    }

    @Override
    public int hashCode() {
        return getTitle().hashCode();
    }

    @Override
    public String toString() {
        return getTitle();
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
