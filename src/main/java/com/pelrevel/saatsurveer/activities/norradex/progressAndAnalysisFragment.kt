/*
 * Shows one month's progress for the guess group picked in the spinner. onCreateView sets the
 * month to today's, restores the saved tab, wires the spinner, the absolute/relative toggle and
 * the month picker, then calls launchAnalyticsRefresh. Each suspend loader reads the shared fields
 * (fragmentContext, guessType, selectedMonth, selectedYear), fetches on a background dispatcher,
 * then switches to Main to write into rootView. The loaders return without doing anything until
 * onCreateView has set fragmentContext. bindRows fills the fixed note, scale and instrument slots.
 */
package com.pelrevel.saatsurveer.activities.norradex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.flags.ViewIds
import app.generator.DailyChartFetcher
import app.generator.HundredPercentCountFetcher
import app.generator.InstrumentAccuracyJob
import app.generator.MonthlyChartFetcher
import app.generator.RetakeRegenFetcher
import app.generator.SargamHolder
import app.generator.ScaleAccuracyLambda
import app.generator.UserNoteAccuracyLambda
import app.model.GuessType
import app.synolin.ui.BindMonthPickerContinuation
import app.synolin.ui.FetchNewDataContinuation
import app.synolin.ui.ProgressSectionsCoroutine
import app.synolin.ui.TabSelectionListener
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Progress of one guess group in one month: answers per day, accuracy per note, scale and
 * instrument, retake and regenerate counts and the levels at 100 %.
 */
class progressAndAnalysisFragment : Fragment() {
    /**
     * Set in onCreateView together with context. Every loader stops early while it is null, so a
     * loader started before the view exists does no work.
     */
    var fragmentContext: Context? = null
    @JvmField var context: Context? = null
    var monthYearButton: TextView? = null
    @JvmField var statsCache: MonthYearPickerDialogFragment? = null
    /** 1-based */
    @JvmField var selectedMonth = 0
    /**
     * Always set together with selectedMonth. Loaders read both when they run, so a refresh uses
     * whatever month was stored last.
     */
    @JvmField var selectedYear = 0
    /** spinner position: 0 relative notes, 1 audio questions, 2 audio answers */
    @JvmField var leftTabIndex = 0
    /**
     * The view that loaders write into once they are on Main. Each loader skips binding when it is
     * null.
     */
    private var rootView: View? = null
    /** absolute note names instead of swars relative to Sa */
    private var showAbsolute = false

    /**
     * noteNameIds, noteValueIds and noteRowIds line up by index: entry i of each refers to the
     * same slot, two rows of six. bindRows depends on this alignment, so a slot added to one array
     * must be added to the other two.
     */
    private val noteNameIds = arrayOf(
        ViewIds.paa_absRel_row1_note1_name_txt, ViewIds.paa_absRel_row1_note2_name_txt,
        ViewIds.paa_absRel_row1_note3_name_txt, ViewIds.paa_absRel_row1_note4_name_txt,
        ViewIds.paa_absRel_row1_note5_name_txt, ViewIds.paa_absRel_row1_note6_name_txt,
        ViewIds.paa_absRel_row2_note1_name_txt, ViewIds.paa_absRel_row2_note2_name_txt,
        ViewIds.paa_absRel_row2_note3_name_txt, ViewIds.paa_absRel_row2_note4_name_txt,
        ViewIds.paa_absRel_row2_note5_name_txt, ViewIds.paa_absRel_row2_note6_name_txt
    )
    private val noteValueIds = arrayOf(
        ViewIds.paa_absRel_row1_note1_value_txt, ViewIds.paa_absRel_row1_note2_value_txt,
        ViewIds.paa_absRel_row1_note3_value_txt, ViewIds.paa_absRel_row1_note4_value_txt,
        ViewIds.paa_absRel_row1_note5_value_txt, ViewIds.paa_absRel_row1_note6_value_txt,
        ViewIds.paa_absRel_row2_note1_value_txt, ViewIds.paa_absRel_row2_note2_value_txt,
        ViewIds.paa_absRel_row2_note3_value_txt, ViewIds.paa_absRel_row2_note4_value_txt,
        ViewIds.paa_absRel_row2_note5_value_txt, ViewIds.paa_absRel_row2_note6_value_txt
    )
    private val noteRowIds = arrayOf(
        ViewIds.paa_absRel_row1_note1_constraint_layout, ViewIds.paa_absRel_row1_note2_constraint_layout,
        ViewIds.paa_absRel_row1_note3_constraint_layout, ViewIds.paa_absRel_row1_note4_constraint_layout,
        ViewIds.paa_absRel_row1_note5_constraint_layout, ViewIds.paa_absRel_row1_note6_constraint_layout,
        ViewIds.paa_absRel_row2_note1_constraint_layout, ViewIds.paa_absRel_row2_note2_constraint_layout,
        ViewIds.paa_absRel_row2_note3_constraint_layout, ViewIds.paa_absRel_row2_note4_constraint_layout,
        ViewIds.paa_absRel_row2_note5_constraint_layout, ViewIds.paa_absRel_row2_note6_constraint_layout
    )
    /**
     * Only five scale slots and five instrument slots exist. bindRows loops over these ids, so any
     * entries past the fifth are never shown.
     */
    private val scaleRowIds = arrayOf(
        ViewIds.paa_scale_name1_constraint_layout, ViewIds.paa_scale_name2_constraint_layout,
        ViewIds.paa_scale_name3_constraint_layout, ViewIds.paa_scale_name4_constraint_layout,
        ViewIds.paa_scale_name5_constraint_layout
    )
    private val scaleNameIds = arrayOf(
        ViewIds.paa_scale_name1_name_txt, ViewIds.paa_scale_name2_name_txt, ViewIds.paa_scale_name3_name_txt,
        ViewIds.paa_scale_name4_name_txt, ViewIds.paa_scale_name5_name_txt
    )
    private val scaleValueIds = arrayOf(
        ViewIds.paa_scale_name1_value_txt, ViewIds.paa_scale_name2_value_txt, ViewIds.paa_scale_name3_value_txt,
        ViewIds.paa_scale_name4_value_txt, ViewIds.paa_scale_name5_value_txt
    )
    private val instruRowIds = arrayOf(
        ViewIds.paa_instru_name1_constraint_layout, ViewIds.paa_instru_name2_constraint_layout,
        ViewIds.paa_instru_name3_constraint_layout, ViewIds.paa_instru_name4_constraint_layout,
        ViewIds.paa_instru_name5_constraint_layout
    )
    private val instruNameIds = arrayOf(
        ViewIds.paa_instru_name1_name_txt, ViewIds.paa_instru_name2_name_txt, ViewIds.paa_instru_name3_name_txt,
        ViewIds.paa_instru_name4_name_txt, ViewIds.paa_instru_name5_name_txt
    )
    private val instruValueIds = arrayOf(
        ViewIds.paa_instru_name1_value_txt, ViewIds.paa_instru_name2_value_txt, ViewIds.paa_instru_name3_value_txt,
        ViewIds.paa_instru_name4_value_txt, ViewIds.paa_instru_name5_value_txt
    )

    /**
     * The spinner position plus one is the group code, e.g. position 2 gives code 3. If fromCode
     * returns null, the group falls back to GUESS_RELATIVE_NOTE.
     */
    private val guessType: GuessType
        get() = GuessType.companion.fromCode(leftTabIndex + 1) ?: GuessType.GUESS_RELATIVE_NOTE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_progress_and_analysis, container, false)
        rootView = view
        val ctx = requireContext()
        fragmentContext = ctx
        context = ctx
        // One Calendar serves two purposes: it gives the default month, and its millis are the
        // latest date the month picker offers.
        val today = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so one is added to keep selectedMonth 1-based. The picker
        // call below subtracts it again.
        selectedMonth = today[Calendar.MONTH] + 1
        selectedYear = today[Calendar.YEAR]
        // Restores the last chosen tab from preferences and falls back to position 0 when nothing
        // is stored.
        leftTabIndex = ctx.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getInt("lastLeftTabPAndA", 0)

        // The spinner is kept in an ObjectRef so that TabSelectionListener gets the same instance
        // this code sets up.
        val spinnerHolder = Ref.ObjectRef<Spinner>()
        spinnerHolder.element = view.findViewById(ViewIds.analytics_gg_spinner)
        spinnerHolder.element.adapter = ArrayAdapter.createFromResource(ctx, R.array.et_guess_groups, android.R.layout.simple_spinner_item)
        spinnerHolder.element.setSelection(leftTabIndex)
        spinnerHolder.element.onItemSelectedListener = TabSelectionListener(this, spinnerHolder)

        view.findViewById<View>(ViewIds.absolute_or_relative_layout).setOnClickListener {
            // Only the note section depends on showAbsolute, so a toggle reloads that section
            // alone.
            showAbsolute = !showAbsolute
            lifecycleScope.launch(Dispatchers.Default) { notesAccuracyForMonth() }
        }

        monthYearButton = view.findViewById(ViewIds.month_year_selection)
        // the picker runs from the oldest stored month up to today
        lifecycleScope.launch(Dispatchers.Default) {
            // The picker is set up on a background dispatcher. It gets the 0-based month, the year
            // and today's millis.
            BindMonthPickerContinuation(this@progressAndAnalysisFragment, Calendar.getInstance(), selectedMonth - 1,
                selectedYear, today.timeInMillis, "Select month", Locale.getDefault()).invoke()
        }
        initializeProgressSections()
        launchAnalyticsRefresh(selectedMonth, selectedYear)
        return view
    }

    /** The month button opens the month picker. */
    private fun initializeProgressSections() {
        // The cast lets the object be called as a suspend block that takes the clicked view. Each
        // click launches it in lifecycleScope, which runs on the main thread.
        @Suppress("UNCHECKED_CAST")
        val showPicker = ProgressSectionsCoroutine(this, null) as suspend CoroutineScope.(View?) -> Unit
        monthYearButton?.setOnClickListener { v -> lifecycleScope.launch { showPicker(v) } }
    }

    /**
     * Stores the month and year before launching, so any loader that reads the fields afterwards
     * sees the new month. onCreateView calls this with the current month.
     */
    fun launchAnalyticsRefresh(month: Int, year: Int) {
        selectedMonth = month
        selectedYear = year
        lifecycleScope.launch(Dispatchers.Default) { FetchNewDataContinuation(this@progressAndAnalysisFragment).invoke() }
    }

    /** One bar per day of the month: correct answers at the bottom, wrong ones above. */
    suspend fun loadChartDataForMonth() {
        val ctx = fragmentContext ?: return
        // guessType, month and year are copied once here. If the user switches tab or month
        // mid-fetch, the daily bars and the totals still describe the same month.
        val type = guessType
        val month = selectedMonth
        val year = selectedYear
        val calendar = Calendar.getInstance()
        // Sets the calendar to day 1 of the 0-based month, so getActualMaximum returns that
        // month's length. A 30-day month gives 30 DailyChartFetcher calls, made one after another.
        calendar.set(year, month - 1, 1)
        val days = (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map { DailyChartFetcher(ctx, type, month, year, it)() }
        // first is the correct count and second the wrong count, as the two labels below show.
        val total = MonthlyChartFetcher(ctx, type, month, year)()
        withContext(Dispatchers.Main) {
            val view = rootView ?: return@withContext
            view.findViewById<TextView>(ViewIds.correct_text_view).text = "Correct: ${total.first}"
            view.findViewById<TextView>(ViewIds.incorrect_text_view).text = "Wrong: ${total.second}"
            val chart = view.findViewById<LinearLayout>(ViewIds.monthly_bar_chart)
            // Clears the old bars so a reload replaces the chart instead of adding to it.
            chart.removeAllViews()
            // The busiest day sets the full height. The floor of 1 keeps the spacer weight
            // positive in a month without answers. Example: highest 8, a day with 5 correct and 1
            // wrong gives weights 2 (spacer), 1 and 5, so the correct part fills 5/8 of the bar.
            val highest = maxOf(1, days.maxOf { it.first + it.second })
            for ((correct, incorrect) in days) {
                val bar = LinearLayout(ctx)
                bar.orientation = LinearLayout.VERTICAL
                // The children have height 0, so their weights alone split the bar's height. The
                // empty spacer sits on top.
                bar.addView(View(ctx), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (highest - correct - incorrect).toFloat()))
                bar.addView(View(ctx).apply { setBackgroundResource(R.color.et_incorrect_fill) },
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, incorrect.toFloat()))
                bar.addView(View(ctx).apply { setBackgroundResource(R.color.et_correct_fill) },
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, correct.toFloat()))
                // Every day has width 0 and weight 1, so all days share the chart width equally,
                // with a 1 px gap after each.
                chart.addView(bar, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply { marginEnd = 1 })
            }
        }
    }

    suspend fun notesAccuracyForMonth() {
        val ctx = fragmentContext ?: return
        // showAbsolute is read once, so the title and the data agree even if the toggle is tapped
        // while the fetch runs.
        val absolute = showAbsolute
        // coroutineScope gives the lambda a scope to run in and waits for its list of name and
        // fraction pairs.
        val notes = coroutineScope { UserNoteAccuracyLambda(absolute, ctx, guessType, selectedMonth, selectedYear)(this) }
        withContext(Dispatchers.Main) {
            val view = rootView ?: return@withContext
            view.findViewById<TextView>(ViewIds.abs_or_rel_title).text =
                if (absolute) "Accuracy per note (tap for swars)" else "Accuracy per swar (tap for notes)"
            bindRows(view, notes, noteRowIds, noteNameIds, noteValueIds)
        }
    }

    suspend fun scaleAccuracyForMonth() {
        val ctx = fragmentContext ?: return
        val scales = coroutineScope { ScaleAccuracyLambda(ctx, guessType, selectedMonth, selectedYear)(this) }
        withContext(Dispatchers.Main) {
            rootView?.let { bindRows(it, scales, scaleRowIds, scaleNameIds, scaleValueIds) }
        }
    }

    suspend fun instruAccuracyForMonth() {
        val ctx = fragmentContext ?: return
        val instruments = InstrumentAccuracyJob.dataForInstrumentAccuracy(ctx, guessType, selectedMonth, selectedYear)
        withContext(Dispatchers.Main) {
            rootView?.let { bindRows(it, instruments, instruRowIds, instruNameIds, instruValueIds) }
        }
    }

    suspend fun retakeRegenBinding() {
        val ctx = fragmentContext ?: return
        // The pair's first value is the retake count and its second the regenerate count.
        val (retakes, regens) = RetakeRegenFetcher(ctx, guessType, selectedMonth, selectedYear).fetch()
        withContext(Dispatchers.Main) {
            rootView?.findViewById<TextView>(ViewIds.retake_value_txt)?.text = retakes.toString()
            rootView?.findViewById<TextView>(ViewIds.regen_value_txt)?.text = regens.toString()
        }
    }

    suspend fun hundredPCValBinding() {
        val ctx = fragmentContext ?: return
        val levels = HundredPercentCountFetcher(ctx, guessType, selectedMonth, selectedYear)()
        withContext(Dispatchers.Main) {
            rootView?.findViewById<TextView>(ViewIds.hundredpc_value_txt)?.text = levels.toString()
        }
    }

    /** Name and accuracy in percent per row; rows without an entry are hidden. */
    private fun bindRows(view: View, entries: List<Pair<String, Float>>, rowIds: Array<Int>, nameIds: Array<Int>, valueIds: Array<Int>) {
        // The loop runs over the row slots rather than the entries. Rows without an entry are
        // hidden, and entries past the last slot are dropped.
        for (i in rowIds.indices) {
            val entry = entries.getOrNull(i)
            view.findViewById<View>(rowIds[i]).visibility = if (entry == null) View.GONE else View.VISIBLE
            if (entry != null) {
                view.findViewById<TextView>(nameIds[i]).text = entry.first
                // The value is multiplied by 100 and rounded, e.g. 0.456 is shown as "46%".
                view.findViewById<TextView>(valueIds[i]).text = "${(entry.second * 100).roundToInt()}%"
            }
        }
    }
}
