/*
 * Runs ParseUrlActivity under Robolectric against a local HTTP server that serves fixed bytes at
 * /video. Each test checks either the rows' content or what tapping a row's download button does
 * on Wi-Fi, on mobile data, with no network or with an empty downUrl. Taps and dialogs run on the
 * main looper, which tap idles. Downloads run on DownloadTaskManager's real worker thread, so
 * assertDownloaded polls the Downloads folder instead. Each test expects that folder to start
 * empty and the server to be new.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import vid.snaptube.downloader.tube.video.downloader;
import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

@RunWith(RobolectricTestRunner.class)
public class ParseUrlActivityTest {

    private static final byte[] VIDEO = "served video bytes".getBytes();

    private HttpServer server;
    private String videoUrl;
    /**
     * This is the folder DownloadTaskManager writes to, since the Robolectric application is the
     * downloader whose context it uses.
     */
    private final File downloads =
            RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below into videoUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /video answers; another path such as /missing gets a 404, on which URL.openStream
        // throws.
        server.createContext("/video", exchange -> {
            exchange.sendResponseHeaders(200, VIDEO.length);
            exchange.getResponseBody().write(VIDEO);
            exchange.close();
        });
        server.start();
        videoUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/video";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void startsUnderTheAppWithOneRowPerFormat() {
        // The expected rows show ext in capitals and, in down_quality, the formatted size when
        // size is above zero, else the quality.
        ParseUrlActivity activity = start(format("mp4", 1536 * 1024, true), format("webm", 0, false));

        // Shows the manifest's Application ran onCreate before the activity, so the worker has a
        // context to find its folder.
        assertTrue(downloader.appContext instanceof downloader);
        assertEquals(2, activity.recyclerView.getChildCount());
        assertRow(row(activity, 0), "MP4", "1.5 MB", View.VISIBLE, View.VISIBLE);
        assertRow(row(activity, 1), "WEBM", "720p", View.GONE, View.GONE);
    }

    @Test
    public void wifiTapDownloadsAtOnceAndAFailedFetchDoesNotStopTheQueue() throws Exception {
        setWifi();
        VideoModel missing = format("mp4", 0, false);
        // The first queued fetch fails at openStream, which tests that the worker goes on to the
        // second.
        missing.downUrl = videoUrl.replace("video", "missing");
        ParseUrlActivity activity = start(missing, format("mp4", 0, false));

        // On Wi-Fi each tap queues at once, with no dialog.
        tap(activity, 0);
        tap(activity, 1);

        assertEquals(View.VISIBLE, activity.redTipImageView.getVisibility());
        assertDownloaded();
    }

    @Test
    public void mobileTapDownloadsOnceTheDataDialogIsConfirmed() throws Exception {
        // Robolectric's default network is a connected mobile one.
        ParseUrlActivity activity = start(format("mp4", 0, false));

        // On mobile data the tap only opens the dialog; nothing is queued until its positive
        // button is clicked.
        tap(activity, 0);
        assertEquals(View.GONE, activity.redTipImageView.getVisibility());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.redTipImageView.getVisibility());
        assertDownloaded();
    }

    @Test
    public void tapWithNoNetworkDoesNothing() {
        setNetwork(null);
        ParseUrlActivity activity = start(format("mp4", 0, false));

        tap(activity, 0);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, activity.redTipImageView.getVisibility());
    }

    @Test
    public void emptyDownUrlShowsTheErrorAndQueuesNothing() {
        setWifi();
        VideoModel noUrl = format("mp4", 0, false);
        // An empty URL is expected to be refused on the main thread with a download_error toast,
        // before anything is queued.
        noUrl.downUrl = "";
        ParseUrlActivity activity = start(noUrl);

        tap(activity, 0);

        assertEquals(activity.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.redTipImageView.getVisibility());
        assertArrayEquals(new File[0], downloads.listFiles());
    }

    /**
     * Not static, because it reads videoUrl, which startServer sets before each test.
     */
    private VideoModel format(String ext, long size, boolean bigest) {
        VideoModel video = new VideoModel();
        video.ext = ext;
        video.quality = "720p";
        video.downUrl = videoUrl;
        video.size = size;
        video.bigest = bigest;
        return video;
    }

    private static ParseUrlActivity start(VideoModel... formats) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParseUrlActivity.class)
                .putExtra(ParseUrlActivity.EXTRA_VIDEO_LIST, new ArrayList<>(Arrays.asList(formats)));
        // setup runs create, start, postCreate, resume and visible, so the RecyclerView has laid
        // out its rows before the test reads them.
        return Robolectric.buildActivity(ParseUrlActivity.class, intent).setup().get();
    }

    private static View row(ParseUrlActivity activity, int position) {
        // Null for a position that is not laid out, which then throws here.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRow(View row, String format, String quality, int marker, int star) {
        assertEquals(format, ((TextView) row.findViewById(R.id.down_format)).getText().toString());
        assertEquals(quality, ((TextView) row.findViewById(R.id.down_quality)).getText().toString());
        assertEquals(marker, row.findViewById(R.id.imageview_ne).getVisibility());
        assertEquals(star, row.findViewById(R.id.imageview_star).getVisibility());
    }

    private static void tap(ParseUrlActivity activity, int position) {
        // Idling afterwards lets posted work, such as the dialog or toast, run before the caller
        // asserts.
        row(activity, position).findViewById(R.id.down_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static void setWifi() {
        // A connected network of TYPE_WIFI, which NetworkUtils.isWifiConnected reports as Wi-Fi.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits up to 10 s for the worker, then checks the one file of this test. */
    private void assertDownloaded() throws Exception {
        File[] files = downloads.listFiles();
        // files[0] is read only once the array is non-empty, and a file still being written is
        // waited for until it holds VIDEO.length bytes.
        for (int i = 0; i < 100 && (files.length == 0 || files[0].length() < VIDEO.length); i++) {
            Thread.sleep(100);
            files = downloads.listFiles();
        }
        // One file only: the failed fetch threw at openStream, before createTempFile ran, so it
        // left none.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));
        assertArrayEquals(VIDEO, Files.readAllBytes(files[0].toPath()));
    }
}
