/*
 * Shows a paged member list with two row kinds: member rows and a trailing footer that shows
 * either loading progress or an error with retry. The footer is a blank MembersModel appended to
 * the same list by addLoadingFooter, and isLoadingAdded marks that it is there. Because of this,
 * getItemCount counts the footer and getItemViewType maps the last position to LOADING. The host
 * calls addAll for each page, adds and removes the footer around each load, and calls showRetry
 * when a load fails. The footer's retry clears the error and calls retryPageLoad on the context. A
 * tap on a member row passes its model to the listener's onMemberClick.
 */
package com.app.iacde.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.app.iacde.R;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.interfaces.PaginationAdapterCallback;
import com.app.iacde.models.MembersModel;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every member tile uses key 0 with this palette, so all tiles share one color.
     */
    ColorGenerator generator = ColorGenerator.MATERIAL;
    /**
     * Holds the last letter tile that was built. Each member bind that builds a tile replaces it.
     */
    TextDrawable drawable;
    /**
     * These view type ids are returned by getItemViewType and switched on in both
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    CustomItemClickListener listener;
    private final Context mContext;
    private PaginationAdapterCallback mCallback;
    private List<MembersModel> membersModels, filteredList;

    /**
     * This is true from addLoadingFooter until removeLoadingFooter. While it is true, the last
     * list element is the placeholder footer, not a member.
     */
    private boolean isLoadingAdded = false;
    /**
     * Decides what the footer shows when it is bound: the error layout when true, the progress bar
     * when false.
     */
    private boolean retryPageLoad = false;

    /**
     * Holds the last non-null message passed to showRetry. It is kept until another non-null
     * message replaces it, and the footer shows "unknown" while it is still null.
     */
    private String errorMsg;

    public MembersAdapter(Context mContext, List<MembersModel> membersModels, CustomItemClickListener listener) {
        this.mContext = mContext;
        // The cast throws ClassCastException at construction unless the context implements
        // PaginationAdapterCallback. The footer's retry click calls through this reference.
        mCallback = (PaginationAdapterCallback) mContext;
        this.listener = listener;
        this.membersModels = membersModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case ITEM:

                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_members, viewGroup, false);
                viewHolder = new ViewHolder(view);

                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, viewGroup, false);
                viewHolder = new LoadingVH(v2);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM:
                MembersModel membersModel = membersModels.get(position);

                ViewHolder holder = (ViewHolder) viewHolder;
                // An absent name or user id clears its field, so a recycled row keeps no old text.
                // The user id is shown in the txt_member_qualification view.
                if (membersModel.getName() != null && !TextUtils.isEmpty(membersModel.getName())) {
                    holder.txt_member_name.setText(membersModel.getName());
                } else {
                    holder.txt_member_name.setText("");
                }
                if (membersModel.getUserid() != null && !TextUtils.isEmpty(membersModel.getUserid())) {
                    holder.txt_member_qualification.setText(membersModel.getUserid());
                } else {
                    holder.txt_member_qualification.setText("");
                }

                Picasso.with(mContext).invalidate("");
                // The picture is built in layers on each bind. It starts as the default icon,
                // becomes a letter tile if the name has text, and is then loaded from the network
                // if a profile image is named.
                holder.img_vMember.setImageDrawable(mContext.getDrawable(R.drawable.ic_man));
                String label = "";
                // If the name is null, trim() throws NullPointerException; it is caught here and
                // label stays empty, so the default icon remains. A name of only spaces also trims
                // to empty. A name of "  x y" trims to "x y" and gives an "x" tile.
                try {
                   label = membersModel.getName().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(label)) {
                    String labelLetter = String.valueOf(label.charAt(0));
                    int color = generator.getColor(0);
                    drawable = TextDrawable.builder()
                            .buildRound(labelLetter, color);
                    holder.img_vMember.setImageDrawable(drawable);
                }
                if (membersModel.getProfileimg() != null && !TextUtils.isEmpty(membersModel.getProfileimg())) {
                    // A profile image named exactly "dp.jpg" puts back the default icon instead of
                    // starting a download, replacing any letter tile.
                    if (membersModel.getProfileimg().equals("dp.jpg")) {
                        holder.img_vMember.setImageDrawable(mContext.getDrawable(R.drawable.ic_man));
                    } else {
                        // Any other image name is appended to the members base path and loaded at
                        // 120 by 120 pixels. Both memory and network caching are skipped, so every
                        // bind fetches it again. The placeholder icon replaces the letter tile
                        // while the load runs.
                        Picasso.with(mContext)
                                .load("http://www.association.example/docs/members/" + membersModel.getProfileimg())
                                .placeholder(R.drawable.ic_man)
                                .resize(120, 120)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(holder.img_vMember);
                    }
                }

                // The click is attached here, not in onCreateViewHolder, so that it is tied to the
                // model of the row just bound.
                holder.bind(membersModel, listener);

                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) viewHolder;

                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);

                    // This shows the most recent message given to showRetry, or "unknown" if none
                    // has been given.
                    loadingVH.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    "unknown");

                } else {
                    loadingVH.mErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }

                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list is counted as zero rows.
        return membersModels == null ? 0 : membersModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM. Any other position is LOADING only when it is the last one,
        // where addLoadingFooter puts the footer, while the footer flag is set.
        return (position == 0) ? ITEM : ((position == membersModels.size() - 1) && isLoadingAdded) ? LOADING : ITEM;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_member_name;
        TextView txt_member_qualification;
        ImageView img_vMember;
        FrameLayout container;
        private View.OnClickListener onClickListener;

        public ViewHolder(View view) {
            super(view);
            txt_member_name = view.findViewById(R.id.txt_member_name);
            txt_member_qualification = view.findViewById(R.id.txt_member_qualification);
            img_vMember = view.findViewById(R.id.img_V_profile_member);
        }

        /**
         * A new listener is set on every bind and replaces the one from the holder's previous row.
         * A tap therefore always reports the model most recently bound to this holder.
         */
        public void bind(final MembersModel membersModel, final CustomItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMemberClick(membersModel);
                }
            });
        }
    }

    /**
     * Footer holder built from item_progress. The holder itself listens for clicks on both the
     * retry button and the error area, so either one starts a retry.
     */
    public class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    // The error is cleared first, so the footer is switched back to progress when
                    // the host's reload starts through the callback.
                    showRetry(false, null);
                    mCallback.retryPageLoad();

                    break;
            }
        }
    }

    /**
     * Clears the footer flag, then removes the last element, which should be the placeholder
     * appended by addLoadingFooter. On an empty list, get throws IndexOutOfBoundsException. The
     * null check only skips removal when that last element is null.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = membersModels.size() - 1;
        MembersModel result = membersModels.get(position);
        if (result != null) {
            membersModels.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Appends each model through add, so every row gets its own insert notice. A null list makes
     * the loop throw NullPointerException, which is caught and printed. Any models added before a
     * failure stay in the list.
     */
    public void addAll(List<MembersModel> mc) {
        try {
            for (MembersModel result : mc) {
                add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void add(MembersModel r) {
        try {
            membersModels.add(r);
            // Announces the index of the new last element. A list of 5 grows to 6, and position 5
            // is reported as inserted.
            notifyItemInserted(membersModels.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The placeholder is an empty MembersModel appended at the end. With the flag set,
     * getItemViewType reports LOADING for that last position, unless it is position 0.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new MembersModel());
    }

    /**
     * Only the last row, the footer, is rebound, so its LOADING branch switches between error and
     * progress. A null errorMsg leaves the previous message in place.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(membersModels.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
