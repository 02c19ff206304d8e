package app.main.core.helpers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.generator.DebouncedClickListener
import java.util.WeakHashMap

/**
 * Runs action on a click, dropping clicks that come within debounceMs of the last accepted one.
 */
fun View.setClickWithEffect(debounceMs: Int = 500, action: () -> Unit) {
    setOnClickListener(DebouncedClickListener(debounceMs, action))
}

/**
 * Enables or disables the view and dims it while disabled.
 */
fun View.enable(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.4f
}

private val startDestinations = WeakHashMap<Fragment, Int>()

/**
 * The fragment's NavController, with the destination the fragment first navigated from, so a
 * second tap after the destination has changed can be ignored.
 */
class SafeNavigator(val navController: NavController, private val fragment: Fragment) {
    fun startDestinationId(): Int? = startDestinations[fragment]

    fun storeStartDestination(destinationId: Int?) {
        if (destinationId != null) startDestinations[fragment] = destinationId
    }
}

fun Fragment.safeNavController(): SafeNavigator = SafeNavigator(findNavController(), this)
