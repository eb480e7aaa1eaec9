// Stand-in for the support library's AlertDialog.Builder, under the short name the app calls
// (u): every call hands on to the framework android.app.AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class u {
    private final AlertDialog.Builder builder;

    public u(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** setTitle */
    public u a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /** setMessage */
    public u b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** setMessage(resId) */
    public u a(int messageRes) {
        builder.setMessage(messageRes);
        return this;
    }

    /** setView */
    public u b(View view) {
        builder.setView(view);
        return this;
    }

    /** setPositiveButton(resId, listener) */
    public u a(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
        return this;
    }

    /** setNegativeButton(resId, listener) */
    public u b(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
        return this;
    }

    /** setPositiveButton(text, listener) */
    public u a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** setNegativeButton(text, listener) */
    public u b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** setItems */
    public u a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
        return this;
    }

    /** create */
    public AlertDialog b() {
        return builder.create();
    }
}
