/*
 * Drives the purchase screen over Home from a later start through the shared Home driver helpers.
 * It opens the screen from the drawer and reads the four module rows. It then long-presses rows to
 * toggle them, reading the purchase button's bundle label and price and the discount line after
 * each change. Last it selects one row, runs the purchase flow without paying and closes the
 * overlay by its back area.
 */
package app.home.dialogs

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.generator.SoundHolder
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.home.idle
import com.pelrevel.saatsurveer.activities.home.later
import com.pelrevel.saatsurveer.activities.home.openPurchase
import com.pelrevel.saatsurveer.activities.home.settle
import com.pelrevel.saatsurveer.activities.home.start
import com.pelrevel.saatsurveer.activities.home.tap
import com.pelrevel.saatsurveer.activities.home.text
import com.pelrevel.saatsurveer.activities.home.v
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The purchase screen over Home: the four modules as billing lists them, the bundle of the selected rows, an unpaid flow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class MakePurchaseFragmentTest {

    @Test
    fun selectedRowsGiveTheirBundleAndDiscountAndTheFlowEndsUnpaid() {
        later()
        val screen = start()
        val home = screen.get()
        val rows = openPurchase(home)
        // Child index equals row position here, because openPurchase returned only once all four
        // rows were laid out.
        val row = { i: Int -> rows.getChildAt(i) }
        assertEquals(listOf("Pitch Plotter", "Keyboard Instruments", "Ear Trainer", "Raagas"),
            (0..3).map { text(row(it), R.id.purchase_module_title).trim() })
        assertEquals("All keyboard instruments without daily limits", text(row(1), R.id.purchase_module_description))
        assertEquals(listOf("INR: ₹99.00", "INR: ₹149.00", "INR: ₹149.00", "INR: ₹199.00"),
            (0..3).map { text(row(it), R.id.single_module_price) })
        val button = home.v<Button>(R.id.makePurchaseBtn)
        val discount = home.v<TextView>(R.id.more_module_discount)
        assertFalse(button.isEnabled)
        // A long press toggles a row's selection. The assert requires the press to be consumed,
        // and idle runs the main looper so the button and discount text update.
        val select = { i: Int -> assertTrue(row(i).performLongClick()); idle() }

        select(0)
        assertEquals("Purchase for Pitch Plotter (7SurVeer): ₹99.00", button.text.toString())
        select(1)
        // rows 8 and 4 read as binary 1100: nc12, priced below its two modules
        assertEquals("Purchase for Keyboard Instruments + Pitch Plotter (7SurVeer): ₹223.00", button.text.toString())
        // The discount is the sum of the single prices less the bundle price: 99 + 149 = 248, and
        // 248 - 223 = 25.
        assertEquals("You get a discount of Keyboard Instruments + Pitch Plotter (7SurVeer): 25 for this combined purchase", discount.text.toString())
        select(3)
        // Bought one by one, the three modules cost 99 + 149 + 199 = 447, against 358 as a bundle.
        assertEquals("Purchase for Raagas + Keyboard Instruments + Pitch Plotter (7SurVeer): ₹358.00", button.text.toString())
        // A second long press deselects each row. With none left, the button is disabled and the
        // discount line falls back to its resource text.
        select(0); select(1); select(3)
        assertFalse(button.isEnabled)
        assertEquals(home.getString(R.string.more_modules_discount), discount.text.toString())

        select(2)
        tap(button)
        settle()
        // Both flags in the cached preferences stay false after the flow ends unpaid.
        assertFalse(SoundHolder.cachedInstance!!.getBoolean("JavaClass5", false))
        assertFalse(SoundHolder.cachedInstance!!.getBoolean("JavaClass2", false))

        tap(home.v<View>(R.id.makepurchase_back_overlay))
        assertEquals(View.GONE, home.v<View>(R.id.home_buy_blocker).visibility)
        // There is no @After here, so the activity is torn down inside the test.
        screen.pause().stop().destroy()
    }
}
