/*
 * Shows a list of videos in a RecyclerView, using the item_videos layout. Each row shows a title
 * and a thumbnail loaded with Picasso from the image address in its model. onCreateViewHolder
 * inflates the row and attaches one click listener. onBindViewHolder sets the title and starts the
 * thumbnail load. A click sends the row view and its current adapter position to the
 * CustomItemClickListener.
 */
package com.app.iacde.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iacde.R;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.models.VideosModel;
import com.app.iacde.utils.VideoEnabledWebChromeClient;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {
    CustomItemClickListener listener;
    private Context mContext;
    private List<VideosModel> videosModelList;
    VideoEnabledWebChromeClient webChromeClient;

    public VideosAdapter(Context mContext, List<VideosModel> videosModelList, CustomItemClickListener listener) {
        this.mContext = mContext;
        this.videosModelList = videosModelList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videos, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        //attach it with listener
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so this one listener per holder stays
                // correct when the holder shows another video.
                listener.onItemClick(view, holder.getPosition());
            }
        });
        //return it
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder vHolder, int i) {

        VideosModel videosModel = videosModelList.get(i);
        // The title is shown as the model returns it, with no empty check.
        vHolder.txt_videoTitle.setText(videosModel.getVideoTitle());
        Picasso.with(mContext).invalidate("");
        // Both memory and network caching are skipped, so every bind downloads the thumbnail again
        // and shows the placeholder meanwhile. fit() sizes the image to the ImageView's measured
        // bounds, so the request waits until the view has been laid out.
        Picasso.with(mContext)
                .load(videosModel.getImage())
                .placeholder(R.drawable.pictures)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .fit()
                .into(vHolder.imgV_Video);

    }

    @Override
    public int getItemCount() {
        return videosModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_videoTitle;
        ImageView imgV_Video;

        public ViewHolder(View view) {
            super(view);
            // Both views are found once when the holder is built and reused on every bind.
            imgV_Video = view.findViewById(R.id.imgV_Video);
            txt_videoTitle = view.findViewById(R.id.txt_videoTitle);
        }
    }

}
