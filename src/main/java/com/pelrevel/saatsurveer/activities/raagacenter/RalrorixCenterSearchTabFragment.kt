/*
 * Filters raagas in the HRaagas table by vaadi, samvaadi, thaat, prahar, jaati, a name substring
 * and a set of twelve toggled notes, and shows the matches in a RecyclerView. Spinner changes,
 * text changes, note taps and the clear button all go through queryIfAnyCriteriaChanged. It
 * compares the new values with the stored ones, builds SQL with the two companion builders and
 * loads matching Ralrorix rows off the main thread. When notes are toggled, three extra id queries
 * match them against the aroha, avaroha and aroava columns, and bindHRalrorixDataToSrchList keeps
 * only rows whose id appears in one of those lists, labelling where each was found. The root view
 * and the criteria fields live on the retained instance, so they survive view recreation.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SimpleSQLiteQuery
import com.pelrevel.saatsurveer.R
import app.home.dialogs.MakePurchaseFragment
import app.analytics.db.Ralrorix
import app.generator.AudioDefaults
import app.generator.NotationHelper
import app.generator.RalrorixGenerator
import app.generator.SearchedRalrorixLoader
import app.generator.SoundHolder
import app.ralrorix.ui.EnableClearButtonRunnable
import app.ralrorix.ui.EnableClearHindustaniSearchRunnable
import app.ralrorix.ui.PurchasePromptCoroutine2
import app.ralrorix.ui.RalrorixListAdapter2
import app.ralrorix.ui.RalrorixSpinnerAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Holds the search criteria as plain fields. The companion builders read selectedNotes,
 * lastAppliedNotes and the name lists directly from the instance passed to them.
 */
class RalrorixCenterSearchTabFragment : Fragment() {

    /**
     * Inflated once in onCreateView and returned again on every later call. onDestroyView detaches
     * it from its parent so it can be attached again.
     */
    private var rootView: View? = null
    private var HRSearchListRecyclerView: RecyclerView? = null
    /**
     * Created in onCreate, which runs before onCreateView attaches it to the RecyclerView, so the
     * lateinit is always set by then.
     */
    private lateinit var hRAdapter: RalrorixListAdapter2

    /**
     * All five spinner adapters are built in onCreate and attached to their spinners only after
     * the initial query in onCreateView.
     */
    private var vaadiAdapter: RalrorixSpinnerAdapter? = null
    private var samvaadiAdapter: RalrorixSpinnerAdapter? = null
    private var thaatAdapter: RalrorixSpinnerAdapter? = null
    private var samayAdapter: RalrorixSpinnerAdapter? = null
    private var jaatiAdapter: RalrorixSpinnerAdapter? = null
    var searchState: MakePurchaseFragment? = null

    /**
     * Criteria last applied by queryIfAnyCriteriaChanged, where 0 means Any. They are written at
     * the end of each search coroutine that is not cancelled or thrown out of at an await, so they
     * can lag behind the spinners' positions while a search is pending.
     */
    private var vaadiIndex = 0
    private var samvaadiIndex = 0
    private var samayIndex = 0
    private var jaatiIndex = 0
    private var thaatIndex = 0
    /**
     * Compared in onQueryTextChange, so a text event that repeats the stored name triggers
     * nothing.
     */
    private var raagNameQuery = ""
    /**
     * Rows returned by buildSearchQuery for the non-note criteria, before any note narrowing.
     */
    private var filteredRaagas = listOf<Ralrorix>()
    /**
     * Each of these holds the newest coroutine. Every new call cancels the previous one, so a
     * superseded run stops at its next suspension point instead of binding its list.
     */
    private var searchJob: Job? = null
    private var bindJob: Job? = null

    /**
     * Note selection last copied in by buildSearchQuery. Any difference from selectedNotes counts
     * as a note change in the skip test of queryIfAnyCriteriaChanged and in refreshViews.
     */
    private var lastAppliedNotes = BooleanArray(12)
    /**
     * Index i is flipped by tapping the row noteRowLayoutIds[i]. The clear handler replaces this
     * array and lastAppliedNotes with fresh all-false arrays.
     */
    private var selectedNotes = BooleanArray(12)

    /**
     * Read from SoundHolder in onCreateView. When true, refreshViews hides both the paid label and
     * srchBlockerView.
     */
    var isPaidModuleLocked: Boolean = false

    /**
     * onStart and refreshViews read entries 0 to 11, so the list from getBasicNoteNames needs at
     * least twelve names.
     */
    private var noteNames = arrayOf<String>()

    // The first selection event of each spinner only resets it to position 0
    private var vaadiFirstSelection = true
    /**
     * Because each spinner's first event runs no query, attaching the adapters after the initial
     * query does not cause a second load.
     */
    private var samvaadiFirstSelection = true
    private var samayFirstSelection = true
    private var thaatFirstSelection = true
    private var jaatiFirstSelection = true

    /**
     * Position i here, in noteNameTextIds, in noteLists and in selectedNotes all refer to the same
     * note. The click handler in onStart recovers i with indexOf on the clicked view's id.
     */
    val noteRowLayoutIds = arrayOf(
        R.id.hindustani_row1_note1_constraint_layout,
        R.id.hindustani_row1_note2_constraint_layout,
        R.id.hindustani_row1_note3_constraint_layout,
        R.id.hindustani_row1_note4_constraint_layout,
        R.id.hindustani_row1_note5_constraint_layout,
        R.id.hindustani_row1_note6_constraint_layout,
        R.id.hindustani_row2_note1_constraint_layout,
        R.id.hindustani_row2_note2_constraint_layout,
        R.id.hindustani_row2_note3_constraint_layout,
        R.id.hindustani_row2_note4_constraint_layout,
        R.id.hindustani_row2_note5_constraint_layout,
        R.id.hindustani_row2_note6_constraint_layout
    )

    /**
     * Labels filled from noteNames[i] in onStart and again in refreshViews when the notation
     * changes.
     */
    val noteNameTextIds = arrayOf(
        R.id.hindustani_row1_note1_name_txt,
        R.id.hindustani_row1_note2_name_txt,
        R.id.hindustani_row1_note3_name_txt,
        R.id.hindustani_row1_note4_name_txt,
        R.id.hindustani_row1_note5_name_txt,
        R.id.hindustani_row1_note6_name_txt,
        R.id.hindustani_row2_note1_name_txt,
        R.id.hindustani_row2_note2_name_txt,
        R.id.hindustani_row2_note3_name_txt,
        R.id.hindustani_row2_note4_name_txt,
        R.id.hindustani_row2_note5_name_txt,
        R.id.hindustani_row2_note6_name_txt
    )

    /**
     * Per-note key lists from swaraToKeys, in note-row order. Each !! makes construction throw if
     * one of the twelve keys is missing. buildIdSearchQuery turns every key of a selected note
     * into one LIKE term.
     */
    private val noteLists = arrayOf(
        RalrorixGenerator.swaraToKeys["s"]!!,
        RalrorixGenerator.swaraToKeys["R"]!!,
        RalrorixGenerator.swaraToKeys["r"]!!,
        RalrorixGenerator.swaraToKeys["G"]!!,
        RalrorixGenerator.swaraToKeys["g"]!!,
        RalrorixGenerator.swaraToKeys["m"]!!,
        RalrorixGenerator.swaraToKeys["M"]!!,
        RalrorixGenerator.swaraToKeys["p"]!!,
        RalrorixGenerator.swaraToKeys["D"]!!,
        RalrorixGenerator.swaraToKeys["d"]!!,
        RalrorixGenerator.swaraToKeys["n"]!!,
        RalrorixGenerator.swaraToKeys["N"]!!
    )
    /**
     * Position 0 is Any and never reaches a query. Every other entry is looked up in swaraToKeys
     * by both builders. The vaadi and samvaadi spinners each get a copy in the same order, so a
     * spinner position indexes this list directly.
     */
    private val vaadiNames = arrayListOf(
        "Any", "s", "R", "r", "G", "g",
        "m", "M", "p", "D", "d", "N",
        "n"
    )
    /**
     * onCreate inserts Any at position 0, so a position n of 1 or more maps back to a prahar id
     * through timeIdByName.
     */
    private val samayNames = ArrayList(RalrorixGenerator.getEnglishTimeNames.values)
    /**
     * Shares samayNames' Any insertion, so a position of 1 or more maps to a key through
     * thaatKeyByName.
     */
    private val thaatNames = ArrayList(RalrorixGenerator.sortedThaatList)
    /**
     * The entry text itself is bound as the jaati value. For example, position 5 binds "Sampoorna
     * - Sampoorna".
     */
    private var jaatiList = arrayListOf(
        "Any", "Audav - Audav", "Audav - Sampoorna", "Audav - Shadav", "Sampoorna - Audav",
        "Sampoorna - Sampoorna", "Sampoorna - Shadav", "Shadav - Audav", "Shadav - Sampoorna",
        "Shadav - Shadav", "Mishra", "Vakra"
    )

    /**
     * Builds the list adapter and the spinner adapters once per instance. requireContext is usable
     * here because the fragment is already attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println(">=>=> ${System.currentTimeMillis()} RalrorixCenterSearchTabFragment onCreate starts ")

        // Keeps this instance, with its cached root view and criteria, across configuration
        // changes instead of building a new one.
        retainInstance = true

        hRAdapter = RalrorixListAdapter2(true)

        // Separate copies give the vaadi and samvaadi adapters their own lists.
        val vaadiSwaraList = ArrayList<String>(vaadiNames)
        val samvaadiSwaraList = ArrayList<String>(vaadiNames)

        // Inserts Any only while samayNames still has exactly the map's size, so a repeated
        // onCreate on the same instance adds no second entry. thaatNames relies on this same
        // check.
        if (samayNames.size == RalrorixGenerator.getEnglishTimeNames.size) {
            samayNames.add(0, "Any")
            thaatNames.add(0, "Any")
        }

        vaadiAdapter = RalrorixSpinnerAdapter(requireContext(), vaadiSwaraList, true, false, false)
        samvaadiAdapter =
            RalrorixSpinnerAdapter(requireContext(), samvaadiSwaraList, true, false, false)
        samayAdapter = RalrorixSpinnerAdapter(requireContext(), samayNames, false, true, false)
        thaatAdapter = RalrorixSpinnerAdapter(requireContext(), thaatNames, false, true, false)
        jaatiAdapter = RalrorixSpinnerAdapter(requireContext(), jaatiList, false, true, false)
        println(">=>=> ${System.currentTimeMillis()} RalrorixCenterSearchTabFragment onCreate ends ")
    }

    /**
     * Everything inside the null check runs once per instance. Later calls return the same view
     * with its listeners, adapters and spinner positions intact, and only isPaidModuleLocked is
     * read again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        println(">=>=> ${System.currentTimeMillis()} RalrorixCenterSearchTabFragment onCreateView ")
        if (rootView == null) {
            rootView =
                inflater.inflate(R.layout.fragment_ralrorix_center_search_tab, container, false)

            val thaatSpinner: Spinner = rootView!!.findViewById(R.id.thaatSpinner)
            val samaySpinner: Spinner = rootView!!.findViewById(R.id.samaySpinner)

            val vaadiSpinner: Spinner = rootView!!.findViewById(R.id.vaadiSpinner)
            val samvaadiSpinner: Spinner = rootView!!.findViewById(R.id.samvaadiSpinner)
            val jaatiSpinner: Spinner = rootView!!.findViewById(R.id.jaatiSpinner)

            val hRalrorixSearchView: SearchView = rootView!!.findViewById(R.id.srchRalrorixField)
            srchBlockerView = rootView!!.findViewById(R.id.hraaga_srch_blocker)

            HRSearchListRecyclerView = rootView!!.findViewById(R.id.HRalrorixSearchListRV)

            HRSearchListRecyclerView?.adapter = hRAdapter
            HRSearchListRecyclerView?.layoutManager = LinearLayoutManager(context)
            // Rows arrive asynchronously, so scroll state is restored only once the adapter has
            // items.
            HRSearchListRecyclerView?.adapter!!.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            HRSearchListRecyclerView?.setHasFixedSize(true)

            // Each spinner listener passes its own new position with the other four stored
            // indexes, and queryIfAnyCriteriaChanged decides whether anything changed. On a
            // spinner's first event the spinner is set back to 0 and no query runs.
            vaadiSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    if (vaadiFirstSelection) {
                        vaadiSpinner.setSelection(0)
                        vaadiFirstSelection = false
                    } else {
                        vaadiSpinner.setSelection(pos)
                        queryIfAnyCriteriaChanged(
                            pos,
                            samvaadiIndex,
                            thaatIndex,
                            samayIndex,
                            jaatiIndex
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            samvaadiSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    if (samvaadiFirstSelection) {
                        samvaadiSpinner.setSelection(0)
                        samvaadiFirstSelection = false
                    } else {
                        samvaadiSpinner.setSelection(pos)
                        queryIfAnyCriteriaChanged(
                            vaadiIndex,
                            pos,
                            thaatIndex,
                            samayIndex,
                            jaatiIndex
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            samaySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    if (samayFirstSelection) {
                        samaySpinner.setSelection(0)
                        samayFirstSelection = false
                    } else {
                        samaySpinner.setSelection(pos)
                        queryIfAnyCriteriaChanged(
                            vaadiIndex,
                            samvaadiIndex,
                            thaatIndex,
                            pos,
                            jaatiIndex
                        )
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
            thaatSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    if (thaatFirstSelection) {
                        thaatSpinner.setSelection(0)
                        thaatFirstSelection = false
                    } else {
                        thaatSpinner.setSelection(pos)
                        queryIfAnyCriteriaChanged(
                            vaadiIndex,
                            samvaadiIndex,
                            pos,
                            samayIndex,
                            jaatiIndex
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            jaatiSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    if (jaatiFirstSelection) {
                        jaatiSpinner.setSelection(0)
                        jaatiFirstSelection = false
                    } else {
                        jaatiSpinner.setSelection(pos)
                        queryIfAnyCriteriaChanged(
                            vaadiIndex,
                            samvaadiIndex,
                            thaatIndex,
                            samayIndex,
                            pos
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }


            // Text equal to raagNameQuery is ignored. Any other text is passed with the five
            // stored indexes.
            hRalrorixSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    if (newText != raagNameQuery) {
                        queryIfAnyCriteriaChanged(
                            vaadiIndex,
                            samvaadiIndex,
                            thaatIndex,
                            samayIndex,
                            jaatiIndex,
                            newText
                        )
                    }
                    return false
                }

                // Submit adds nothing, because every keystroke has already gone through
                // onQueryTextChange.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }
            })
            // Initial load. With every index at 0 the skip test never holds, so this always runs
            // SELECT * with no WHERE and no arguments.
            queryIfAnyCriteriaChanged(0, 0, 0, 0, 0, "")
            vaadiSpinner.adapter = vaadiAdapter
            samvaadiSpinner.adapter = samvaadiAdapter
            samaySpinner.adapter = samayAdapter
            thaatSpinner.adapter = thaatAdapter
            jaatiSpinner.adapter = jaatiAdapter


            // Loaded here so onStart, which runs next, can label the note rows.
            noteNames = NotationHelper.getBasicNoteNames(AudioDefaults.currentNotation)


        }
        // Read on every onCreateView, outside the one-time block. A null cachedInstance gives
        // false.
        isPaidModuleLocked = SoundHolder.cachedInstance?.getBoolean("JavaClass3", false)
            ?: false
        return rootView
    }

    /**
     * The cached rootView must leave its old parent before the next onCreateView returns it,
     * because an Android View can have only one parent.
     */
    override fun onDestroyView() {
        if (rootView != null) {
            val parent = rootView!!.getParent() as ViewGroup?
            if (null != parent) { //RootView has parent, remove RootView from parent first
                // Ends any transition still holding rootView on this parent, so removeView can
                // take it out.
                parent.endViewTransition(rootView)
                println("*onDestroyView - RalrorixCenterSearchTabFragment ${System.currentTimeMillis()}* ")
                parent.removeView(rootView)
            }
        }
        super.onDestroyView()
    }

    @JvmField var srchBlockerView: View? = null

    /** Looks a view of this tab up by id; null before the view exists. */
    fun findCachedView(id: Int): View? = rootView?.findViewById(id)

    /**
     * Called from onResume. Relabels the note rows for the current notation, enables the clear
     * button when any criterion is off its default, launches PurchasePromptCoroutine2 and sets the
     * paid-module visibility. It never disables the button; onStart and the clear handler do that.
     */
    fun refreshViews() {
        noteNames = NotationHelper.getBasicNoteNames(AudioDefaults.currentNotation)
        for (i in noteNameTextIds.indices) {
            val noteNameTextView: TextView? = rootView?.findViewById(noteNameTextIds[i])
            noteNameTextView?.let {
                it.text = noteNames[i]
                NotationHelper.setNotationFont(requireContext(), it, AudioDefaults.currentNotation)
            }
        }

        // Example: thaatIndex 2 alone makes the inner test false, so the button is enabled. With
        // all indexes 0, no notes and an empty name, the button keeps the disabled state that
        // onStart gave it.
        if (!(vaadiIndex == 0
                    && samvaadiIndex == 0
                    && selectedNotes.contentEquals(lastAppliedNotes)
                    && !selectedNotes.any { it }
                    && thaatIndex == 0
                    && samayIndex == 0
                    && jaatiIndex == 0
                    && raagNameQuery == "")
        ) {
            val clearHindustaniSearchButton: Button = requireView().findViewById(R.id.clearHindustaniSearch)
            clearHindustaniSearchButton.isEnabled = true
        }

        // With no dispatcher given, GlobalScope.launch runs this on Dispatchers.Default.
        GlobalScope.launch { PurchasePromptCoroutine2(this@RalrorixCenterSearchTabFragment).run(this) }

        val paidLabelText = view?.findViewById<TextView>(R.id.paid_module_srchraaga)
        // When locked is false, only the label is shown and the blocker's visibility is left as it
        // was.
        if (isPaidModuleLocked) {
            paidLabelText?.visibility = View.GONE
            srchBlockerView?.visibility = View.GONE
        } else {
            paidLabelText?.visibility = View.VISIBLE
        }
    }

    /**
     * This filters by note ids off the main thread and sets each kept ralrorix's subtitle to where
     * its notes were found. Empty id arrays are used when no note is selected, which skips
     * filtering.
     */
    fun bindHRalrorixDataToSrchList(
        raagasForPgArg: List<Ralrorix>,
        arIds: Array<Int>,
        avIds: Array<Int>,
        namnamIds: Array<Int>
    ) {
        // Cancelling here stops an older bind that has not yet reached withContext from
        // overwriting the newer list.
        bindJob?.cancel()
        bindJob = GlobalScope.launch(Dispatchers.Default) {

            var filteredCList: List<Ralrorix> = emptyList()
            // This checks the live selectedNotes, not the arrays passed in. With notes selected,
            // empty arrays drop every row. With none selected, the arrays are ignored and the rows
            // pass through with their subtitles untouched.
            if (selectedNotes.any { it }) {


                val mutableCList: MutableList<Ralrorix> = mutableListOf()
                println("raagasForPgArg Before length-" + raagasForPgArg.size)
                // Example: id 7 in both arIds and avIds gets "Found In: Aroha, Avaroha". Id 9 only
                // in namnamIds gets "Found In: Aroha + Avaroha". Id 11 in none gets an empty
                // subtitle and is left out.
                raagasForPgArg.forEach { c ->

                    val inAroha = arIds.contains(c.id)
                    val inAvroha = avIds.contains(c.id)
                    val inNamnam = namnamIds.contains(c.id)

                    // A ralrorix found in both the aroha and avaroha id lists is labelled "Aroha,
                    // Avaroha". The namnam list is consulted only when the ralrorix is in neither,
                    // and raagas left with an empty subtitle are dropped.
                    val subtitleTxt = when {
                        inAroha && !inAvroha -> "Found In: Aroha"
                        !inAroha && inAvroha -> "Found In: Avaroha"
                        inAroha && inAvroha -> "Found In: Aroha, Avaroha"
                        inNamnam -> "Found In: Aroha + Avaroha"
                        else -> ""
                    }

                    // The subtitle is written on the Ralrorix object itself, so the same object in
                    // filteredRaagas carries it too.
                    c.subtitle = subtitleTxt

                    if (subtitleTxt != "") {
                        mutableCList.add(c)
                    }
                }
                filteredCList = mutableCList.toList()
                println("filteredCList after length-" + mutableCList.size)
            } else {
                println("raagasForPgArg without any SELECTION " + raagasForPgArg.size)
                filteredCList = raagasForPgArg
            }
            // The adapter and the loader view are touched on the main thread. The loader view is
            // updated only while the host is a RalrorixCenterLanding.
            withContext(Dispatchers.Main) {
                hRAdapter.setRalrorixData(filteredCList)
                (context as? RalrorixCenterLanding)?.loaderView?.visibility = View.INVISIBLE
            }

        }
    }


    /**
     * Single entry point for every criterion change. The name defaults to raagNameQuery so callers
     * can omit it and keep the current text. It cancels the previous searchJob, then on the main
     * thread either runs the queries or skips them. In both cases it then stores the arguments as
     * the applied criteria.
     */
    private fun queryIfAnyCriteriaChanged(
        vaadi: Int = 0,
        samvaadi: Int = 0,
        thaat: Int = 0,
        prahar: Int = 0,
        jaati: Int = 0,
        raagNameTxt: String = raagNameQuery
    ) {
        searchJob?.cancel()
        searchJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                // Queries are skipped only when all five indexes, the name and the note selection
                // equal the stored values and at least one index is non-zero. Example: stored
                // thaat 3, new thaat 3 and nothing else changed means skipped. Stored and new all
                // 0 still runs, which is why the initial call and the clear button always reload.
                if (!((vaadiIndex == vaadi)
                            && samvaadiIndex == samvaadi
                            && thaatIndex == thaat
                            && samayIndex == prahar
                            && jaatiIndex == jaati
                            && raagNameQuery == raagNameTxt
                            && selectedNotes.contentEquals(lastAppliedNotes)
                            && !(vaadiIndex == 0
                            && samvaadiIndex == 0
                            && jaatiIndex == 0
                            && samayIndex == 0
                            && thaatIndex == 0))
                ) {
                    // These stay null when no note is selected, and then are never awaited.
                    var CListsFoundInAroha: Deferred<List<Int>?>? = null
                    var CListsFoundInAvaroha: Deferred<List<Int>?>? = null
                    var CListsFoundInNamnam: Deferred<List<Int>?>? = null

                    // All three id queries are built here on the main thread, before
                    // buildSearchQuery copies selectedNotes into lastAppliedNotes. They differ
                    // only in the last argument, which picks the aroha, avaroha or aroava column.
                    if (selectedNotes.any { it }) {
                        CListsFoundInAroha = RalrorixGenerator.getRaagasIds(
                            requireContext(),
                            buildIdSearchQuery(
                                this@RalrorixCenterSearchTabFragment,
                                vaadi, samvaadi, thaat, prahar, jaati, raagNameTxt, 0
                            )
                        )

                        CListsFoundInAvaroha = RalrorixGenerator.getRaagasIds(
                            requireContext(),
                            buildIdSearchQuery(
                                this@RalrorixCenterSearchTabFragment,
                                vaadi, samvaadi, thaat, prahar, jaati, raagNameTxt, 1
                            )
                        )

                        CListsFoundInNamnam = RalrorixGenerator.getRaagasIds(
                            requireContext(),
                            buildIdSearchQuery(
                                this@RalrorixCenterSearchTabFragment,
                                vaadi, samvaadi, thaat, prahar, jaati, raagNameTxt, 2
                            )
                        )


                    }
                    // The row query is built inside this block on Dispatchers.Default, so its
                    // runOnUiThread post and its copy into lastAppliedNotes happen off the main
                    // thread.
                    val candidateListDeferred = GlobalScope.async(
                        Dispatchers.Default,
                        block = { SearchedRalrorixLoader(
                            requireContext(),
                            buildSearchQuery(
                                this@RalrorixCenterSearchTabFragment,
                                vaadi, samvaadi, thaat, prahar, jaati, raagNameTxt
                            )
                        ).run() as List<Ralrorix>? }
                    )

                    // buildSearchQuery never filters on notes. When notes are selected, this list
                    // holds only the non-note matches, and bindHRalrorixDataToSrchList narrows it to
                    // the ids returned by the three note queries above.
                    filteredRaagas = candidateListDeferred.await()!!

                    // A null id list throws at its !!, is caught just below and skips the bind, so
                    // the adapter keeps its previous rows while the criteria fields are still
                    // updated afterward.
                    if (selectedNotes.any { it }) {
                        try {
                            val CListsFoundInArohaArray = CListsFoundInAroha?.await()!!.toTypedArray()
                            val CListsFoundInAvarohaArray = CListsFoundInAvaroha?.await()!!.toTypedArray()
                            val CListsFoundInNamnamArray = CListsFoundInNamnam?.await()!!.toTypedArray()
                            bindHRalrorixDataToSrchList(
                                filteredRaagas,
                                CListsFoundInArohaArray,
                                CListsFoundInAvarohaArray,
                                CListsFoundInNamnamArray,
                            )
                        } catch (e :Exception){
                            e.printStackTrace()
                        }
                    } else {
                        bindHRalrorixDataToSrchList(
                            filteredRaagas,
                            arrayOf(),
                            arrayOf(),
                            arrayOf(),
                        )
                    }
                }
                // Reached whether or not the queries ran. A cancellation or exception at an await
                // goes to the outer catch and skips these assignments, which leaves the old values
                // in place.
                vaadiIndex = vaadi
                samvaadiIndex = samvaadi
                thaatIndex = thaat
                samayIndex = prahar
                jaatiIndex = jaati
                raagNameQuery = raagNameTxt
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs after onStart, so refreshViews can enable again the clear button that onStart has just
     * disabled.
     */
    override fun onResume() {
        super.onResume()
        refreshViews()
    }

    /**
     * On each start this attaches click handlers to the note rows and the clear button, labels the
     * rows from noteNames and finally disables the clear button.
     */
    override fun onStart() {
        super.onStart()

        for (i in noteRowLayoutIds.indices) {
            rootView?.findViewById<View>(noteRowLayoutIds[i])?.let { row ->
                row.onClick { clickedView ->
                    if (clickedView != null) {
                        //toggle selected notes array
                        val index = noteRowLayoutIds.indexOf(clickedView.id)

                        // Example: tapping the third row flips selectedNotes[2] and swaps its
                        // background. The query call passes unchanged indexes, so the note
                        // difference from lastAppliedNotes is what gets past the skip test.
                        selectedNotes[index] = !selectedNotes[index]

                        val drawable = if (selectedNotes[index]) R.drawable.btn_fixed_qnote_bg else R.drawable.btn_11
                        clickedView.setBackgroundResource(drawable)

                        queryIfAnyCriteriaChanged(
                            vaadiIndex,samvaadiIndex,thaatIndex,samayIndex, jaatiIndex)
                    }
                }
            }

            rootView?.findViewById<TextView>(noteNameTextIds[i])?.let { textView ->
                textView.text = noteNames[i]
            }
        }

        // The clear handler resets both note arrays, empties the search text and sets every
        // spinner to 0. It then calls the query with zeros, which always runs.
        val clearHindustaniSearchButton: Button = requireView().findViewById(R.id.clearHindustaniSearch)
        clearHindustaniSearchButton.onClick {
            selectedNotes = BooleanArray(12)
            lastAppliedNotes = BooleanArray(12)
            val hRalrorixSearchView: SearchView = requireView().findViewById(R.id.srchRalrorixField)
            hRalrorixSearchView.setQuery("", false)
            val vaadiSpinner: Spinner = requireView().findViewById(R.id.vaadiSpinner)
            vaadiSpinner.setSelection(0)
            val samvaadiSpinner: Spinner = requireView().findViewById(R.id.samvaadiSpinner)
            samvaadiSpinner.setSelection(0)
            val thaatSpinner: Spinner = requireView().findViewById(R.id.thaatSpinner)
            thaatSpinner.setSelection(0)
            val samaySpinner: Spinner = requireView().findViewById(R.id.samaySpinner)
            samaySpinner.setSelection(0)
            val jaatiSpinner: Spinner = requireView().findViewById(R.id.jaatiSpinner)
            jaatiSpinner.setSelection(0)
            queryIfAnyCriteriaChanged(0,0,0,0,0,"")

            // Restores the unselected background on every row to match the fresh all-false
            // selectedNotes.
            for (i in noteRowLayoutIds.indices) {
                rootView?.findViewById<View>(noteRowLayoutIds[i])?.let { row ->
                    row.setBackgroundResource(R.drawable.btn_11)
                }
            }
            val clearHindustaniSearchButton: Button = requireView().findViewById(R.id.clearHindustaniSearch)
            clearHindustaniSearchButton.isEnabled = false
            GlobalScope.launch { PurchasePromptCoroutine2(this@RalrorixCenterSearchTabFragment).run(this) }
        }

        // Disabled on each start. refreshViews in onResume enables it again if the criteria are
        // off their defaults.
        val clearHindustaniSearchButton2: Button = requireView().findViewById(R.id.clearHindustaniSearch)
        clearHindustaniSearchButton2.isEnabled = false

        println(">=>=> ${System.currentTimeMillis()} RalrorixCenterSearchTabFragment onStart ")
    }

    /**
     * Both builders return parameterised SimpleSQLiteQuery objects. Every value except prahar is
     * bound through a ? placeholder, in the order it is added to propArList, so clause order and
     * argument order must stay in step.
     */
    companion object {

        // typeNotFreq: 0 searches the aroha column, 1 the avaroha column, anything else aroava
        private fun buildIdSearchQuery(
            searchRalrorixSrchTabFragment: RalrorixCenterSearchTabFragment,
            vaadiIndex: Int,
            samvaadiIndex: Int,
            thaatIndex: Int,
            prahar: Int,
            newJaati: Int,
            raagName: String,
            typeNotFreq: Int,
        ): SimpleSQLiteQuery {
            val propArList = mutableListOf<String>()
            var sqlQuery = "SELECT id from HRaagas "
            // buildIdSearchQuery is only called while some note is selected, so on every call from
            // this class isReset is false and a WHERE follows.
            val isReset = vaadiIndex == 0
                    && samvaadiIndex == 0
                    && searchRalrorixSrchTabFragment.selectedNotes.contentEquals(searchRalrorixSrchTabFragment.lastAppliedNotes)
                    && !searchRalrorixSrchTabFragment.selectedNotes.any { it }
                    && thaatIndex == 0
                    && prahar == 0
                    && newJaati == 0
                    && raagName == ""
            if (!isReset) {
                var andAppended = false
                sqlQuery += " WHERE "
                // Posts EnableClearButtonRunnable to the UI thread whenever the query has
                // criteria.
                searchRalrorixSrchTabFragment.requireActivity().runOnUiThread(
                    EnableClearButtonRunnable(searchRalrorixSrchTabFragment)
                )
                // Each selected note adds one parenthesised group, and groups are joined with AND.
                // Example: with typeNotFreq 1 and notes 0 and 4 selected, each with one key, the
                // result is WHERE ( avaroha LIKE '%' || ? || '%' ) AND ( avaroha LIKE '%' || ? ||
                // '%' ), and the two keys are bound in that order.
                if (searchRalrorixSrchTabFragment.selectedNotes.any { it }) {
                    val typeNot =
                        if (typeNotFreq == 0) "aroha" else if (typeNotFreq == 1) "avaroha" else "aroava"
                    for ((i,elem) in searchRalrorixSrchTabFragment.selectedNotes.withIndex()) {
                        if (elem) {
                            var note = if (andAppended) " AND (" else "("
                            val noteProperties = searchRalrorixSrchTabFragment.noteLists[i]
                            for (j in noteProperties.indices) {
                                // An OR goes before every key after the first, so a note with two
                                // keys gives one group of two ORed LIKE terms.
                                if (noteProperties.size > 1 && j > 0) note += " OR "
                                note =
                                    "$note $typeNot LIKE '%' || ? || '%' "
                                propArList.add(noteProperties[j])
                            }
                            sqlQuery += "$note)"
                            andAppended = true
                        }
                    }
                }
                // Vaadi and samvaadi keys are matched by equality, one ? per key from swaraToKeys.
                // The !! requires the name at that index to be present in the map.
                if (vaadiIndex != 0) {
                    var vaadi = if (andAppended) " AND (" else "("
                    val vaadiProperties =
                        RalrorixGenerator.swaraToKeys[searchRalrorixSrchTabFragment.vaadiNames[vaadiIndex]]
                    val vMax = vaadiProperties?.size ?: 1
                    for (i in 0 until vMax) {
                        if (vMax > 1 && i > 0) vaadi += " OR "
                        vaadi += " vaadi = ? "
                        propArList.add(vaadiProperties!![i])
                    }
                    sqlQuery += "$vaadi)"
                    andAppended = true
                }
                if (samvaadiIndex != 0) {
                    var samvaadi = if (andAppended) " AND (" else "("

                    val samvaadiProperties =
                        RalrorixGenerator.swaraToKeys[searchRalrorixSrchTabFragment.vaadiNames[samvaadiIndex]]
                    val samMax = samvaadiProperties?.size ?: 1

                    for (i in 0 until samMax) {
                        if (samMax > 1 && i > 0) samvaadi += " OR "
                        samvaadi += " samvaadi = ? "
                        propArList.add(samvaadiProperties!![i])
                    }

                    sqlQuery += "$samvaadi)"
                    andAppended = true

                }
                // The thaat, prahar, jaati and name terms are appended without parentheses and
                // joined only by AND.
                if (thaatIndex != 0) {
                    var thaat = ""
                    if (andAppended) thaat += " AND "
                    val thaatPropFromNames = searchRalrorixSrchTabFragment.thaatNames[thaatIndex]
                    val thaatProp = RalrorixGenerator.thaatKeyByName[thaatPropFromNames] as String

                    thaat += " thaat = ? "
                    propArList.add(thaatProp)
                    sqlQuery += thaat
                    andAppended = true
                }
                // Prahar is written into the SQL text as the integer from timeIdByName rather than
                // bound. The cast to Int throws if the name has no entry.
                if (prahar != 0) {
                    var timing = ""
                    if (andAppended) timing += " AND "

                    val samayTimeFromNames =
                        RalrorixGenerator.timeIdByName[searchRalrorixSrchTabFragment.samayNames[prahar]] as Int
                    timing += " prahar = $samayTimeFromNames "
                    sqlQuery += timing
                    andAppended = true
                }

                if (newJaati != 0) {
                    var jaati = ""
                    if (andAppended) jaati += " AND "
                    val jaatiProp = searchRalrorixSrchTabFragment.jaatiList[newJaati]
                    jaati += " jaati = ? "
                    propArList.add(jaatiProp)
                    sqlQuery += jaati
                    andAppended = true
                }

                // Substring match on rname with the typed text bound as ?. andAppended is not set
                // because this is the last term.
                if (raagName != "") {
                    var likeRaagName = ""
                    if (andAppended) likeRaagName += " AND "
                    val propName = raagName
                    likeRaagName += " rname LIKE '%' || ? || '%'"
                    propArList.add(propName)
                    sqlQuery += likeRaagName
                }
            }
            return SimpleSQLiteQuery(
                sqlQuery,
                propArList.toTypedArray()
            )
        }

        /**
         * Selects whole rows for the non-note criteria. Whenever any criterion, notes included, is
         * set, it also enables the clear button and records the current note selection in
         * lastAppliedNotes.
         */
        fun buildSearchQuery(
            searchRalrorixSrchTabFragment: RalrorixCenterSearchTabFragment,
            vaadiIndex: Int,
            samvaadiIndex: Int,
            thaatIndex: Int,
            prahar: Int,
            newJaati: Int,
            raagName: String,
        ): SimpleSQLiteQuery {
            val propArList = mutableListOf<String>()
            var sqlQuery = "SELECT * from HRaagas "
            // Unlike buildIdSearchQuery, this reset test ignores lastAppliedNotes.
            val isReset = vaadiIndex == 0
                    && samvaadiIndex == 0
                    && !searchRalrorixSrchTabFragment.selectedNotes.any { it }
                    && thaatIndex == 0
                    && prahar == 0
                    && newJaati == 0
                    && raagName == ""
            if (!isReset) {
                var andAppended = false

                // WHERE is added only for a non-note criterion. Example: with only notes selected,
                // isReset is false but no WHERE is added, so every row is returned and the note id
                // lists do the narrowing.
                if (vaadiIndex != 0 || samvaadiIndex != 0 || thaatIndex != 0 || prahar != 0 || newJaati != 0 || raagName != "") {
                    sqlQuery += " WHERE "
                }
                searchRalrorixSrchTabFragment.requireActivity().runOnUiThread(
                    EnableClearHindustaniSearchRunnable(searchRalrorixSrchTabFragment)
                )
                // Later skip tests in queryIfAnyCriteriaChanged and refreshViews compare against
                // this copy. The copy is made only when isReset is false.
                if (!searchRalrorixSrchTabFragment.selectedNotes.contentEquals(searchRalrorixSrchTabFragment.lastAppliedNotes)) {
                    searchRalrorixSrchTabFragment.selectedNotes.copyInto(
                        searchRalrorixSrchTabFragment.lastAppliedNotes
                    )
                }
                // Same clause shapes and binding order as in buildIdSearchQuery, minus the note
                // groups.
                if (vaadiIndex != 0) {
                    var vaadi = if (andAppended) " AND (" else "("
                    val vaadiProperties =
                        RalrorixGenerator.swaraToKeys[searchRalrorixSrchTabFragment.vaadiNames[vaadiIndex]]
                    val vMax = vaadiProperties?.size ?: 1
                    for (i in 0 until vMax) {
                        if (vMax > 1 && i > 0) vaadi += " OR "
                        vaadi += " vaadi = ? "
                        propArList.add(vaadiProperties!![i])
                    }
                    sqlQuery += "$vaadi)"
                    andAppended = true
                }
                if (samvaadiIndex != 0) {
                    var samvaadi = if (andAppended) " AND (" else "("

                    val samvaadiProperties =
                        RalrorixGenerator.swaraToKeys[searchRalrorixSrchTabFragment.vaadiNames[samvaadiIndex]]
                    val samMax = samvaadiProperties?.size ?: 1

                    for (i in 0 until samMax) {
                        if (samMax > 1 && i > 0) samvaadi += " OR "
                        samvaadi += " samvaadi = ? "
                        propArList.add(samvaadiProperties!![i])
                    }

                    sqlQuery += "$samvaadi)"
                    andAppended = true

                }
                if (thaatIndex != 0) {
                    var thaat = ""
                    if (andAppended) thaat += " AND "
                    val thaatPropFromNames = searchRalrorixSrchTabFragment.thaatNames[thaatIndex]
                    val thaatProp = RalrorixGenerator.thaatKeyByName[thaatPropFromNames] as String

                    thaat += " thaat = ? "
                    propArList.add(thaatProp)
                    sqlQuery += thaat
                    andAppended = true
                }
                // As in buildIdSearchQuery, the prahar id is placed in the text, not in
                // propArList.
                if (prahar != 0) {
                    var timing = ""
                    if (andAppended) timing += " AND "

                    val samayTimeFromNames =
                        RalrorixGenerator.timeIdByName[searchRalrorixSrchTabFragment.samayNames[prahar]] as Int
                    timing += " prahar = $samayTimeFromNames "
                    sqlQuery += timing
                    andAppended = true

                }

                if (newJaati != 0) {
                    var jaati = ""
                    if (andAppended) jaati += " AND "
                    val jaatiProp = searchRalrorixSrchTabFragment.jaatiList[newJaati]
                    jaati += " jaati = ? "
                    propArList.add(jaatiProp)
                    sqlQuery += jaati
                    andAppended = true
                }

                if (raagName != "") {
                    var likeRaagName = ""
                    if (andAppended) likeRaagName += " AND "
                    val propName = raagName
                    likeRaagName += " rname LIKE '%' || ? || '%'"
                    propArList.add(propName)
                    sqlQuery += likeRaagName
                }
            }
            // With nothing set, this returns "SELECT * from HRaagas " with an empty argument
            // array.
            return SimpleSQLiteQuery(
                sqlQuery,
                propArList.toTypedArray()
            )
        }
    }

}
