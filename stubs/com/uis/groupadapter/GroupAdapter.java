// Replacement for luiing/GroupAdapter's GroupAdapter (com.uis.groupadapter), written for this project:
// a RecyclerView adapter whose rows are entities kept in numbered groups, shown group after group.
package com.uis.groupadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<List<T>> groups = new ArrayList<>();

    /** Makes room for size groups; entities already added stay where they are. */
    public void initGroup(int size) {
        while (groups.size() < size) groups.add(new ArrayList<>());
    }

    public void addEntity(int group, T entity) {
        initGroup(group + 1);
        groups.get(group).add(entity);
        notifyDataSetChanged();
    }

    /** The entity shown at an adapter position. */
    public T getEntity(int position) {
        for (List<T> group : groups) {
            if (position < group.size()) return group.get(position);
            position -= group.size();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (List<T> group : groups) count += group.size();
        return count;
    }
}
