/*
 * Shows a plain list of strings in a RecyclerView, reusing the item_colleges row layout. Each
 * entry appears as text beside a rounded square tile with its first character. onCreateViewHolder
 * inflates a row and attaches one click listener for each holder. onBindViewHolder fills in the
 * text and tile for the position. A click sends the row view and its current adapter position to
 * the CustomItemClickListener, which must map that position back to stateList itself.
 */
package com.app.iacde.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.app.iacde.R;
import com.app.iacde.interfaces.CustomItemClickListener;

import java.util.List;

public class CollegesAdapter extends RecyclerView.Adapter<CollegesAdapter.CustomViewHolder> {
    /**
     * Shared palette: the same key always yields the same color, so a given row position keeps its
     * tile color.
     */
    ColorGenerator generator = ColorGenerator.MATERIAL;
    CustomItemClickListener listener;
    private final Context mContext;
    private List<String> stateList;

    public CollegesAdapter(Context mContext, List<String> stateList, CustomItemClickListener listener) {
        this.mContext = mContext;
        this.stateList = stateList;
        this.listener = listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_colleges, viewGroup, false);
        final CustomViewHolder holder = new CustomViewHolder(view);

        //attach it with listener
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up at click time, so the listener attached once at
                // creation still reports the right row after recycling.
                listener.onItemClick(view, holder.getPosition());
            }
        });
        //return it
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int i) {
        final String stateName = stateList.get(i);
        // A null or empty entry clears both the text and the tile. Because isEmpty covers null,
        // charAt(0) always has a character to read.
        if(stateName!=null && !TextUtils.isEmpty(stateName)) {
            holder.txt_college_name.setText(stateName);

            String stateNameLabel = String.valueOf(stateName.charAt(0));
            // The color is chosen by position i, so entry 0 and entry 1 use the palette colors for
            // keys 0 and 1, whatever their text.
            int color = generator.getColor(i);
            TextDrawable drawable = TextDrawable.builder()
                    .buildRoundRect(stateNameLabel, color,10); // radius in px
            holder.img_v_College.setImageDrawable(drawable);
        } else {
            // Both views are reset so that a recycled row does not keep the previous entry's text
            // or tile.
            holder.txt_college_name.setText("");
            holder.img_v_College.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return stateList.size();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView img_v_College;
        TextView txt_college_name;

        public CustomViewHolder(View view) {
            super(view);
            txt_college_name = view.findViewById(R.id.txt_college_name);
            // The views are found once when the holder is built, and every later bind reuses them.
            img_v_College = view.findViewById(R.id.imgV_profile_college);
        }
    }
}
