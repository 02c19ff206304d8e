/*
 * Runs a raga search tab: a melakarta spinner, a name field, twelve note toggles and a
 * same-aroha/avaroha toggle feed queryRaagas, which builds SQL on the IO dispatcher in
 * GlobalScope. When any note is selected it also fetches three id lists (arohanam, avarohanam and
 * namnam matches) through buildQuery, and bindRalrorixData uses them to label and filter the main
 * results before pushing them to the list adapter on Main. The last completed criteria live in
 * melakartaIndex, raagNameQuery, diffArohaAvaroh and lastQueriedNotes, and queryRaagas compares
 * new requests against them to skip repeats. onCreateView must run before onStart, because onStart
 * indexes noteLabels, which onCreateView fills.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.graphics.Color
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
import app.analytics.db.Raga
import app.generator.AudioDefaults
import app.generator.CarnaticGenerator
import app.generator.NotationHelper
import app.generator.SoundHolder
import app.home.dialogs.MakePurchaseFragment
import app.ralrorix.ui.EnableClearSearchRunnable
import app.ralrorix.ui.EnableClearSearchTask
import app.ralrorix.ui.purchasePromptIfNess
import app.ralrorix.ui.RalrorixListAdapter
import app.ralrorix.ui.RalrorixSpinnerAdapter
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The suppression covers the deprecated retainInstance call in onCreate.
 */
@Suppress("DEPRECATION")
class CarnaticSearchTabFragment : Fragment() {
    /**
     * Inflated once and kept for the fragment's life, because the instance is retained;
     * onCreateView returns this same view on later calls.
     */
    private var rootView: View? = null
    /**
     * Swallows the first onItemSelected, which the spinner fires on its own once the adapter is
     * attached, so that no query runs before the user picks anything.
     */
    private var ignoreSpinnerEvent = true
    /**
     * Flag of the last completed query; when true, the SQL restricts the diffArohaAvaroh column to
     * "0". It is written only at the end of queryRaagas, apart from the clear button.
     */
    private var diffArohaAvaroh: Boolean = false
    /**
     * State of the same-aroha/avaroha button; its value is passed to queryRaagas as the
     * diffArohaAvaroh argument.
     */
    private var sameArohaAvarohaOn = false
    @JvmField var blockerView: View? = null
    /**
     * Read from SoundHolder's cached instance on every onCreateView, and false when that instance
     * is null; refreshUi uses it to hide the paid banner and the blocker.
     */
    var paidModuleEnabled = false
    /**
     * Snapshot of selectedNotes, copied element by element when a query with criteria runs; the
     * early-return check in queryRaagas compares against it.
     */
    private var lastQueriedNotes = BooleanArray(12) { false }
    /**
     * Indexed like selectedNotes and noteLayoutIds. Position i holds the note spellings that
     * satisfy that position: buildQuery ORs the spellings within a position and ANDs across
     * positions.
     */
    private val noteLists: Array<List<String>> = arrayOf(
        CarnaticGenerator.sAllNotes, CarnaticGenerator.r1Notes,
        CarnaticGenerator.r2Notes, CarnaticGenerator.r3Notes,
        CarnaticGenerator.g3Notes, CarnaticGenerator.m1Notes,
        CarnaticGenerator.m2Notes, CarnaticGenerator.pNotes,
        CarnaticGenerator.d1Notes, CarnaticGenerator.d2Notes,
        CarnaticGenerator.d3Notes, CarnaticGenerator.n3Notes
    )
    /**
     * Item 0 is "Any", so spinner position p above 0 maps to CarnaticGenerator.ragas[p - 1].
     */
    private var spinnerItems: ArrayList<String> = ArrayList()
    /**
     * Melakarta number of the last completed query, where 0 means no melakarta filter.
     */
    private var melakartaIndex: Int = 0
    private var raagNameQuery: String = ""
    /**
     * Cancelled at the start of each queryRaagas call, so only the newest search is meant to
     * finish.
     */
    private var searchJob: Job? = null
    /**
     * Cancelled at the start of each bind, so an older bind still filtering drops its result:
     * withContext checks for cancellation on entry.
     */
    private var bindJob: Job? = null
    private var spinnerAdapter: RalrorixSpinnerAdapter? = null
    private var searchList: RecyclerView? = null
    private var searchAdapter: RalrorixListAdapter? = null
    /**
     * Toggled by the twelve note cells; a query with any true entry adds the note id lookups.
     */
    private var selectedNotes = BooleanArray(12) { false }
    var ralrorix: MakePurchaseFragment? = null
    /**
     * Array position is the note index: the click handler recovers it with indexOf on the clicked
     * view's id, so these ids must stay unique.
     */
    private val noteLayoutIds = arrayOf<Int>(
        R.id.carnatic_row1_note1_constraint_layout,
        R.id.carnatic_row1_note2_constraint_layout,
        R.id.carnatic_row1_note3_constraint_layout,
        R.id.carnatic_row1_note4_constraint_layout,
        R.id.carnatic_row1_note5_constraint_layout,
        R.id.carnatic_row1_note6_constraint_layout,
        R.id.carnatic_row2_note1_constraint_layout,
        R.id.carnatic_row2_note2_constraint_layout,
        R.id.carnatic_row2_note3_constraint_layout,
        R.id.carnatic_row2_note4_constraint_layout,
        R.id.carnatic_row2_note5_constraint_layout,
        R.id.carnatic_row2_note6_constraint_layout
    )
    /**
     * Parallel to noteLayoutIds; entry i shows noteLabels[i].
     */
    private val noteNameIds = arrayOf<Int>(
        R.id.carnatic_row1_note1_name_txt,
        R.id.carnatic_row1_note2_name_txt,
        R.id.carnatic_row1_note3_name_txt,
        R.id.carnatic_row1_note4_name_txt,
        R.id.carnatic_row1_note5_name_txt,
        R.id.carnatic_row1_note6_name_txt,
        R.id.carnatic_row2_note1_name_txt,
        R.id.carnatic_row2_note2_name_txt,
        R.id.carnatic_row2_note3_name_txt,
        R.id.carnatic_row2_note4_name_txt,
        R.id.carnatic_row2_note5_name_txt,
        R.id.carnatic_row2_note6_name_txt
    )

    /**
     * Needs at least twelve entries before onStart runs, since onStart indexes it for each cell;
     * onCreateView and refreshUi fill it.
     */
    private var noteLabels: Array<String> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance across configuration changes, which is why rootView and the adapters
        // can be reused.
        retainInstance = true
        searchAdapter = RalrorixListAdapter(true)
        // Throws if CarnaticGenerator.ragas is still null, so the ragas must be loaded before this
        // fragment is created. Each label reads as the name followed by the number in parentheses,
        // for example "X (15)".
        spinnerItems = ArrayList(CarnaticGenerator.ragas?.map { r -> r.melakartaName + " ("+ r.number + ")" }!!)
        // Inserting at 0 shifts every raga by one spinner position, which the listener undoes with
        // menupos - 1.
        spinnerItems.add(0, "Any")

        spinnerAdapter = RalrorixSpinnerAdapter(requireContext(), spinnerItems, false, true, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        // Runs only on the first call; later calls skip all setup, so listeners are not attached
        // twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_carnatic_search_tab, container,false)
            // Get reference to the SearchView
            var mlkrtSpinner: Spinner = rootView!!.findViewById(R.id.mlkrtSpinner)
            var searchBar: SearchView = rootView!!.findViewById(R.id.srchRagaField)

            searchList = rootView?.findViewById<RecyclerView>(R.id.CRagaSearchListRV)
            searchList?.layoutManager = LinearLayoutManager(getContext())
            searchList?.adapter = searchAdapter
            // The RecyclerView holds back any saved scroll position until the adapter has items,
            // so an empty first load does not consume it.
            searchList?.adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            searchList?.setHasFixedSize(true)

            // Blocker view, hidden once the paid module is enabled
            blockerView = rootView?.findViewById(R.id.craga_srch_blocker)

            mlkrtSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, menupos: Int, id: Long)
                {
                    // The first selection event only resets the spinner
                    if(ignoreSpinnerEvent){
                        mlkrtSpinner.setSelection(0);
                        ignoreSpinnerEvent = false;
                    } else
                    if(menupos == 0) {
                        mlkrtSpinner.setSelection(0);
                        queryRaagas(0, raagNameQuery, diffArohaAvaroh)
                    } else {
                        // The other criteria come from the defaults: the last queried name and the
                        // flag.
                        CarnaticGenerator.ragas?.let { mr ->
                            mlkrtSpinner.setSelection(mr[menupos - 1].number)
                            queryRaagas(number = mr[menupos - 1].number)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) { // Another interface callback
                }
            }

            // Set up the query listener on the SearchView
            searchBar.setOnQueryTextListener(object :
                SearchView.OnQueryTextListener {

                // Returning false leaves the submit to SearchView's default handling; the search
                // already follows every keystroke.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                // Re-queries only when the text differs from the last queried name, and keeps the
                // current melakarta.
                override fun onQueryTextChange(name: String): Boolean {
                    // Update the Raga list with the filtered results
                    val ralrorix = name
                    if (ralrorix != raagNameQuery) {
                        queryRaagas(number = melakartaIndex, name = ralrorix)
                    }
                    return false
                }
            })

            // Initial load. With melakarta 0 and the flag false, the early-return check in
            // queryRaagas cannot pass, so this always lists every raga.
            queryRaagas()

            // Must come before onStart, which writes these labels into the note cells.
            noteLabels = NotationHelper.getBasicNoteNames(AudioDefaults.notationSystem)

            // Attached after the listener is set, so the automatic first selection reaches the
            // listener and is swallowed by ignoreSpinnerEvent.
            mlkrtSpinner.adapter = spinnerAdapter
        }

        // Sits outside the null check, so the paid state is refreshed even when the cached view is
        // returned.
        paidModuleEnabled = SoundHolder.cachedInstance?.getBoolean("JavaClass3", false) ?: false

        return rootView
    }

    /**
     * Because rootView is reused, it is detached from its old container here. Otherwise the next
     * onCreateView would return a view that still has a parent. endViewTransition first ends any
     * pending transition on it.
     */
    override fun onDestroyView() {
        if (rootView != null) {
            if (rootView!!.parent != null) {
                val p : ViewGroup = rootView!!.parent as ViewGroup
                p.endViewTransition(rootView!!)
                println("*onDestroyView - CarnaticSearchTabFragment " + System.currentTimeMillis() + "* ")
                p.removeView(rootView!!)
            }
        }
        super.onDestroyView()
    }

    /**
     * Listeners are set again on each start; each new listener replaces the previous one.
     */
    override fun onStart() {
        super.onStart()

        for (i in noteLayoutIds.indices) {
            rootView?.findViewById<View>(noteLayoutIds[i])?.setOnClickListener {
                val idx = noteLayoutIds.indexOf(it.id)
                selectedNotes[idx] = !selectedNotes[idx]
                it.setBackgroundResource(
                    if (selectedNotes[idx]) R.drawable.btn_fixed_qnote_bg
                    else R.drawable.btn_11
                )
                // selectedNotes now differs from lastQueriedNotes, so the early-return check fails
                // and the search reruns with the other criteria unchanged.
                queryRaagas(number = melakartaIndex, name = raagNameQuery, diffArohaAvaroh = diffArohaAvaroh)
            }

            rootView?.findViewById<TextView>(noteNameIds[i])?.text = noteLabels[i]
        }

        requireView().findViewById<Button>(R.id.clearCarnaticSearch).setOnClickListener {
            selectedNotes = BooleanArray(12) { false }
            // Also resetting the snapshot keeps the skip check consistent with the cleared state.
            lastQueriedNotes = BooleanArray(12) { false }
            requireView().findViewById<SearchView>(R.id.srchRagaField).setQuery("", false)
            requireView().findViewById<Spinner>(R.id.mlkrtSpinner).setSelection(0)
            // Reset before the query, so the early-return check sees the cleared flag.
            diffArohaAvaroh = false
            // Always runs: with melakarta 0 and the flag false, the skip condition cannot hold.
            // The result is the full list.
            queryRaagas(number = 0, name = "", diffArohaAvaroh = false)

            for (i in noteLayoutIds.indices) {
                rootView?.findViewById<View>(noteLayoutIds[i])?.setBackgroundResource(R.drawable.btn_11)
            }

            sameArohaAvarohaOn = false;
            setSameArohaAvarohaButton(false)

            // Left disabled; refreshUi enables it again only when some criterion is set.
            requireView().findViewById<Button>(R.id.clearCarnaticSearch).isEnabled = false
            GlobalScope.launch { purchasePromptIfNess() }
        }
        // Starts disabled on every start, whatever criteria are still active.
        requireView().findViewById<Button>(R.id.clearCarnaticSearch).isEnabled = false;

        requireView().findViewById<Button>(R.id.sameArohaAvarohaBtn).setOnClickListener {
            if (sameArohaAvarohaOn) {
                sameArohaAvarohaOn = false
                setSameArohaAvarohaButton()
            } else {
                sameArohaAvarohaOn = true
                setSameArohaAvarohaButton(true)

            }
            // With the toggle on, the query adds "diffArohaAvaroh = ?" bound to "0"; with it off,
            // that clause is dropped.
            queryRaagas(number = melakartaIndex, name = raagNameQuery, diffArohaAvaroh = sameArohaAvarohaOn)
        }
        // Paints the button in the off style on each start, independently of sameArohaAvarohaOn.
        setSameArohaAvarohaButton(false);
    }

    /**
     * Returns early unless the view and both looked-up widgets exist; view?. also covers a null
     * view. It then reapplies note labels and fonts for the current notation system, enables the
     * clear button if any criterion is set, and shows or hides the paid banner.
     */
    fun refreshUi() {
        if (view?.findViewById<TextView>(R.id.paid_module_srchraga) == null) {
            return
        }

        if (view?.findViewById<Button>(R.id.clearCarnaticSearch) == null) {
            return
        }

        val notationSystem = AudioDefaults.notationSystem
        noteLabels = NotationHelper.getBasicNoteNames(notationSystem)
        for (i in noteNameIds.indices) {
            val noteField = rootView?.findViewById<TextView>(noteNameIds[i])
            if(noteField != null) {
                noteField.text = noteLabels[i]
                NotationHelper.setNotationFont(requireContext(), noteField, notationSystem)
            }
        }
        // Example: melakarta 0, empty name, flag false and no notes set leave the button as it is;
        // any one of these set enables it.
        if (!(melakartaIndex == 0 && raagNameQuery == "" && !diffArohaAvaroh && !selectedNotes.any { it })) {
            requireView().findViewById<Button>(R.id.clearCarnaticSearch).isEnabled = true
        }

        GlobalScope.launch { purchasePromptIfNess() }

        // The blocker is only ever hidden here; the unpaid branch does not make it visible again.
        if (paidModuleEnabled) {
            requireView().findViewById<TextView>(R.id.paid_module_srchraga).setVisibility(View.GONE);
            blockerView?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.paid_module_srchraga).setVisibility(View.VISIBLE);
        }
    }

    companion object{
        /**
         * Builds an id-only query whose note clauses test a single column: filterSet 0 tests
         * arohanam, 1 tests avarohanam and any other value tests namnam. queryRaagas passes
         * 0b0000, 0b0001 and 0b0010, which are 0, 1 and 2.
         */
        fun buildQuery(fragment: CarnaticSearchTabFragment, menuPos: Int, ragaName: String, _diffArohaAvaroh: Boolean, filterSet: Int): SimpleSQLiteQuery {
            var whereCount = 0
            var ragaQuery = "SELECT id from CRaagas "
            val args = mutableListOf<String>()

            // With no melakarta, no name, no notes and the flag false, the query has no WHERE and
            // matches every row.
            if ((menuPos == 0) && (ragaName == "") ) {
                if(!fragment.selectedNotes.any { it } && !_diffArohaAvaroh)
                    return SimpleSQLiteQuery(ragaQuery, args.toTypedArray())
            }
            ragaQuery += " WHERE "
            // Posted to the UI thread because this builder runs inside IO coroutines.
            fragment.requireActivity().runOnUiThread(EnableClearSearchTask(fragment))

            // Example: notes 1 and 7 set with filterSet 0 give "(arohanam LIKE … OR …) AND
            // (arohanam LIKE … OR …)", with one LIKE per spelling in r1Notes and then in pNotes.
            // Args are added in the same order as the placeholders appear.
            if (fragment.selectedNotes.any { it }) {
                val noteColumn = when(filterSet) {
                    0 -> "arohanam"
                    1 -> "avarohanam"
                    else -> "namnam"
                }

                for(i in fragment.selectedNotes.indices){
                    if(fragment.selectedNotes[i]){
                        ragaQuery += if(whereCount > 0) " AND (" else "("
                        val notesForPosition = fragment.noteLists[i]
                        for (j in notesForPosition.indices) {
                            if (notesForPosition.size > 1  &&  j > 0)
                                ragaQuery += " OR " // Add just between
                            // A substring match; the note text is bound as an argument, not
                            // spliced into the SQL.
                            ragaQuery += " $noteColumn LIKE '%' || ? || '%' "
                            args.add(notesForPosition[j])
                        }
                        ragaQuery += ")"
                        whereCount++
                    }
                }
            }
            // Each later clause prefixes " AND " only when whereCount shows an earlier clause, so
            // the WHERE never starts with AND.
            if (menuPos != 0) {
                ragaQuery += if(whereCount > 0) " AND " else (""); //Previous Where count + 1 .. and + comparison
                ragaQuery += " melakartaId = ? ";
                args.add(menuPos.toString())
                whereCount++
            }

            if (ragaName != "") {
                ragaQuery += (if(whereCount > 0) " AND " else ("")) + " plainName LIKE '%' || ? || '%'";
                args.add(ragaName)
                whereCount++
            }

            if(_diffArohaAvaroh){
                ragaQuery += (if(whereCount > 0) " AND " else ("")) + " diffArohaAvaroh = ? ";
                // Inside this branch the flag is true, so the bound value is always "0".
                args.add(if (_diffArohaAvaroh) "0" else "1")
                whereCount++
            }
            return SimpleSQLiteQuery(ragaQuery, args.toTypedArray())
        }
    }

    /**
     * Labels each raga by the id lists that contain it, changing ragaName in place. Rows are
     * filtered on IO and the adapter is updated on Main. The loader is hidden only while the host
     * is a CarnaticCenterLanding.
     */
    fun bindRalrorixData(ragaResults: List<Raga>, arIds: Array<Int>, avIds: Array<Int>, namIds: Array<Int>) {
        // Each new bind supersedes the last one.
        bindJob?.cancel()
        bindJob = GlobalScope.launch(Dispatchers.IO) {
            var results: List<Raga> = ArrayList()
            // Without note filters the main results pass through unlabelled.
            if(!selectedNotes.any { it }){
                results = ragaResults
            } else {
                val pending: MutableList<Raga> = mutableListOf()
                for (i in ragaResults.indices) {
                    // Overwrites ragaName on the shared Raga objects. An id in arIds only gets
                    // "Found In: Arohanam"; in both arIds and avIds, "Found In: Arohanam,
                    // Avarohanam"; in namIds only, "Found In: Arohanam + Avarohanam"; in none, "",
                    // and it is dropped below.
                    ragaResults[i].ragaName = when {
                        arIds.contains(ragaResults[i].id) && !avIds.contains(ragaResults[i].id) -> {
                            ("Found In: Arohanam")
                        }
                        !arIds.contains(ragaResults[i].id) && avIds.contains(ragaResults[i].id) -> {
                            ("Found In: Avarohanam")
                        }
                        arIds.contains(ragaResults[i].id) && avIds.contains(ragaResults[i].id) -> {
                            ("Found In: Arohanam, Avarohanam")
                        }
                        namIds.contains(ragaResults[i].id) -> {
                            ("Found In: Arohanam + Avarohanam")
                        }
                        else -> {
                            ""
                        }
                    }

                    if (ragaResults[i].ragaName != "") pending.add(ragaResults[i])
                }
                results = pending.toList()
            }
            // Adapter and view changes must happen on the main thread.
            withContext(Dispatchers.Main) {
                searchAdapter?.updateData(results)
                (context as? CarnaticCenterLanding)?.pagerLoader?.visibility = View.INVISIBLE
            }
        }
    }

    fun setSameArohaAvarohaButton(sameArohaAvaroh: Boolean = false) {
        if (sameArohaAvaroh) {
            // On and off colors are fixed ARGB literals; requireView throws if called while there
            // is no view.
            requireView().findViewById<Button>(R.id.sameArohaAvarohaBtn).setBackgroundColor(Color.parseColor("#FF501448"))
            requireView().findViewById<Button>(R.id.sameArohaAvarohaBtn).setTextColor(Color.parseColor("#FFA1E6E6"))
        } else {
            requireView().findViewById<Button>(R.id.sameArohaAvarohaBtn).setBackgroundColor(Color.parseColor("#FF394143"))
            requireView().findViewById<Button>(R.id.sameArohaAvarohaBtn).setTextColor(Color.parseColor("#FF31A68A"))
        }
    }

    /** Re-runs the search when any of the search criteria changed. */
    fun queryRaagas(number: Int = 0, name: String = raagNameQuery, diffArohaAvaroh: Boolean = this.diffArohaAvaroh)
    {
        // Cancelling is cooperative, so a superseded search stops at its next suspension point,
        // for example the await.
        searchJob?.cancel()
        searchJob = GlobalScope.launch(Dispatchers.IO) {
            // Skips the run when melakarta, name, notes snapshot and flag all match the last
            // completed query. The exception is melakarta 0 with the flag false, which always
            // reruns. Example: melakarta 5, name "bh", same notes and same flag means the call is
            // skipped.
            if (melakartaIndex == number && raagNameQuery == name && selectedNotes.contentEquals(lastQueriedNotes) && this@CarnaticSearchTabFragment.diffArohaAvaroh == diffArohaAvaroh && !(melakartaIndex == 0 && !this@CarnaticSearchTabFragment.diffArohaAvaroh))
                return@launch

            //PANEL_CHECK
            var ragaResults: List<Raga>? = null
            var _avQuery: SimpleSQLiteQuery? = null
            var _namQuery: SimpleSQLiteQuery? = null

            var _arQuery: SimpleSQLiteQuery? = null
            var ragaIds: Deferred<List<Int>?>? = null
            var avRagaIds: Deferred<List<Int>?>? = null
            var namRagaIds: Deferred<List<Int>?>? = null

            // The three id queries start as Deferreds before the main query, so they run alongside
            // it; they are awaited only after the main results arrive.
            if (selectedNotes.any { it }) {
                _arQuery = buildQuery(this@CarnaticSearchTabFragment, number, name, diffArohaAvaroh, 0b0000)
                ragaIds = CarnaticGenerator.getRagasIds(requireContext(), _arQuery)

                _avQuery = buildQuery(this@CarnaticSearchTabFragment, number, name, diffArohaAvaroh, 0b0001)
                avRagaIds = CarnaticGenerator.getRagasIds(requireContext(), _avQuery)

                _namQuery = buildQuery(this@CarnaticSearchTabFragment, number, name, diffArohaAvaroh, 0b0010)
                namRagaIds = CarnaticGenerator.getRagasIds(requireContext(), _namQuery)
            }
            //END PANEL_CHECK

            var ragaWhereQuery = "SELECT * from CRaagas "

            val args = mutableListOf<String>()
            var whereCount = 0

            // True when any criterion is set; with none set, the plain SELECT * is used.
            if (!(number == 0 && name == "" && !selectedNotes.any { it } && !diffArohaAvaroh)) {
                // A notes-only search gets no WHERE here because note matching goes through the id
                // lists, so this query returns every raga and bindRalrorixData filters it.
                if ((number == 0) && (name == "") && !diffArohaAvaroh) {
                } else  {
                    ragaWhereQuery += " WHERE "
                }

                // Posted to the UI thread because this code runs on IO.
                requireActivity().runOnUiThread(EnableClearSearchRunnable(this@CarnaticSearchTabFragment))

                // Copies into the existing array element by element, so lastQueriedNotes never
                // shares storage with selectedNotes.
                if (!(selectedNotes.contentEquals(lastQueriedNotes))){
                    for(i in selectedNotes.indices) lastQueriedNotes[i] = selectedNotes[i]
                }

                // The melakarta clause comes first and never needs an AND prefix.
                if (number != 0) {
                    args.add(number.toString())
                    ragaWhereQuery += " melakartaId = ? ";
                    whereCount++
                }

                if (name != "") {
                    ragaWhereQuery += (if(whereCount > 0) " AND " else ("")) + " plainName LIKE '%' || ? || '%'";
                    args.add(name)
                    whereCount++
                }

                if(diffArohaAvaroh){
                    ragaWhereQuery += (if(whereCount > 0) " AND " else ("")) + " diffArohaAvaroh = ? ";
                    // The flag is true in this branch, so the bound value is always "0".
                    args.add(if (diffArohaAvaroh) "0" else "1")
                    whereCount++
                }
            }

            val _raagQuery = SimpleSQLiteQuery(ragaWhereQuery, args.toTypedArray());
            // Suspends this IO coroutine until the main query completes; a null result makes the
            // !! on the next line throw.
            ragaResults = CarnaticGenerator.getRagasAsync(requireContext(), _raagQuery).await()
            // Stored in the public ragaResults field before binding; bindRalrorixData may then
            // rename these same objects.
            this@CarnaticSearchTabFragment.ragaResults = ragaResults!!

            if(!selectedNotes.any { it }){
                bindRalrorixData(this@CarnaticSearchTabFragment.ragaResults, arrayOf(), arrayOf(), arrayOf())
            } else {

                // These Deferreds were created only in the notes-selected case above, and the !!
                // calls require each id list to be non-null.
                val arIds = ragaIds?.await()!!.toTypedArray()
                val avIds = avRagaIds?.await()!!.toTypedArray()
                val namIds = namRagaIds?.await()!!.toTypedArray()

                bindRalrorixData(ragaResults!!, arIds, avIds, namIds)
            }

            // The criteria are committed only after the bind is dispatched, so a cancelled search
            // leaves the previous values for the skip check.
            this@CarnaticSearchTabFragment.diffArohaAvaroh = diffArohaAvaroh
            this@CarnaticSearchTabFragment.melakartaIndex = number
            this@CarnaticSearchTabFragment.raagNameQuery = name
        }
    }
    /**
     * Main-query results of the last search that got this far; when notes are selected, their
     * names carry the "Found In" labels.
     */
    var ragaResults: List<Raga> = emptyList()

    /** Looks a view of this tab up by id; null before the view exists. */
    fun findCachedView(id: Int): View? = rootView?.findViewById(id)

    /**
     * Refreshes labels, the clear button and the paid state whenever the tab becomes active.
     */
    override fun onResume() {
        super.onResume()
        refreshUi()
    }
}
