/*
 * Launcher activity that reads drawings.json from the assets once and hands the raw text to a
 * CategoryListFragment in R.id.container. When that list reports a category click, it filters the
 * items the fragment parsed by category and swaps in a DrawingListFragment on the back stack, so
 * Back returns to the categories.
 */
package com.solremex.draw.stepbystep;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.adapter.CategoryAdapter;
import com.example.item.DrawingListItem;
import com.example.util.StatusBarUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Launcher: shows the categories of the drawings JSON shipped in the assets, and a category's
 * drawings when one is clicked.
 */
public class MainActivity extends AppCompatActivity implements CategoryAdapter.OnCategoryClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setStatusBarGradiant(this);

        // Runs only on first creation: on recreation the fragment manager restores the shown
        // fragment, and replacing it here would drop the drawings screen the user was on.
        if (savedInstanceState == null) {
            String json;
            try (Reader reader = new InputStreamReader(getAssets().open("drawings.json"), "UTF-8")) {
                json = CategoryListFragment.readAll(reader);
            } catch (IOException e) {
                // A missing or unreadable asset becomes an unchecked exception, so start-up fails
                // instead of showing an empty list.
                throw new RuntimeException(e);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CategoryListFragment.newInstance(json))
                    .commit();
        }
    }

    @Override
    public void onCategoryClick(String category) {
        // Relies on the category list being the fragment in the container when the click arrives;
        // any other fragment there makes this cast fail.
        CategoryListFragment categories =
                (CategoryListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        ArrayList<DrawingListItem> drawings = new ArrayList<>();
        for (DrawingListItem item : categories.mListItem) {
            // Case is ignored, so items typed "flowers" and "Flowers" both belong to the Flowers
            // category.
            if (item.getCategory().equalsIgnoreCase(category)) {
                drawings.add(item);
            }
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, DrawingListFragment.newInstance(drawings))
                .addToBackStack(null)
                .commit();
    }
}
