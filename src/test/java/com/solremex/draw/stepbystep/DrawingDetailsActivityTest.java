/*
 * Robolectric tests of DrawingDetailsActivity opened with one parcelable drawing of a cover and
 * three steps. They check the toolbar title and step counter, the page dots and the banner, the
 * arrow's store link, how often page changes and Back bring up an interstitial, and that a pinch
 * scales only the page on screen. Showing an interstitial pops a toast here, so the toast count
 * stands for the interstitials shown.
 */
package com.solremex.draw.stepbystep;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.item.DrawingListItem;
import com.example.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DrawingDetailsActivityTest {

    private DrawingDetailsActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() {
        // As the parser builds it for nameimg "cat" and count 3: the cover, then the steps.
        DrawingListItem item = new DrawingListItem("Cat",
                new ArrayList<>(Arrays.asList("cat3", "cat1", "cat2", "cat3")), "Animals", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("item", item);
        activity = Robolectric.buildActivity(DrawingDetailsActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during start-up, such as the pager's first
        // layout, before any view is read.
        shadowOf(getMainLooper()).idle();
        pager = activity.findViewById(R.id.view_pagercake);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the page change lets the page-change callbacks run before the assertions.
     */
    private void showPage(int page) {
        pager.setCurrentItem(page);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsTitleStepsAndBanner() {
        assertEquals("Cat", text(R.id.toolbar_title));
        // The counter counts every image in the list, cover included, so four entries give "1/4"
        // on the first page and "2/4" on the second.
        assertEquals("1/4", text(R.id.toolbar_step));
        TabLayout dots = activity.findViewById(R.id.tabDots);
        assertEquals(4, dots.getTabCount());
        // Each tab's first child is its dot view; a width above 0 shows the dots were laid out
        // with a real size.
        assertTrue(((ViewGroup) dots.getChildAt(0)).getChildAt(0).getWidth() > 0);
        assertEquals("Ad", text(R.id.adView));

        showPage(1);
        assertEquals("2/4", text(R.id.toolbar_step));
    }

    @Test
    public void arrowOpensStorePage() {
        activity.findViewById(R.id.image_backress).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.solremex.draw.stepbystep",
                intent.getDataString());
    }

    @Test
    public void everyAdCountShowthCallShowsInterstitial() {
        // The counter is static, so it is reset to make the count start from a known value.
        Constant.AD_COUNT = 0;
        for (int call = 1; call < Constant.AD_COUNT_SHOW; call++) {
            // 1 - current flips between pages 0 and 1, so every call is a real page change. With
            // AD_COUNT_SHOW at 3, changes one and two show nothing and change three shows one
            // toast.
            showPage(1 - pager.getCurrentItem());
        }
        assertEquals(0, ShadowToast.shownToastCount());

        showPage(1 - pager.getCurrentItem());
        assertEquals(1, ShadowToast.shownToastCount());

        // After the reset, AD_COUNT_SHOW - 1 further changes add nothing, and the Back press below
        // is the AD_COUNT_SHOW-th call, which brings the second toast.
        for (int call = 1; call < Constant.AD_COUNT_SHOW; call++) {
            showPage(1 - pager.getCurrentItem());
        }
        assertEquals(1, ShadowToast.shownToastCount());
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Builds a touchscreen event with one finger per x value, pointer ids 0, 1 and so on in order,
     * all at y 200.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void pinchScalesTheShownStep() {
        showPage(1);
        View shown = null;
        View other = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // the other laid-out child is the neighbour.
            if (page.getLeft() == pager.getScrollX()) {
                shown = page;
            } else {
                other = page;
            }
        }
        // The pointer index is packed into the action bits, so this marks the second finger's down
        // and up.
        int secondFinger = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        shown.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60));
        // The fingers start 200 px apart (60 and 260), then spread to 240 and 280, which a scale
        // gesture reads as zooming in.
        shown.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | secondFinger, 60, 260));
        shown.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 280));
        shown.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 300));
        shown.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | secondFinger, 20, 300));
        shown.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20));

        assertTrue(shown.getScaleX() > 1);
        assertEquals(shown.getScaleX(), shown.getScaleY(), 0);
        // The neighbouring page must keep scale 1: the pinch acts only on the view it was given
        // to.
        assertEquals(1, other.getScaleX(), 0);
    }
}
