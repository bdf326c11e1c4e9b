/*
 * Shows a list of college records in a RecyclerView. Each row comes from the item_colleges layout
 * and shows the college name beside a rounded square tile with the name's first character.
 * onCreateViewHolder inflates a row, wraps it in CustomViewHolder and attaches one click listener.
 * onBindViewHolder then fills that holder for whichever position it is reused for. A click sends
 * the row view and its current adapter position to the supplied CustomItemClickListener. The
 * caller's list is kept by reference, so the row count and contents follow whatever that list
 * holds when RecyclerView asks.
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
import com.app.iacde.models.CollegeModel;

import java.util.List;

public class CollegeListAdapter extends RecyclerView.Adapter<CollegeListAdapter.CustomViewHolder> {
    /**
     * A single palette is shared by all rows, and a given key always maps to the same color.
     */
    ColorGenerator generator = ColorGenerator.MATERIAL;
    CustomItemClickListener listener;
    private final Context mContext;
    private List<CollegeModel> collegeModelList;

    public CollegeListAdapter(Context mContext, List<CollegeModel> collegeModelList, CustomItemClickListener listener) {
        this.mContext = mContext;
        this.collegeModelList = collegeModelList;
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
                // The position is read when the click happens, not when the listener is set. This
                // keeps the one listener per holder correct after the holder is recycled for
                // another row.
                listener.onItemClick(view, holder.getPosition());
            }
        });
        //return it
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int i) {
        CollegeModel collegeModel = collegeModelList.get(i);
        // A null or empty name clears the text view and the tile. isEmpty already returns true for
        // null.
        if(collegeModel.getCollegename()!=null && !TextUtils.isEmpty(collegeModel.getCollegename())){
            holder.txt_college_name.setText(collegeModel.getCollegename());
        } else {
            holder.txt_college_name.setText("");
        }

        String collegename = collegeModel.getCollegename();

        // The first character is taken only after isEmpty passes, so charAt(0) cannot throw. A
        // name starting with "K" gives a "K" tile.
        if(!TextUtils.isEmpty(collegename)) {
            String collegenamelabel = String.valueOf(collegename.charAt(0));
            // The color is keyed by the row position, not by the name. Two rows with the same name
            // at positions 0 and 1 can therefore get different tile colors.
            int color = generator.getColor(i);
            TextDrawable drawable = TextDrawable.builder()
                    .buildRoundRect(collegenamelabel, color,10); // radius in px
            holder.img_v_College.setImageDrawable(drawable);
        } else {
            // Clearing the drawable stops a recycled holder from showing the tile of the row it
            // held before.
            holder.img_v_College.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return collegeModelList.size();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView img_v_College;
        TextView txt_college_name;

        public CustomViewHolder(View view) {
            super(view);
            // Both child views are looked up once for each holder here, so binding only has to set
            // their contents.
            txt_college_name = view.findViewById(R.id.txt_college_name);
            img_v_College = view.findViewById(R.id.imgV_profile_college);
        }
    }
}
