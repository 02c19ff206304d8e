/*
 * Feeds a list of strings to a spinner, drawing both the closed view and the drop-down rows
 * through one bindView. The constructor picks a font from the two flags and loads it once.
 * bindView then gives each entry after the first the larger size and that font when useRoboto is
 * false, and the smaller size otherwise.
 */
package app.ralrorix.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.res.ResourcesCompat;

import com.pelrevel.saatsurveer.R;

import java.util.ArrayList;

public class RalrorixSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Holds the resource picked in the constructor; -1 only until then.
     */
    public int fontResId = -1;
    /**
     * Boxed flags; they must not be null, since the constructor and bindView unbox them.
     */
    public Boolean useEnglish=false;
    public Boolean useRoboto=true;
    /**
     * Loaded once in the constructor and shared by every row.
     */
    public Typeface typeface;

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return this.bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.bindView(position, convertView, parent);
    }

    public final View bindView(int position, View convertView, ViewGroup parent) {
        RalrorixSearchItemHolder holder;
        // Rows carry their holder as the view tag, so only new rows are inflated. Any reused view
        // must have a RalrorixSearchItemHolder tag.
        if (convertView == null) {
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.spinner_item_raagasrch_list, parent, false);
            holder = new RalrorixSearchItemHolder(view);
            view.setTag(holder);
            convertView = view;
        } else {
            Object tag = convertView.getTag();
            holder = (RalrorixSearchItemHolder)tag;
        }

        // Reads from the list given to the constructor.
        String item = this.getItem(position);

        // Ralrorix entries (not the first, hint row) use the larger size and the chosen font.
        if (item != null && position > 0 && !this.useRoboto) {
            int s = this.useEnglish ? R.dimen._12ssp : R.dimen._12ssp;
            // getDimensionPixelSize rounds the size to whole pixels, and COMPLEX_UNIT_PX makes
            // setTextSize use it without scaling again.
            float px = holder.nameText.getContext().getResources().getDimensionPixelSize(s);
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,px);
            holder.nameText.setTypeface(this.typeface);
        } else {
            // The first row, a null item and Roboto mode all take the smaller size; this branch
            // leaves the typeface as it is.
            float px = holder.nameText.getContext().getResources().getDimensionPixelSize(R.dimen._10ssp);
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,px);
        }

        holder.nameText.setText(item);
        return convertView;
    }

    public RalrorixSpinnerAdapter(Context context, ArrayList<String> list, Boolean useEnglish, Boolean useRoboto, Boolean useDevanagari) {
        // Resource 0 because bindView inflates and fills the rows itself.
        super(context, 0, list);
        this.useEnglish = useEnglish;
        this.useRoboto = useRoboto;
        // With useRoboto false, useEnglish true picks the English font and false picks the Hindi
        // one; with useRoboto true the Roboto font is chosen whatever useEnglish is.
        fontResId = (!useRoboto)?
                ((this.useEnglish?R.font.ome_bhatkhande_english:R.font.ome_bhatkhande_hindi)):
                (R.font.font_roboto_regular);

        this.typeface = ResourcesCompat.getFont(context, fontResId);
    }
}
