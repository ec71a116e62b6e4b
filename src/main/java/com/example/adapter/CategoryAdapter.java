package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.item.DrawingListItem;
import com.example.util.PopUpAds;
import com.solremex.draw.stepbystep.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemRowHolder> {

    /**
     * Category names, one per row; index i here must have a matching entry at index i in
     * adsUrlsList, which binding and clicks read at the same position.
     */
    private ArrayList<String> categoryList;
    private Context mContext;

    private OnCategoryClickListener listener;

    // data array
    private ArrayList<DrawingListItem> dataList;

    private ArrayList<String> adsUrlsList;

    public CategoryAdapter(ArrayList<String> categoryList, Context context, ArrayList<DrawingListItem> lst, ArrayList<String> adsList) {
        this.categoryList = categoryList;
        this.dataList = lst;
        this.mContext = context;
        this.adsUrlsList = adsList;
        // The context is cast to receive category taps; if it does not implement the interface,
        // the stack trace is printed and listener stays null.
        try {
            listener = (OnCategoryClickListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_drawing_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        // The font is loaded from assets again on each bind.
        holder.text.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Semibold.otf"));
        holder.text.setText(categoryList.get(i));
        // The count comes from a full scan of dataList; for example, items with categories "Cats",
        // "cats" and "Dogs" give 2 for the row "Cats".
        holder.txtstep.setText(String.format("%s", getCount(categoryList.get(i))));
        if (adsUrlsList.get(i).contains("https://")) {
            holder.txtstep.setVisibility(View.INVISIBLE);
            holder.txtstep2.setText("ADS");
        } else {
            holder.txtstep.setVisibility(View.VISIBLE);
            holder.txtstep2.setText("ITEMS");
        }
        // Only the last row hides its underline; a recycled row shows it again.
        if (i == categoryList.size() - 1) {
            holder.underline.setVisibility(View.GONE);
        } else {
            holder.underline.setVisibility(View.VISIBLE);
        }

        // The picture is the first icon of the first item in this category; when no item matches,
        // no image request is made.
        DrawingListItem item = getFirstItem(categoryList.get(i));
        if(item != null) {
            Picasso.with(mContext)
                    .load("http://drawing-images.example/images/" + item.getIcon().get(0) + ".png")
                    .placeholder(R.drawable.loading)
                    .into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Searches linearly in list order, comparing categories ignoring case, and returns null when
     * nothing matches.
     */
    public DrawingListItem getFirstItem(String group) {
        for ( DrawingListItem item : dataList) {
            if (item.getCategory().equalsIgnoreCase(group)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Counts items whose category equals group ignoring case; an unknown group gives 0.
     */
    public int getCount(String group) {
        int count = 0;
        for (DrawingListItem item : dataList) {
            if (item.getCategory().equalsIgnoreCase(group)) {
                count++;
            }
        }
        return count;
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {

        TextView text;
        TextView txtstep;
        TextView txtstep2;
        LinearLayout lyt_parent;
        LinearLayout underline;
        ImageView image;

        ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            lyt_parent = itemView.findViewById(R.id.rootLayout);
            underline = itemView.findViewById(R.id.underLine);
            txtstep = itemView.findViewById(R.id.item_step);
            txtstep2 = itemView.findViewById(R.id.item_step2);

            lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PopUpAds.ShowInterstitialAds(mContext);

                    // The position is read at tap time, so it reflects the row the holder shows
                    // now rather than the one it was created for.
                    String adsUrl = adsUrlsList.get(getAdapterPosition());

                    if (adsUrl.contains("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsUrl));
                        mContext.startActivity(intent);
                    } else {
                        listener.onCategoryClick(categoryList.get(getAdapterPosition()));
                    }
                }
            });

        }

    }

    public interface OnCategoryClickListener {
        void onCategoryClick(String category);
    }


}
