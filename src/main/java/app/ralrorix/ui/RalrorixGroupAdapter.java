/*
 * Binds an array of melakarta entries to RecyclerView rows, one row per element in array order.
 * onCreateViewHolder inflates the row layout into a holder. onBindViewHolder fills the name and
 * number texts from the entry at that position, hides the notes and timing texts, and attaches a
 * RalrorixGroupClickAction carrying the adapter, position and holder. The tab value is only passed
 * on when a row is clicked.
 */
package app.ralrorix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.db.Melakarta;
import app.flags.ViewIds;
import app.main.core.helpers.ViewHelpersKt;

import com.pelrevel.saatsurveer.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists melakarta groups. Each row shows the plain name and melakarta number and opens that
 * group's ralrorix list when tapped.
 */
public final class RalrorixGroupAdapter extends RecyclerView.Adapter {
    
    /**
     * Kept by reference; the row count and row contents follow its length and order.
     */
    public final Melakarta[] groupTypeData;
    /**
     * Only read by the click action, which sends it as CRTab.
     */
    public final int tab;

    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent,
                                                         int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hr_tabgroup_type2_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(pare…istLayout, parent, false)");
        return new RalrorixGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder,
                                int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        RalrorixGroupViewHolder viewHolder=(RalrorixGroupViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        TextView textView = (TextView)viewHolder.view.findViewById(ViewIds.hr_group_english_text);
        Intrinsics.checkNotNullExpressionValue(textView, "holder.view.hr_group_english_text");
        textView.setText(String.valueOf(this.groupTypeData[position].plainName));
        textView = (TextView)viewHolder.view.findViewById(ViewIds.hr_group_hindi_text);
        Intrinsics.checkNotNullExpressionValue(textView, "holder.view.hr_group_hindi_text");
        // For an entry with number 15 the second text reads Melakarta Number: 15.
        StringBuilder sb = new StringBuilder();
        sb.append("Melakarta Number: ");
        sb.append(this.groupTypeData[position].number);
        textView.setText(sb.toString());
        textView = (TextView)viewHolder.view.findViewById(ViewIds.hr_group_descrption_notes);
        Intrinsics.checkNotNullExpressionValue(textView, "holder.view.hr_group_descrption_notes");
        // Hidden again on every bind, so a recycled row keeps the same layout.
        textView.setVisibility(View.GONE);
        textView = (TextView)viewHolder.view.findViewById(ViewIds.hr_group_timing_text);
        Intrinsics.checkNotNullExpressionValue(textView, "holder.view.hr_group_timing_text");
        textView.setVisibility(View.GONE);
        // A new action is built on each bind, so a recycled view always navigates with its current
        // position.
        ViewHelpersKt.setClickWithEffect(viewHolder.view, 500, new RalrorixGroupClickAction(this, position, viewHolder));
    }

    @Override
    public int getItemCount() {
        // An empty array gives no rows.
        return this.groupTypeData.length;
    }

    public RalrorixGroupAdapter( Melakarta[] groupTypeData,
                             int tab) {
        super();
        Intrinsics.checkNotNullParameter(groupTypeData, "groupTypeData");
        this.groupTypeData = groupTypeData;
        this.tab = tab;
    }

    /**
     * Keeps the row's root view for the text lookups and for finding the NavController.
     */
    public static final class RalrorixGroupViewHolder extends RecyclerView.ViewHolder {
        
        public final View view;

        public RalrorixGroupViewHolder( View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.view = view;
        }
    }
}
