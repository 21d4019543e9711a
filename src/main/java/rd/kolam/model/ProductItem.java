/*
 * A serializable holder of a product's title, image URL and price, each stored as a string. Being
 * serializable, it can be put into a Bundle or an Intent extra.
 */
package rd.kolam.model;

import java.io.Serializable;

public class ProductItem implements Serializable {

    private String title, imageUrl, price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
