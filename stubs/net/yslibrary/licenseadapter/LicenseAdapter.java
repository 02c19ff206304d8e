// Stand-in for LicenseAdapter's LicenseAdapter: a list row per library; a tap opens its licence page.
package net.yslibrary.licenseadapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows each library as a bold name over its author, with the licence name after a middle dot when
 * one is set; a tap starts a view intent for the library's url, and if no activity handles it the
 * exception is only printed.
 */
public final class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.Holder> {
    private final List<Library> libraries;

    public LicenseAdapter(List<Library> libraries) {
        this.libraries = libraries;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;

        Holder(LinearLayout row, TextView name, TextView details) {
            super(row);
            this.name = name;
            this.details = details;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setTypeface(Typeface.DEFAULT_BOLD);
        TextView details = new TextView(parent.getContext());
        row.addView(name);
        row.addView(details);
        return new Holder(row, name, details);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Library library = libraries.get(position);
        holder.name.setText(library.name);
        holder.details.setText(library.licenseName.isEmpty() ? library.author : library.author + " \u00b7 " + library.licenseName);
        holder.itemView.setOnClickListener(v -> {
            try {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(library.url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return libraries.size();
    }
}
