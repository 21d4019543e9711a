package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the appcompat AlertDialog under its shrunk name: its Builder hands on to the
 * platform AlertDialog.Builder.
 */
public class b {

    public static class a extends AlertDialog.Builder {

        public a(Context context, int theme) {
            super(context, theme);
        }

        public a a(CharSequence title) {
            setTitle(title);
            return this;
        }

        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog b() {
            return create();
        }
    }
}
