// Stand-in for the sectioned RecyclerView adapter library, which no registry serves: written from
// the app's calls. Shows its sections one after another, in the order they were added.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StatelessSection> sections = new ArrayList<>();

    /**
     * Nothing is returned here, unlike the library, which gives back a tag for the added section.
     */
    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every added section is counted here, unlike the library, which leaves out sections set
        // to not visible.
        for (StatelessSection section : sections) count += section.getSectionItemsTotal();
        return count;
    }

    /** The view type is the section's index times two, plus one for an item. */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            StatelessSection section = sections.get(i);
            if (position < section.getSectionItemsTotal()) {
                return i * 2 + (section.hasHeader() && position == 0 ? 0 : 1);
            }
            position -= section.getSectionItemsTotal();
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean item = viewType % 2 == 1;
        int layout = item ? section.parameters.itemResourceId : section.parameters.headerResourceId;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return item ? section.getItemViewHolder(inflater.inflate(layout, parent, false))
                : section.getHeaderViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            if (position < section.getSectionItemsTotal()) {
                if (section.hasHeader() && position == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            position -= section.getSectionItemsTotal();
        }
    }
}
