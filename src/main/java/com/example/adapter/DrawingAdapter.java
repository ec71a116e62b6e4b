/*
 * Lists the drawings of one set, one row each, reusing the category row layout: the name, the
 * number of icons, and the first icon's picture loaded with Picasso. The adapter reads dataList by
 * position and never changes it. A tap shows an interstitial through PopUpAds and then opens
 * DrawingDetailsActivity with the tapped item as a Parcelable extra under "item".
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.item.DrawingListItem;
import com.example.util.PopUpAds;
import com.solremex.draw.stepbystep.DrawingDetailsActivity;
import com.solremex.draw.stepbystep.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DrawingAdapter extends RecyclerView.Adapter<DrawingAdapter.ItemRowHolder> {

    private ArrayList<DrawingListItem> dataList;
    private Context mContext;

    public DrawingAdapter(Context context, ArrayList<DrawingListItem> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_drawing_item, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        holder.text.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Semibold.otf"));
        holder.text.setText(dataList.get(i).getName());
        // Shows the size of the icon list; items built by CategoryListFragment.getItems hold count
        // + 1 names, so a count of 4 shows 5.
        holder.txtstep.setText(String.format("%s", dataList.get(i).getIcon().size()));

        // Uses the first icon name, so each item needs at least one icon; items from getItems
        // always have one.
        Picasso.with(mContext)
                .load("http://drawing-images.example/images/" + dataList.get(i).getIcon().get(0) + ".png")
                .placeholder(R.drawable.loading)
                .into(holder.image);

        // The underline is set on both branches because holders are recycled between rows.
        if(i == dataList.size()-1)
            holder.underline.setVisibility(View.GONE);
        else
            holder.underline.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {

        TextView text;
        TextView txtstep;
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

            lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PopUpAds.ShowInterstitialAds(mContext);

                    Intent intent = new Intent(mContext, DrawingDetailsActivity.class);
                    // DrawingListItem is Parcelable, so it travels inside the Intent; the key must
                    // match the one read in DrawingDetailsActivity.
                    intent.putExtra("item", dataList.get(getAdapterPosition()));
                    mContext.startActivity(intent);
                }
            });

        }

    }

}
