/*
 * RecyclerView adapter that shows an array of policy or terms strings, one per row, and splits a
 * given total height evenly between the rows. Rows are inflated from the policy list layout and
 * held by a small holder that keeps the row view. Binding sets the row's height, then its text.
 */
package app.ralrorix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.ViewIds;

import com.pelrevel.saatsurveer.R;

public final class PolicyListAdapter extends RecyclerView.Adapter {

    public final String[] warnings;
    public final float itemHeight;

    @Override
    public int getItemCount() {
        // The row count follows the array length. An empty array gives no rows, so the height
        // division below never runs with zero.
        return this.warnings.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PolicyViewHolder holder = (PolicyViewHolder) viewHolder;
        ViewGroup constraintLayout = ((ConstraintLayout) holder.view.findViewById(ViewIds.policy_tnc_echitem));
        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        // Each row gets the total height divided by the number of rows, cut to an int. For
        // example, 600 over 4 rows gives 150, and 100 over 3 rows gives 33, leaving 1 unused.
        layoutParams.height = (int) ((float) this.itemHeight / (float) this.warnings.length);
        constraintLayout = ((ConstraintLayout) holder.view.findViewById(ViewIds.policy_tnc_echitem));
        // The changed params are set back on the layout so the new height takes effect.
        constraintLayout.setLayoutParams(layoutParams);
        TextView textView = holder.view.findViewById(ViewIds.policytnc_name_text_listitem);
        // String.valueOf turns a null entry into the text "null" instead of throwing.
        textView.setText(String.valueOf(this.warnings[position]));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int type) {
        View disclaimerListItem = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.policy_tnc_list, viewgroup, false);
        return new PolicyViewHolder(disclaimerListItem);
    }

    public PolicyListAdapter(String[] warnings, float height) {
        super();
        this.warnings = warnings;
        this.itemHeight = height;
    }

    public static final class PolicyViewHolder extends RecyclerView.ViewHolder {

        public final View view;

        /**
         * @param view {@link View} on which holder is operating
         */
        public PolicyViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
