/*
 * Plain data with public fields and no logic; DownloadTaskManager reads only downUrl and ext, and
 * the list rows read the rest.
 */
package videodownloader.free.downloader.com.downloaderone.model;

import java.io.Serializable;

/**
 * One format found for a parsed URL. Serializable, so a list of them can travel in an Intent.
 */
public class VideoModel implements Serializable {

    public String ext;
    public String quality;
    public String downUrl;
    public long size;
    /** True for the largest of the formats found. */
    public boolean bigest;
}
