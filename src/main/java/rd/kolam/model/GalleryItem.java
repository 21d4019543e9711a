/*
 * A serializable holder of one image URL, so lists of items can be placed in a Bundle.
 */
package rd.kolam.model;

import java.io.Serializable;

public class GalleryItem implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
