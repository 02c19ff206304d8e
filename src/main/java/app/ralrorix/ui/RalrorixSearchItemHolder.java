/*
 * Holder that looks up a search row's text view and its constraint layout once by id and keeps
 * them for reuse.
 */
package app.ralrorix.ui;

import android.view.View;
import android.widget.TextView;

import com.pelrevel.saatsurveer.R;

public class RalrorixSearchItemHolder {
    public TextView nameText;
    public View constraintView;

    public RalrorixSearchItemHolder(View itemView) {
        nameText = itemView.findViewById(R.id.raagsrch_text_listitem);
        constraintView = itemView.findViewById(R.id.spinner_list_constraint);
    }
}
