// Stand-in for contacts autocomplete (com.meyerlaurent.cactv): list adapter of People, filtered by name or number.
package com.meyerlaurent.cactv;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomAdapter extends ArrayAdapter<People> {
    private final List<People> all;

    public CustomAdapter(Context context, List<People> people) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(people));
        all = new ArrayList<>(people);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String q = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<People> found = new ArrayList<>();
                for (People p : all) {
                    if (p.toString().toLowerCase(Locale.ROOT).contains(q)) found.add(p);
                }
                FilterResults r = new FilterResults();
                r.values = found;
                r.count = found.size();
                return r;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                addAll((List<People>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((People) resultValue).getData();
            }
        };
    }
}
