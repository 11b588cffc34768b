/*
 * Shows the parsed download formats of a video as RecyclerView rows and turns a tap on a row's
 * download button into a queued download. The adapter keeps the activity and the list it was
 * given. Each ViewHolder keeps the VideoModel from its latest bind, so the click handler acts on
 * that row's current item. A click first checks the network, asks for confirmation when the
 * connection is not WiFi, and then download() hands the model to the DownloadTaskManager singleton
 * and signals the activity's toolbar.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import vid.snaptube.downloader.tube.video.downloader;

import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;
import videodownloader.free.downloader.com.downloaderone.ui.DialogUtils;
import videodownloader.free.downloader.com.downloaderone.utils.NetworkUtils;
import videodownloader.free.downloader.com.downloaderone.utils.SizeUtils;
import videodownloader.free.downloader.com.downloaderone.utils.ToastUtils;

public class ParseUrlAdapter extends RecyclerView.Adapter<ParseUrlAdapter.ViewHolder> {

    /**
     * Kept as the concrete activity type because download() reaches its navigationRightBtn and
     * redTipImageView fields directly.
     */
    private ParseUrlActivity activity;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference as passed in, so the caller's later changes to that list show up here.
     */
    private List<VideoModel> videoList;

    public ParseUrlAdapter(ParseUrlActivity activity,
                           List<VideoModel> list) {
        mLayoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.videoList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.downurl_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed on so that bind can badge the first row.
        holder.bind(videoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with a null list.
        return videoList == null ? 0 : videoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.down_format)
        TextView mFormat;
        @Bind(R.id.down_quality)
        TextView mQuality;
        @Bind(R.id.imageview_star)
        ImageView starImage;
        @Bind(R.id.imageview_ne)
        ImageView neImageView;

        /**
         * Set on every bind and read by download(), so a recycled holder always downloads the item
         * it currently shows.
         */
        VideoModel video;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(VideoModel vm, int position) {
            this.video = vm;
            // A null or empty extension leaves the format label blank instead of throwing on
            // toUpperCase.
            if (!TextUtils.isEmpty(vm.ext)) {
                mFormat.setText(vm.ext.toUpperCase());
            } else {
                mFormat.setText("");
            }
            // A size of zero or less is treated as unknown, so the quality text is shown instead
            // of a formatted byte size.
            if (vm.size <= 0) {
                mQuality.setText(vm.quality);
            } else {
                mQuality.setText(SizeUtils.formatSize(vm.size));
            }
            // Only the row at position 0 shows the neImageView badge, and every other row hides it
            // with GONE so no space is reserved.
            if (position == 0) {
                neImageView.setVisibility(View.VISIBLE);
            } else {
                neImageView.setVisibility(View.GONE);
            }
            // The star marks the model whose bigest flag is set; GONE is applied explicitly
            // because holders are recycled.
            if (vm.bigest) {
                starImage.setVisibility(View.VISIBLE);
            } else {
                starImage.setVisibility(View.GONE);
            }

        }

        @OnClick({R.id.down_btn})
        public void startDown() {
            try {
                // With no network available, the click does nothing and shows no message.
                if (NetworkUtils.isNetworkAvailable(
                        downloader.appContext)) {
                    // 非WiFi网络下先弹出流量提示
                    if (!NetworkUtils
                            .isWifiConnected(
                                    downloader.appContext)) {
                        // On a non-WiFi connection, the download starts only from the dialog's
                        // continue-button callback.
                        DialogUtils.createDialog(activity,
                                activity.getString(R.string.title_liuliang),
                                activity.getString(R.string.desc_liuliang),
                                activity.getString(R.string.continue_download), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        download();
                                    }
                                }).show();
                    } else
                        download();
                }
            } catch (Throwable t) {

            }
        }

        private void download() {
            try {
                // The analytics event is sent before the URL check, so it is counted even when the
                // download is then refused.
                MobclickAgent.onEvent(activity, "start_download");
                // An empty download URL shows an error toast and returns before any task is queued
                // or any animation is played.
                if (TextUtils.isEmpty(video.downUrl)) {
                    ToastUtils.show(
                            downloader
                                    .appContext,
                            R.string.download_error);
                    return;
                }
                DownloadTaskManager
                        .getInstance().addTask(video);
                // The shake and the red tip run only after addTask has returned, and they point
                // the user to the download list.
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.navigationRightBtn.startAnimation(shake);
                activity.redTipImageView.setVisibility(View.VISIBLE);

            } catch (Throwable t) {
            }
        }

    }
}
