// Stand-in for the support library's AlertDialog in its shrunk name (served only as an AAR): a_2 is
// its Builder, handed to the framework's. a/b set the title/message, or the positive/negative
// button; a(OnCancelListener) sets the cancel listener; c() creates the dialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class c {
    public static class a_2 extends android.app.AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }

        public a_2 a(CharSequence title) {
            setTitle(title);
            return this;
        }

        public a_2 b(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        public a_2 a(DialogInterface.OnCancelListener listener) {
            setOnCancelListener(listener);
            return this;
        }

        public android.app.AlertDialog c() {
            return create();
        }
    }
}
