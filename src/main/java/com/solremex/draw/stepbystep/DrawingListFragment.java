/*
 * Shows a list of drawings handed in at creation. newInstance stores them in the fragment's
 * argument Bundle under "drawings", and onCreateView reads them back and binds them to a vertical
 * RecyclerView through DrawingAdapter.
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

import com.example.adapter.DrawingAdapter;
import com.example.item.DrawingListItem;

import java.util.ArrayList;

/**
 * The drawings of one category; a row opens its steps.
 */
public class DrawingListFragment extends Fragment {

    public static DrawingListFragment newInstance(ArrayList<DrawingListItem> drawings) {
        DrawingListFragment myFragment = new DrawingListFragment();

        Bundle args = new Bundle();
        // The list goes into the arguments rather than a field so it is still there when the
        // system recreates the fragment; the key must match the one read in onCreateView.
        args.putParcelableArrayList("drawings", drawings);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_drawinglist, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.vertical_courses_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getArguments is only set when the fragment was built through newInstance.
        ArrayList<DrawingListItem> drawings = getArguments().getParcelableArrayList("drawings");
        recyclerView.setAdapter(new DrawingAdapter(getActivity(), drawings));
        return view;
    }
}
