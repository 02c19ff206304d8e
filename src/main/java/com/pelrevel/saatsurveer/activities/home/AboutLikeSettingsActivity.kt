/*
 * Shows the app's preference list and, inside the same activity, a licenses page, switching
 * between the two by container visibility. onCreate places SettingsFragment in the settings
 * container. Preference clicks either open a link through NotationHelper or show the licenses
 * page. For the licenses page, the fragment commits AboutFragment into the meetings container the
 * first time, hides settings and shows meetings. Back and the Up arrow undo that while meetings is
 * visible; otherwise they close the activity. The nested fragment reads and writes the activity's
 * licensesShown flag, so it must run inside this activity class.
 */
package com.pelrevel.saatsurveer.activities.home

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.generator.NotationHelper
import app.home.dialogs.AboutFragment
import com.pelrevel.saatsurveer.R

/**
 * Settings screen that also holds the about links and shows the licenses page.
 */
class AboutLikeSettingsActivity : AppCompatActivity() {

    /**
     * Becomes true once AboutFragment has been committed, so later licenses clicks only swap
     * visibility instead of replacing the fragment again.
     */
    private var licensesShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that it applies to the views the layout
        // inflates.
        setTheme(R.style.ThemeOverlay_AppCompat_Dark)
        setContentView(R.layout.settings_activity)
        // replace rather than add, so if onCreate runs again a restored fragment is swapped out
        // instead of another being stacked over it.
        supportFragmentManager.commit {
            replace(R.id.settings, SettingsFragment())
        }
        this.supportActionBar!!.title =
            resources.getString(R.string.title_activity_about_like_settings)
        // The Up arrow arrives as android.R.id.home in onOptionsItemSelected, which routes it to
        // onBackPressed.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onBackPressed() {
        // A visible meetings container means the licenses page is open; back then returns to the
        // list and restores the title instead of leaving.
        val meetings = findViewById<View?>(R.id.meetings)
        if (meetings != null && meetings.visibility == View.VISIBLE) {
            meetings.visibility = View.GONE
            findViewById<View?>(R.id.settings)?.let {
                it.visibility = View.VISIBLE
                this.supportActionBar!!.title =
                    resources.getString(R.string.title_activity_about_like_settings)
            }
        } else {
            finish()
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the Up item is handled here; every other item goes to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    class SettingsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val view = super.onCreateView(inflater, container, savedInstanceState)
            view?.setBackgroundColor(resources.getColor(R.color.home_drawer_background_color))
            // Uses the app's own package name, so the version name shown is that of the running
            // app; if no version_pref entry exists, nothing is set.
            val packageInfo: PackageInfo? =
                requireContext().packageManager?.getPackageInfo(requireContext().packageName, 0)
            val versionPreference: Preference? = findPreference("version_pref")
            versionPreference?.summary = packageInfo?.versionName
            return view
        }


        override fun onPreferenceTreeClick(preference: Preference?): Boolean {
            preference?.let {
                // The cast throws a ClassCastException if this fragment is hosted by any other
                // activity.
                val activity = requireActivity() as AboutLikeSettingsActivity
                val context = requireContext()
                // Keys must match those declared in root_preferences; a key not listed here is
                // only passed to the superclass.
                when (it.key) {

                    "maker_pref" -> {
                        NotationHelper.sendEmail(context, "", "")
                    }

                    "carnatic_pref" -> {
                        NotationHelper.openUrl(context.getString(R.string.carnatic_url), activity)
                    }

                    "hindustani_pref" -> {
                        NotationHelper.openUrl(context.getString(R.string.swarganga_url), activity)
                    }

                    "font_pref" -> {
                        NotationHelper.openUrl(context.getString(R.string.font_ome_url), activity)
                    }

                    "version_pref" -> {
                        // The version entry only shows the version name
                    }

                    "tnc_pref" -> {
                        NotationHelper.openUrl(context.getString(R.string.tnc_url), activity)
                    }

                    "policy_pref" -> {
                        NotationHelper.openUrl(context.getString(R.string.pp_url), activity)
                    }

                    "licenses_pref" -> {
                        // The commit is scheduled rather than run at once, and the container is
                        // hidden until the steps below show it.
                        if (!activity.licensesShown) {
                            activity.supportFragmentManager.commit {
                                replace(R.id.meetings, AboutFragment())
                            }
                            activity.findViewById<View?>(R.id.meetings)?.let { rl ->
                                rl.visibility = View.GONE
                            }
                            activity.licensesShown = true
                        }
                        // Settings is hidden and meetings shown; onBackPressed reverses both, and
                        // it also resets the title that is set to "Licenses" here.
                        activity.findViewById<View?>(R.id.settings)?.let { rl ->
                            rl.visibility = View.GONE
                        }
                        activity.findViewById<View?>(R.id.meetings)?.let { rl ->
                            rl.visibility = View.VISIBLE
                            activity.supportActionBar!!.title = "Licenses"
                        }
                    }
                }
            }
            // Every click, handled above or not, also reaches the superclass, and its return value
            // decides whether the click counts as consumed.
            return super.onPreferenceTreeClick(preference)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }
}
