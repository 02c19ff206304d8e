/*
 * Handles clicks in a drawer slider by reading the drawer item tagged on the clicked view and
 * selecting that item's sticky footer position, with selection listeners fired. Kinds 0 and 1 run
 * identical steps; any other kind throws.
 */
package unnamed

import android.view.View
import com.mikepenz.materialdrawer.R
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.util.getStickyFooterPosition
import com.mikepenz.materialdrawer.util.setStickyFooterSelection
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

class DrawerItemClickListener(
    val kind: Int,
    val sliderView: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The view must carry an IDrawerItem under the material_drawer_item tag key; a
                // missing tag makes this cast throw.
                val clickedDrawerItem = view.getTag(R.id.material_drawer_item) as IDrawerItem<*>

                // Forward the clicked drawer item to the slider view
                (this.sliderView as MaterialDrawerSliderView).let { it.setStickyFooterSelection(it.getStickyFooterPosition(clickedDrawerItem), true) }
            }

            1 -> {
                // Same steps as kind 0: the tagged item's footer position is looked up and
                // selected.
                val clickedDrawerItem = view.getTag(R.id.material_drawer_item) as IDrawerItem<*>

                // Forward the clicked drawer item to the slider view
                (this.sliderView as MaterialDrawerSliderView).let { it.setStickyFooterSelection(it.getStickyFooterPosition(clickedDrawerItem), true) }
            }

            else -> throw NullPointerException()
        }
    }
}
