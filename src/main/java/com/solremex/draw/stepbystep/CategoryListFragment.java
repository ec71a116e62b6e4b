/*
 * Turns a JSON string into drawing items and shows them grouped by category. The string arrives
 * through the arguments set by newInstance, is read in onCreate and is parsed in onCreateView.
 * onCreateView then builds the distinct category names and a matching list of ads entries, and
 * hands all three lists to CategoryAdapter. The category and ads lists are derived from the same
 * item order, so their rows correspond.
 */
package com.solremex.draw.stepbystep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.adapter.CategoryAdapter;
import com.example.item.DrawingListItem;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<DrawingListItem> mListItem;
    CategoryAdapter adapter;
    String json;

    /**
     * The JSON is kept in the arguments bundle so the platform can hand it back when it recreates
     * the fragment.
     */
    public static CategoryListFragment newInstance(String json) {
        CategoryListFragment myFragment = new CategoryListFragment();

        Bundle args = new Bundle();
        args.putString("json", json);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Reads one char at a time until the reader returns -1, then joins the result into one string.
     */
    static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    /**
     * Builds the distinct categories in first-seen order, comparing ignoring case, so "Cats" and
     * "cats" form one row. An empty item list gives no rows.
     */
    private ArrayList<String> getSubgroupList() {
        ArrayList<String> subGroup = new ArrayList<>();
        if (mListItem.isEmpty()) return subGroup;
        subGroup.add(mListItem.get(0).getCategory());
        for (int i = 1; i < mListItem.size(); i++) {
            boolean isAnyMatch = false;
            for (int j = 0; j < subGroup.size(); j++) {
                if ((mListItem.get(i).getCategory()).equalsIgnoreCase(subGroup.get(j))) {
                    isAnyMatch = true;
                    break;
                }
            }
            if (isAnyMatch == false) {
                subGroup.add(mListItem.get(i).getCategory());
            }
        }
        return subGroup;
    }

    /**
     * Walks the items from the second one on. When an item's category matches no earlier item
     * (ignoring case), its ads URL is appended, so these entries line up with the later rows of
     * getSubgroupList.
     */
    private ArrayList<String> getAdsUrlsList() {
        ArrayList<String> subGroup = new ArrayList<>();
        if (mListItem.isEmpty()) return subGroup;
        subGroup.add(mListItem.get(0).getCategory());
        for (int i = 1; i < mListItem.size(); i++) {
            boolean isAnyMatch = false;
            for (int j = 0; j < i; j++) {
                if ((mListItem.get(i).getCategory()).equalsIgnoreCase(mListItem.get(j).getCategory())) {
                    isAnyMatch = true;
                    break;
                }
            }
            if (isAnyMatch == false) {
                subGroup.add(mListItem.get(i).getAdsUrl());
            }
        }
        return subGroup;
    }

    /**
     * Expects an "items" array whose objects carry title, type, count, nameimg and adsUrl; type
     * becomes the item's category.
     */
    public ArrayList<DrawingListItem> getItems() throws IOException {
        ArrayList<DrawingListItem> items = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(this.json);
            JSONArray objArray = json.getJSONArray("items");
            for (int i = 0; i < objArray.length(); i++) {
                JSONObject obj = objArray.getJSONObject(i);
                String title = obj.getString("title");
                String type = obj.getString("type");
                int count = obj.getInt("count");
                String nameimg = obj.getString("nameimg");
                String adsurl = obj.getString("adsUrl");
                ArrayList<String> iconlist = new ArrayList<String>();
                // The icon list starts with the last step, then lists every step from 1; for
                // nameimg "cat" and count 3 it becomes cat3, cat1, cat2, cat3.
                iconlist.add(nameimg + count);
                for (int j = 0; j < count; j++) {
                    iconlist.add(nameimg + (j + 1));
                }
                items.add(new DrawingListItem(title, iconlist, type, adsurl));
            }
        } catch (JSONException e) {
            // A missing key or bad value ends the loop at that entry; items already parsed are
            // still returned.
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; getItems later parses this value.
        json = getArguments().getString("json");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawinglist, container, false);
        // Starts empty so the grouping methods see an empty list if parsing throws.
        mListItem = new ArrayList<>();

        recyclerView = view.findViewById(R.id.vertical_courses_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mManager);


        try {
            mListItem = getItems();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both lists are built from the final mListItem, so they must be computed after getItems.
        ArrayList<String> subGroupList = getSubgroupList();
        ArrayList<String> adsUrlsList = getAdsUrlsList();
        adapter = new CategoryAdapter(subGroupList, getActivity(), mListItem, adsUrlsList);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
