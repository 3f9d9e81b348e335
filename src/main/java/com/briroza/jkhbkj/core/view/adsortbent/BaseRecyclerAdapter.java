package com.briroza.jkhbkj.core.view.adsortbent;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.uis.groupadapter.GroupAdapter;

import java.util.List;

/**
 * Shows each given view as one row of a ParentRecyclerView, in group 0. The views are inflated
 * without a parent, so one without layout params gets full width. Each row has its own view type,
 * so each view gets its own holder.
 */
public class BaseRecyclerAdapter extends GroupAdapter<View> {

    public BaseRecyclerAdapter(List<View> views) {
        // Rows keep the order of the list.
        for (View view : views) addEntity(0, view);
    }

    @Override
    public int getItemViewType(int position) {
        // The holder is the view itself, so a per-position type keeps RecyclerView from giving one
        // row's view to another.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType equals the position, so this fetches that row's own view.
        View view = getEntity(viewType);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
