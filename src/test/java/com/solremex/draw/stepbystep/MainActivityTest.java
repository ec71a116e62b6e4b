/*
 * Robolectric tests of MainActivity, both on the shipped drawings.json and on JSON built inline
 * and put in place of the category list. They cover one row per category with case-insensitive
 * merging, item counts and ad rows, parsing that stops at an item missing a field, the clicks from
 * categories to drawings to the steps screen, Back, and a Parcel round trip of DrawingListItem.
 */
package com.solremex.draw.stepbystep;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.item.DrawingListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private View row(int i) {
        // getChildAt returns null past the last laid-out row, which is what ends the loop in
        // rows().
        return ((RecyclerView) activity.findViewById(R.id.vertical_courses_list)).getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; row(i) != null; i++) {
            rows.add(text(row(i), R.id.text));
        }
        return rows;
    }

    private void click(int i) {
        // Idling lets the fragment transaction or activity start caused by the click take effect
        // before the next read.
        row(i).findViewById(R.id.rootLayout).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void showCategories(String items) {
        // commitNow swaps the list in at once, so rows can be read right after.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CategoryListFragment.newInstance("{\"items\":[" + items + "]}"))
                .commitNow();
        shadowOf(getMainLooper()).idle();
    }

    private static String item(String title, String type, int count, String adsUrl) {
        // Each entry ends with a comma, so the joined items also leave a trailing comma before the
        // closing bracket; nameimg is the lower-cased title.
        return "{\"title\":\"" + title + "\",\"type\":\"" + type + "\",\"count\":" + count
                + ",\"nameimg\":\"" + title.toLowerCase() + "\",\"adsUrl\":\"" + adsUrl + "\"},";
    }

    @Test
    public void startShowsOneRowPerShippedCategory() {
        assertEquals(Arrays.asList("Animals", "Flowers", "Vehicles", "More drawings"), rows());
        assertEquals(0, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void categoriesMergeIgnoringCaseAndMarkAdsAndLastRow() {
        showCategories(item("Cat", "Animals", 3, "") + item("Rose", "Flowers", 1, "")
                + item("Tulip", "flowers", 2, "") + item("Shop", "Shop", 1, "https://example.com/shop"));

        assertEquals(Arrays.asList("Animals", "Flowers", "Shop"), rows());
        // The Flowers row counts its items, Rose and Tulip, giving "2", not the sum of their
        // counts, 1 + 2 = 3.
        assertEquals("2", text(row(1), R.id.item_step));
        assertEquals("ITEMS", text(row(1), R.id.item_step2));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.underLine).getVisibility());
        assertEquals("ADS", text(row(2), R.id.item_step2));
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.item_step).getVisibility());
        // The underline is hidden only on the last row, which here is also the ad row.
        assertEquals(View.GONE, row(2).findViewById(R.id.underLine).getVisibility());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.vertical_courses_list);
        RecyclerView.ViewHolder recycled = list.getChildViewHolder(row(2));
        // Rebinding the ad row's holder to the ordinary row at position 0 must make item_step
        // visible again, so each bind has to set the visibility either way.
        list.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.item_step).getVisibility());
    }

    @Test
    public void itemWithMissingFieldStopsParsingAndKeepsEarlierItems() {
        String noNameimg = "{\"title\":\"Rose\",\"type\":\"Flowers\",\"count\":1,\"adsUrl\":\"\"},";
        // The item without nameimg ends parsing: Cat, read before it, stays, and Car, after it, is
        // dropped.
        showCategories(item("Cat", "Animals", 3, "") + noNameimg + item("Car", "Vehicles", 2, ""));

        assertEquals(Arrays.asList("Animals"), rows());

        showCategories(noNameimg);
        assertEquals(Arrays.asList(), rows());
    }

    @Test
    public void adRowOpensItsLinkAndOrdinaryRowDoesNot() {
        // Row 3 of the shipped list, "More drawings", is an ad row, and clicking it opens its
        // link.
        click(3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/drawings", intent.getDataString());

        click(0);
        // An ordinary category only swaps fragments, so no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void categoryClickShowsItsDrawingsAndBackReturns() {
        click(1);
        assertEquals(Arrays.asList("Rose", "Tulip"), rows());
        assertEquals("3", text(row(1), R.id.item_step));

        // Back pops the entry that onCategoryClick put on the back stack.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("Animals", "Flowers", "Vehicles", "More drawings"), rows());
    }

    @Test
    public void drawingClickOpensItsSteps() {
        click(0);
        click(1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawingDetailsActivity.class.getName(), intent.getComponent().getClassName());
        DrawingListItem item = intent.getParcelableExtra("item");
        assertEquals("Dog", item.getName());
        // The icon list begins with the cover, the last step "dog4", followed by dog1 to dog4.
        assertEquals(Arrays.asList("dog4", "dog1", "dog2", "dog3", "dog4"), item.getIcon());
    }

    @Test
    public void itemSurvivesParcel() {
        DrawingListItem item = new DrawingListItem("Cat", new ArrayList<>(Arrays.asList("cat2", "cat1", "cat2")),
                "Animals", "https://example.com/cat");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed before reading, since writing left the position at the end of
        // the data.
        parcel.setDataPosition(0);

        DrawingListItem copy = DrawingListItem.CREATOR.createFromParcel(parcel);
        assertEquals("Cat", copy.getName());
        assertEquals(item.getIcon(), copy.getIcon());
        assertEquals("Animals", copy.getCategory());
        assertEquals("https://example.com/cat", copy.getAdsUrl());
    }
}
