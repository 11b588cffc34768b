/*
 * Wraps AlertDialog.Builder so callers get a one-button dialog from a single call.
 */
package videodownloader.free.downloader.com.downloaderone.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /** A dialog with a title, a message and one button, which runs the listener; not yet shown. */
    public static AlertDialog createDialog(Context context, String title, String message,
                                           String buttonText, DialogInterface.OnClickListener listener) {
        // The positive button runs the listener and then dismisses the dialog; a null listener
        // just dismisses it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .create();
    }
}
