/*
 * Lists news items in a RecyclerView. Each row shows the message, a reformatted date and, when the
 * item has a web link, a button that opens it. getItemViewType always returns 1, so every row is
 * inflated from category_template_one. That branch is also the one that attaches a click listener
 * reporting the row position to the CustomItemClickListener. All three templates share
 * CustomViewHolder. onBindViewHolder turns the year-month-day date into day, month abbreviation
 * and year.
 */
package com.app.iacde.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iacde.R;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.models.NewsModel;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.CustomViewHolder> {
    CustomItemClickListener listener;
    private List<NewsModel> newsModelList;
    private final Context mContext;


    public RecyclerAdapter(Context mContext, List<NewsModel> newsModelList, CustomItemClickListener listener) {
        this.newsModelList = newsModelList;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder is declared final so the anonymous click listener in the first branch can
        // capture it.
        final CustomViewHolder holder;
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.category_template_one, viewGroup, false);
                holder = new CustomViewHolder(view);
                //attach it with listener
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is taken at click time, so the listener set once at
                        // creation stays right after the holder is recycled.
                        listener.onItemClick(view, holder.getPosition());
                    }
                });
                //return it
                return holder;
            // Types 2 and 3 inflate the other templates and attach no click listener. Any other
            // type returns null.
            case 2:

                View view2 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.category_template_two, viewGroup, false);

                return new CustomViewHolder(view2);
            case 3:
                View view3 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.category_template_three, viewGroup, false);

                return new CustomViewHolder(view3);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int i) {
        NewsModel newsModel = newsModelList.get(i);
        holder.txt_message.setText(newsModel.getMessage());
        // Only links starting with "http" show the button, and this includes "https". A null or
        // other link hides it, so a recycled row does not keep the previous item's button.
        if(newsModel.getLink()!=null && newsModel.getLink().startsWith("http")){
            holder.btn_viewLink.setVisibility(View.VISIBLE);
            // The URL is stored in the button's tag, and the listener reads it back from there at
            // click time.
            holder.btn_viewLink.setTag(newsModel.getLink());
            holder.btn_viewLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url =view.getTag().toString();
                    // An ACTION_VIEW intent with the parsed URI lets the system pick an app that
                    // handles it. If no app matches, startActivity throws
                    // ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mContext.startActivity(intent);
                }
            });

        } else {
            holder.btn_viewLink.setVisibility(View.GONE);
        }

        // The date must be "year-month-day" before the first space. For example, a month part of
        // "03" gives months[2], "MAR", and the output order is day, month name, year. A null date
        // throws NullPointerException. Fewer than three parts, or a month outside 1–12, throws
        // ArrayIndexOutOfBoundsException. A non-numeric month throws NumberFormatException.
        String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        // Only the text before the first space is used; any time after it is dropped.
        String[] dateTime = newsModel.getDate().split(" ");
        String[] splitDateArray = dateTime[0].split("-");
        // The day and year parts are copied unchanged, so a day part "05" stays "05". parseInt
        // drops the month's leading zero before it is used as an index.
        String date = splitDateArray[2] +" "+months[Integer.parseInt(splitDateArray[1])-1]+" "+splitDateArray [0];

        holder.txt_date.setText(date);




    }

    @Override
    public int getItemCount() {
        return newsModelList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so only the first template branch of onCreateViewHolder
        // is ever used.
        return 1;

    }





    /**
     * One holder type serves all three templates. Each field is found by id, and binding reads
     * txt_message, txt_date and btn_viewLink, so any template bound through it needs those ids.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txt_message;
        TextView txt_date;
        TextView txt_message_fullview;
        ImageView imgl;
        TextView tvspecies;
        FrameLayout container;
        private Button btn_viewLink;

        public CustomViewHolder(View view) {
            super(view);
            txt_message = view.findViewById(R.id.txt_message);
            txt_date = view.findViewById(R.id.txt_date);
            txt_message_fullview = view.findViewById(R.id.txt_message_fullview);
            btn_viewLink = view.findViewById(R.id.btn_viewLink);
        }
    }
}
