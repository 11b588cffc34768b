/*
 * Each addTask call wraps a VideoModel in a Runnable for a single-thread executor, so downloads
 * run one at a time, in call order, off the caller's thread. The worker opens downUrl, creates a
 * new file in the app's external Downloads folder and copies the stream into it. An IOException is
 * only logged, and the next queued task still runs.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.os.Environment;

import com.debug.log.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vid.snaptube.downloader.tube.video.downloader;

import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

/**
 * Queues download tasks on one background worker, which fetches each format's downUrl into a new
 * file of the app's own download folder.
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    /**
     * Created once with the singleton, so its one thread serves every caller.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void addTask(final VideoModel video) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(video);
                } catch (IOException e) {
                    DebugLog.log("download failed ", video.downUrl, e);
                }
            }
        });
    }

    private void fetch(VideoModel video) throws IOException {
        try (InputStream in = new URL(video.downUrl).openStream()) {
            File dir = downloader.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // createTempFile adds a generated part between prefix and suffix, so two downloads of
            // one format never share a name.
            File file = File.createTempFile("video", "." + video.ext, dir);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
