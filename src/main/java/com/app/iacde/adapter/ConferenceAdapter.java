/*
 * Shows conference records as colored cards in a RecyclerView, using the item_conferences layout.
 * Each card shows the conference name. Its background comes from a fixed palette keyed by the row
 * position. A click on a card sends the view and its current adapter position to the
 * CustomItemClickListener.
 */
package com.app.iacde.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.app.iacde.R;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.models.ConferenceModel;

import java.util.List;

public class ConferenceAdapter extends RecyclerView.Adapter<ConferenceAdapter.CustomViewHolder> {
    /**
     * The palette is keyed by position, so a given row slot always gets the same card color.
     */
    ColorGenerator generator = ColorGenerator.MATERIAL;
    CustomItemClickListener listener;
    private final Context mContext;
    private List<ConferenceModel> conferenceModelList;

    public ConferenceAdapter(Context mContext, List<ConferenceModel> conferenceModelList, CustomItemClickListener listener) {
        this.mContext = mContext;
        this.conferenceModelList = conferenceModelList;
        this.listener = listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_conferences, viewGroup, false);
        final CustomViewHolder holder = new CustomViewHolder(view);

        //attach it with listener
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is resolved at click time, so the single listener per holder stays
                // accurate when the holder is reused for other rows.
                listener.onItemClick(view, holder.getPosition());
            }
        });
        //return it
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int i) {
        ConferenceModel conferenceModel = conferenceModelList.get(i);
        // The name is shown exactly as the model returns it, with no empty-value check here.
        holder.txt_conference_Name.setText(conferenceModel.getName());

        // The color is set again on every bind. A recycled card therefore takes the color of its
        // new position, not the one it had before.
        int color = generator.getColor(i);
        holder.cardView_conference.setCardBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return conferenceModelList.size();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txt_conference_Name;
        CardView cardView_conference;

        public CustomViewHolder(View view) {
            super(view);
            txt_conference_Name = view.findViewById(R.id.txt_conference_Name);
            // Both views are looked up once in the holder constructor.
            cardView_conference = view.findViewById(R.id.cardView_conference);
        }
    }
}
