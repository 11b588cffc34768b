/*
 * appContext stays null until onCreate runs; DownloadTaskManager reads it on its worker thread to
 * find the Downloads folder for each file.
 */
package vid.snaptube.downloader.tube.video;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application, named in the manifest. Keeps the application context for the code that
 * has no other context at hand.
 */
public class downloader extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
