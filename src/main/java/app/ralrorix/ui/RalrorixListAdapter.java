/*
 * RecyclerView adapter for a list of Raga records, in search mode or list mode. The mode, fixed at
 * construction, picks the row layout and whether the row number shows the raga id or its variant.
 * Each bound row gets a click action that opens the raga's info screen, and updateData swaps in a
 * whole new list.
 */
package app.ralrorix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.flags.ViewIds;
import app.analytics.db.Raga;
import app.main.core.helpers.ViewHelpersKt;

import com.pelrevel.saatsurveer.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RalrorixListAdapter extends RecyclerView.Adapter {

    public final boolean isSearch;

    public List<Raga> items;

    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The attached RecyclerView is kept for later reference. Only the last one attached is
        // kept.
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RalrorixViewHolder holder = (RalrorixViewHolder) viewHolder;
        TextView textView = holder.view.findViewById(ViewIds.cr_ralrorix_name_text);
        textView.setText(this.items.get(position).plainName);
        textView = holder.view.findViewById(ViewIds.cr_ralrorix_melakarta_text);
        // The melakarta line is built as name followed by the id in brackets. For example, name
        // "Kanakangi" with id 1 shows "Kanakangi (1)".
        textView.setText(this.items.get(position).melakartaName + " (" + this.items.get(position).melakartaId + ")");
        textView = holder.view.findViewById(ViewIds.cr_ralrorix_number_txt);
        // Search mode shows the record's id, and list mode shows its variant.
        textView.setText(String.valueOf(this.isSearch ? this.items.get(position).id : this.items.get(position).variant));
        // An empty ragaName hides the exact-match label. Both branches set visibility explicitly,
        // because a reused row may carry the other state from an earlier bind.
        if ("".equals(this.items.get(position).ragaName)) {
            textView = holder.view.findViewById(ViewIds.exact_match_cresult);
            textView.setVisibility(View.GONE);
        } else {
            textView = holder.view.findViewById(ViewIds.exact_match_cresult);
            textView.setText(String.valueOf(this.items.get(position).ragaName));
            textView = holder.view.findViewById(ViewIds.exact_match_cresult);
            textView.setVisibility(View.VISIBLE);
        }
        View itemView = holder.view;
        // The click action captures this adapter, the position and the holder, so it reads the
        // list as it is when the row is clicked.
        ViewHelpersKt.setClickWithEffect(itemView, 500, new NavigateToRalrorixInfo(this, position, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int type) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(
                this.isSearch ? R.layout.cr_ralrorix_srch_each_list : R.layout.cr_ralrorix_each_list, viewgroup, false);
        return new RalrorixViewHolder(view);
    }

    public final void updateData(List<Raga> newRalrorixData) {
        try {
            int itemSize = this.items.size();
            // The list is emptied and the removal is announced first, so the notify call sees a
            // list whose size matches the range removed.
            List<Raga> dataList = CollectionsKt.emptyList();
            this.items = dataList;
            if (itemSize > 0) {
                this.notifyItemRangeRemoved(0, itemSize);
            }
            // The new list is kept by reference and is not copied, so later changes to it by the
            // caller show up here without a notify call.
            this.items = newRalrorixData;
            String varsTxt = "New data SIZE:" + newRalrorixData.size();
            System.out.println(varsTxt);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isSearch indicate the view type to be inflated
     */
    public RalrorixListAdapter(boolean isSearch) {
        this.isSearch = isSearch;
        // The list starts empty, so getItemCount returns 0 before the first updateData.
        this.items = CollectionsKt.emptyList();
    }

    public static final class RalrorixViewHolder extends RecyclerView.ViewHolder {

        public final View view;

        /**
         * @param view {@link View} on which holder is operating
         */
        public RalrorixViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
