/*
 * Shows a terms dialog that cannot be cancelled and must be accepted before the intro screen
 * opens. onCreateView inflates the layout once, keeps it in contentView and wires the OK button.
 * onStart can run several times. Each time, it sizes that cached view to the screen, fills in the
 * two links and rebuilds the two-tab English/Hindi pager, first detaching any earlier tab mediator
 * and listener. Accepting stores a flag in shared preferences, updates the host activity's drawer
 * item, dismisses the dialog and starts TheIntroActivity. onDestroyView removes the cached view
 * from its parent so the next onCreateView can return it again.
 */
package app.home.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2

import app.generator.PrefsManager
import app.generator.SargamHolder
import app.generator.TabTitleBinder
import app.main.core.helpers.setClickWithEffect
import app.ralrorix.ui.MelakartaTabFragment
import app.ralrorix.ui.TwoPageAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity
import com.pelrevel.saatsurveer.activities.home.TheIntroActivity
import com.mikepenz.materialdrawer.model.interfaces.withChecked
import com.mikepenz.materialdrawer.util.updateItem

class AcceptanceFragment : DialogFragment() {
    private var landingActivity: HomeLandingPageActivity? = null
    private var contentView: View? = null
    @JvmField var settings: PrefsManager? = null
    /**
     * The two term fragments are kept across onStart calls, so each rebuild of the pager reuses
     * the same instances and only refreshes their data and scale.
     */
    private var englishTermsFragment: MelakartaTabFragment? = null
    private var hindiTermsFragment: MelakartaTabFragment? = null
    private var instructionTabListener: InstructionTabListener? = null
    /**
     * Held so the previous mediator can be detached before a new one is attached to the same
     * TabLayout and pager.
     */
    private var tabMediator: TabLayoutMediator? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated and wired only on the first call; later calls return the cached
        // view unchanged.
        if(contentView == null) {
            // The dialog must be hosted by HomeLandingPageActivity, otherwise this cast throws
            // ClassCastException.
            landingActivity = requireContext() as HomeLandingPageActivity
            settings = PrefsManager.getInstance(requireContext())
            println("---^== onCreateView of AcceptanceFragment ")
            contentView = inflater.inflate(R.layout.acceptance_fragment, container, false)
            val agreeTnc = contentView!!.findViewById<CheckBox>(R.id.agree_tnc)
            val acptOkBtn = contentView!!.findViewById<Button>(R.id.acptOkBtn)
            // The OK button is the only path shown that closes the dialog, because cancelling is
            // turned off below.
            if (acptOkBtn != null) {
                // Click helper with its first argument left at the default value
                acptOkBtn.setClickWithEffect(action = {
                    if (!agreeTnc!!.isChecked) {
                        val message = "Please accept the conditions by clicking checkbox"
                        val toast = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    } else {
                        // The drawer item is set to the opposite of the stored value, with false
                        // used when the stored value is null, and the drawer is then asked to
                        // redraw that item.
                        landingActivity!!.apply {
                            val currIsHindi = settings!!.isInstructionMedium()?:false
                            hindiSwitchItem?.let {item ->
                                item.withChecked(!currIsHindi)
                                drawerSlider?.updateItem(hindiSwitchItem!!)
                            }
                        }


                        val mainActivity = HomeLandingPageActivity.appContext!!
                        val sharedPrefs = mainActivity.getSharedPreferences(
                                SargamHolder.PREF_FILE, Context.MODE_PRIVATE
                        )

                        val editor = sharedPrefs.edit()
                        // Records acceptance under "TNC_PP_BOOL" in SargamHolder.PREF_FILE;
                        // apply() writes to disk in the background and does not report failure.
                        editor.putBoolean("TNC_PP_BOOL", true)
                        editor.apply()


                        // The dialog is dismissed before the intro activity starts, so it does not
                        // stay behind that activity.
                        dismiss()
                        val myIntent = Intent(landingActivity, TheIntroActivity::class.java)
                        startActivity(myIntent)
                    }
                })
            }
        }
        // Back presses and touches outside the dialog are ignored, both on the fragment and on its
        // Dialog when one exists.
        isCancelable = false;
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        return contentView
    }



    override fun onCancel(dialog: DialogInterface) {
        println("---^== onCancel ")
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        println("---^== onDismiss ")
    }

    override fun onStart() {
        super.onStart()
        println("---^== onStart of OUTER ")
        // Nothing is laid out until onCreateView has produced the cached view.
        if(contentView != null){
            println("---^== onStart of INNER ")
            val displayMetrics = this.resources.displayMetrics
            val h = displayMetrics.heightPixels
            val w = displayMetrics.widthPixels
            // For example, a 2000×1080 px screen gives cvh = 1650 and cvw = 945.
            val cvh = (h* 0.825F).toInt()
            val cvw = (w * 0.875F).toInt()
            // The root of acceptance_fragment must be a RelativeLayout; its existing layoutParams
            // are changed in place.
            val cv = contentView as RelativeLayout
            cv.layoutParams.height = cvh
            cv.layoutParams.width = cvw

            val txcTxt = contentView!!.findViewById<TextView>(R.id.tncText);
            val ppTxt = contentView!!.findViewById<TextView>(R.id.ppText);

            // Now set the link
            setLinkText(txcTxt, requireContext().getString(R.string.tnc_hyp_text), requireContext().getString(R.string.tnc_url))
            setLinkText(ppTxt, requireContext().getString(R.string.pp_hyp_text), requireContext().getString(R.string.pp_url))

            val tabLayout = contentView!!.findViewById<TabLayout>(R.id.acceptance_tab_layout)
            val tabPager = contentView!!.findViewById<ViewPager2>(R.id.acceptance_tab_pager)

            val pagerAdapter = TwoPageAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

            val currIsHindi = settings!!.isInstructionMedium()

            // Both arrays hold six strings in the same order, with messg5 first and then messg0 to
            // messg4.
            val englishTermsAndConditionsBreakDownDataSet: Array<String> = arrayOf(
                requireContext().getString(R.string.tnc_messg5_en),
                requireContext().getString(R.string.tnc_messg0_en),
                requireContext().getString(R.string.tnc_messg1_en),
                requireContext().getString(R.string.tnc_messg2_en),
                requireContext().getString(R.string.tnc_messg3_en),
                requireContext().getString(R.string.tnc_messg4_en)
            )

            val hindiTermsAndConditionsBreakDownDataSet: Array<String> = arrayOf(
                requireContext().getString(R.string.tnc_messg5_hi),
                requireContext().getString(R.string.tnc_messg0_hi),
                requireContext().getString(R.string.tnc_messg1_hi),
                requireContext().getString(R.string.tnc_messg2_hi),
                requireContext().getString(R.string.tnc_messg3_hi),
                requireContext().getString(R.string.tnc_messg4_hi)
            )


            if(englishTermsFragment == null) {
                englishTermsFragment = MelakartaTabFragment()    // Calling constructor
            }
            englishTermsFragment!!.apply {
                tnCData = englishTermsAndConditionsBreakDownDataSet
                // "cvh" is the dialog's height
                scale = cvh * 0.801F
            }

            if(hindiTermsFragment == null) {
                hindiTermsFragment = MelakartaTabFragment()    // Calling constructor
            }
            hindiTermsFragment!!.apply {
                tnCData = hindiTermsAndConditionsBreakDownDataSet
                // "cvh" is the dialog's height
                scale = cvh * 0.801F
            }

            pagerAdapter.firstFragment = englishTermsFragment!!
            pagerAdapter.secondFragment = hindiTermsFragment!!

            // Turning off the pager's saved state means the selected page comes only from the
            // setting below on each onStart.
            tabPager.setSaveEnabled(false)
            tabPager.adapter = pagerAdapter
            // onStart can run again on the same views, so the old mediator is detached before a
            // new one is attached; this stops tabs from being bound twice.
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(tabLayout, tabPager, TabTitleBinder(listOf("English", "हिंदी"))).also { it.attach() }
            // The page is chosen in a posted runnable, which runs after this onStart returns and
            // after the adapter and mediator are in place. Index 0 is used when
            // isInstructionMedium() is true and index 1 otherwise.
            tabPager.postDelayed(PagerSetItemRunnable(tabPager, if(currIsHindi) 0 else 1), 1)
            tabPager.offscreenPageLimit = 2;
            tabLayout.setTabTextColors(ContextCompat.getColorStateList(landingActivity!!, R.color.all_instruments_activity_indian_text_view_text_color))
            val tabIndicatorHeight = 8
            // The height is given in raw pixels, so the 8 px indicator looks thinner on denser
            // screens.
            tabLayout.setSelectedTabIndicatorHeight(tabIndicatorHeight) // in pixels
            tabLayout.tabMode = TabLayout.MODE_FIXED

            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(landingActivity!!, R.color.ear_trainer_highest_notes_activity_audio_questions_text_view_text_color))
            // The first child of the TabLayout holds the tab views; when it is a LinearLayout, a
            // 2×1 px divider with 5 px padding is drawn between the tabs.
            val slidingTabStrip = tabLayout.getChildAt(0)
            if (slidingTabStrip is LinearLayout) {
                val layout = slidingTabStrip
                layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                val drawable = GradientDrawable()
                drawable.setColor(requireActivity().resources.getColor(R.color.ear_trainer_landing_page_tab_separator_color))
                drawable.setSize(2, 1)
                layout.dividerPadding = 5
                layout.dividerDrawable = drawable
            }
            // The old listener is removed before a new one is added, so repeated onStart calls
            // keep a single listener.
            instructionTabListener?.let { tabLayout.removeOnTabSelectedListener(it) }
            instructionTabListener = InstructionTabListener(this).also { tabLayout.addOnTabSelectedListener(it) }
        }
    }


    /**
     * Nothing is written to outState and super is not called.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Builds an HTML anchor whose text is displayText and whose target is gotoUrl.
     * LinkMovementMethod makes the link respond to taps. On API 24 (N) and up, the flag-taking
     * fromHtml overload is used; older versions use the one-argument form.
     */
    fun setLinkText(txcTxt: TextView, displayText: String, gotoUrl: String) {
        txcTxt.isClickable = true;
        txcTxt.movementMethod = LinkMovementMethod.getInstance();
        txcTxt.text = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml("<a href='$gotoUrl'>$displayText</a>", Html.FROM_HTML_MODE_LEGACY);
        } else {
            Html.fromHtml("<a href='$gotoUrl'>$displayText</a>");
        }
    }

    /**
     * The cached contentView stays attached to the old container unless it is removed here;
     * returning it again from onCreateView would then fail because the view already has a parent.
     */
    override fun onDestroyView() {
        contentView!!.apply {
            val parent = parent
            if (parent != null) (parent as ViewGroup).removeView(contentView)
        }
        super.onDestroyView()
    }
}
