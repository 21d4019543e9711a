package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for Picasso under its shrunk name: hands on to com.squareup.picasso.
 */
public class t {

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public RequestCreator a(String path) {
        return new RequestCreator(picasso.load(path));
    }

    public static class RequestCreator {
        private final com.squareup.picasso.RequestCreator creator;

        RequestCreator(com.squareup.picasso.RequestCreator creator) {
            this.creator = creator;
        }

        public RequestCreator a(int placeholderResId) {
            creator.placeholder(placeholderResId);
            return this;
        }

        public RequestCreator b(int errorResId) {
            creator.error(errorResId);
            return this;
        }

        public void a(ImageView target) {
            creator.into(target);
        }
    }
}
