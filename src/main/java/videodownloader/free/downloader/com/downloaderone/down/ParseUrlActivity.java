/*
 * Inflates the layout, binds its views with ButterKnife, and hands the Intent's format list to
 * ParseUrlAdapter, which fills one row per format.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

/**
 * Lists the formats found for one URL, handed in by the starting Intent under
 * {@link #EXTRA_VIDEO_LIST} as a list of {@link VideoModel}.
 */
public class ParseUrlActivity extends Activity {

    public static final String EXTRA_VIDEO_LIST = "video_list";

    /**
     * ButterKnife fills these in bind(), so they cannot be private; the tests also read them
     * directly.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.navigationRightBtn)
    View navigationRightBtn;
    @Bind(R.id.redTipImageView)
    ImageView redTipImageView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse_url);
        // Must follow setContentView, since binding looks each id up in the inflated layout.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The cast is unchecked, and a missing extra passes null to the adapter.
        recyclerView.setAdapter(new ParseUrlAdapter(this,
                (List<VideoModel>) getIntent().getSerializableExtra(EXTRA_VIDEO_LIST)));
    }
}
