/*
 * Shows the steps of one drawing, received as a Parcelable under "item", in a swipeable pager with
 * one image per icon name loaded through Picasso. A text counter shows the current step out of the
 * total, tab dots follow the pager, and a banner ad loads at start. Page changes and the back
 * button each ask PopUpAds for an interstitial. Each page has its own pinch detector that scales
 * only that page's image.
 */
package com.solremex.draw.stepbystep;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.item.DrawingListItem;
import com.example.util.PopUpAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class DrawingDetailsActivity extends AppCompatActivity {

    protected View layout;
    protected Dialog dialog;
    /**
     * Static, so every instance of this activity shares it; onCreate sets it from the current item
     * before the counter is shown.
     */
    private static int TOTAL_IMAGES;
    TextView txtstep, txttitle;
    ViewPager viewpager;
    TabLayout tabLayout;
    ImageView img_storelink;
    DrawingListItem item;
    ImageView imageView;
    String str_name;
    private Handler handler;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawingdetails_activity);

        handler = new Handler();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        viewpager = findViewById(R.id.view_pagercake);
        img_storelink = findViewById(R.id.image_backress);
        txtstep = findViewById(R.id.toolbar_step);
        txttitle = findViewById(R.id.toolbar_title);
        // Reads the item that DrawingAdapter put under "item"; the activity needs this extra to
        // start.
        item = getIntent().getExtras().getParcelable("item");
        str_name = item.getName();
        txttitle.setText(str_name);

        tabLayout = findViewById(R.id.tabDots);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third page of five shows "3/5".
                txtstep.setText(String.valueOf(position + 1) + "/" + TOTAL_IMAGES);
                PopUpAds.ShowInterstitialAds(getApplicationContext());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewpager.setAdapter(adapter);

        // The total is the icon count, which for items from getItems includes the leading copy of
        // the last step.
        TOTAL_IMAGES = item.getIcon().size();
        // The first page shown on open gets no selection callback, so its counter is set here.
        txtstep.setText("1/" + TOTAL_IMAGES);
        img_storelink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens the app's own store page.
                String applink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(applink));
                startActivity(intent);
            }
        });

    }

    /**
     * Sets margins only when the view's layout params carry margins, then asks for a new layout;
     * any other params are left as they are.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Runs the runnable once, just before the view's next draw.
     */
    public static void runJustBeforeBeingDrawn(final View view, final Runnable runnable) {
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself before running, so the runnable fires only once;
                // returning true lets the draw go ahead.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                runnable.run();
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the back navigation has been passed to the
        // superclass.
        PopUpAds.ShowInterstitialAds(getApplicationContext());

    }

    protected int getItem(int i) {
        return 0;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        public ImagePagerAdapter() {
        }

        /**
         * Returns the image most recently created by instantiateItem, since each page overwrites
         * the shared field.
         */
        public ImageView getImageView() {
            return imageView;
        }

        @Override
        public int getCount() {
            // One page per icon name.
            return item.getIcon().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Context ctx = DrawingDetailsActivity.this;

            // Each call replaces the activity's imageView field with this page's view.
            imageView = new ImageView(ctx);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            Picasso.with(DrawingDetailsActivity.this)
                    .load("http://drawing-images.example/images/" + item.getIcon().get(position) + ".png")
                    .placeholder(R.drawable.loading)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                        }

                    });

            // Each page feeds its own pinch detector, so a pinch scales the page it touches.
            final ScaleGestureDetector scaleDetector =
                    new ScaleGestureDetector(ctx, new MySimpleOnScaleGestureListener(imageView));
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch goes to this page's detector, and its result is returned as
                    // whether the event was handled.
                    return scaleDetector.onTouchEvent(event);
                }
            });

            // Index 0 adds the page at the front of the container's children.
            container.addView(imageView, 0);
            // The dots are linked to the pager again each time a page is created.
            tabLayout.setupWithViewPager(viewpager, true);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so a view matches only its own page.
            return view == object;
        }

    }

    /**
     * Keeps a running scale for one image, starting at 1.0, and adds each step's change instead of
     * multiplying; factors of 1.2 then 0.9 take it from 1.0 to 1.2 to 1.1.
     */
    private class MySimpleOnScaleGestureListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {

        ImageView viewMyImage;

        public MySimpleOnScaleGestureListener(ImageView vMyView) {
            viewMyImage = vMyView;
            factor = 1.0f;
        }

        float factor;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float cfactor = detector.getScaleFactor() - 1;
            factor += cfactor;
            viewMyImage.setScaleX(factor);
            viewMyImage.setScaleY(factor);
            // Returning true tells the detector the step was used, so the next factor is measured
            // from this point.
            return true;
        }

    }
}
