/*
 * Builds quiz question sets from parsed level json and stores them through the database DAOs. For
 * each level, the questions are built on the caller's thread. A GlobalScope async then inserts
 * them, creates a QSet from the returned ids and writes analytics, and its Deferred goes into a
 * shared list. The launch and build functions return one more async that awaits that list and
 * passes the shared QSet list to qSetRenewedQ. qSetRenewedQ either inserts every set (level -1) or
 * repoints one stored set. wholeSwars and sevenInThreeSwars are object state that
 * buildLevelsFromJson fills and relativeLevelOperations reads, so relative levels must go through
 * buildLevelsFromJson.
 */
package app.generator

import android.content.Context
import app.analytics.db.QSet
import app.analytics.db.Question
import app.analytics.db.QuestionDao
import app.analytics.db.QuestionDaoImpl
import app.analytics.db.QuizMarker
import app.model.AnswerState
import app.model.ExtremeNoteGuess
import app.model.GuessType
import app.raw.repository.RawRepository
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigInteger

object QuestionGenerator {

    /**
     * Maps the difficulty numbers 1 to 3 that relativeLevelOperations gives each question to
     * display names; any other value gives an empty string.
     */
    fun difficultyName(level: Int): String =
        when (level) {
            1 -> "Easy"
            2 -> "Medium"
            3 -> "Hard"
            else -> ""
        }

    /**
     * These start as null and are assigned by generateAllQuestions only after all three groups
     * have finished.
     */
    var swarQuestions: List<QSet>? = null
    var noteQuestions: List<QSet>? = null
    var relativeQuestions: List<QSet>? = null

    /**
     * Filled from the relative json's sevenInThree and whole arrays only while empty, so a later
     * json with different names does not replace them. relativeLevelOperations slices the second
     * block of 7 or 12 names, so these lists need at least 14 and 24 entries.
     */
    var sevenInThreeSwars: MutableList<String> = mutableListOf()
    var wholeSwars: MutableList<String> = mutableListOf()

    /**
     * Rebuilds one AQ level. A level other than -1 is treated as the json "level" value, not a
     * position, because guessSwarOperations then looks it up. The result is whatever qSetRenewedQ
     * returns.
     */
    suspend fun reGenLevel_AQ(level: Int, context: Context): List<QSet> {
        // A later run of the app has not read sat.json yet (its start reads it on the first run only).
        if (RawRepository.levelCache.isEmpty()) RawRepository.cacheSatJson(context)
        // The cast throws unless the cached AQ entry is a JSONArray.
        val jsArr = RawRepository.levelCache[GuessType.GUESS_SWAR_AQ] as JSONArray
        val questions = launchSwarSets(
            res = jsArr,
            groupType = GuessType.GUESS_SWAR_AQ,
            context = context,
            level = level
        )
        return questions.await()
    }

    /**
     * Same flow as reGenLevel_AQ, for the AA group.
     */
    suspend fun reGenLevel_AA(level: Int, context: Context): List<QSet> {
        if (RawRepository.levelCache.isEmpty()) RawRepository.cacheSatJson(context)
        val jsArr = RawRepository.levelCache[GuessType.GUESS_SWAR_AA] as JSONArray
        val questions = launchSwarSets(
            res = jsArr,
            groupType = GuessType.GUESS_SWAR_AA,
            context = context,
            level = level
        )
        return questions.await()
    }

    /**
     * Same flow, for relative notes. Their cache entry is a JSON object holding the levels and the
     * swar name arrays, and it goes through buildLevelsFromJson.
     */
    suspend fun reGenLevel_Relative(level: Int, context: Context): List<QSet> {
        if (RawRepository.levelCache.isEmpty()) RawRepository.cacheSatJson(context)
        val jnObj = RawRepository.levelCache[GuessType.GUESS_RELATIVE_NOTE] as JSONObject
        val questions = buildLevelsFromJson(
            jnObj = jnObj,
            groupType = GuessType.GUESS_RELATIVE_NOTE,
            context = context,
            level = level
        )
        return questions.await()
    }

    /**
     * Rebuilds every level of all three groups; a null map does nothing. All three builders start
     * before any await, so their per-level inserts can run concurrently. The properties are
     * assigned only after all three results are in.
     */
    suspend fun generateAllQuestions(
        levelMap: HashMap<GuessType, Any?>?,
        context: Context
    ) {
        if (levelMap == null)
            return
        // These casts throw if a group is missing or holds another json type. The properties below
        // are then left unchanged, even though builders started earlier keep running.
        val jnObjRel = levelMap[GuessType.GUESS_RELATIVE_NOTE] as JSONObject
        val questRel = buildLevelsFromJson(
            jnObj = jnObjRel,
            groupType = GuessType.GUESS_RELATIVE_NOTE,
            context = context,
            level = -1
        )
        val jnArrAq = levelMap[GuessType.GUESS_SWAR_AQ] as JSONArray
        val questAq = launchSwarSets(
            res = jnArrAq,
            groupType = GuessType.GUESS_SWAR_AQ,
            context = context,
            level = -1
        )
        val jnArrAa = levelMap[GuessType.GUESS_SWAR_AA] as JSONArray
        val questAa = launchSwarSets(
            res = jnArrAa,
            groupType = GuessType.GUESS_SWAR_AA,
            context = context,
            level = -1
        )
        val relSets = questRel.await()
        val aqSets = questAq.await()
        val aaSets = questAa.await()
        // As the loaders fill them: relativeQuestions the relative sets, noteQuestions the AQ sets
        // and swarQuestions the AA sets, in level order (the levels are built concurrently).
        relativeQuestions = relSets.sortedBy { it.levelNo }
        noteQuestions = aqSets.sortedBy { it.levelNo }
        swarQuestions = aaSets.sortedBy { it.levelNo }
    }

    /**
     * Builds the relative note question sets described by [jnObj].
     * A [level] of -1 builds every level in the json.
     */
    suspend fun buildLevelsFromJson(
        jnObj: JSONObject,
        groupType: GuessType,
        context: Context,
        level: Int
    ): Deferred<List<QSet>> {
        // Shared by every level coroutine started below; they add to it inside
        // synchronized(qSwarData).
        var qSwarData = ArrayList<QSet>()
        // Collects one Deferred per level; relativeLevelOperations appends to this list and
        // returns the same list.
        var defferedArr: MutableList<Deferred<Any>> = ArrayList()
        // An exception while reading the json or building a level is printed. The async below
        // still runs with only the levels started before it.
        try {
            val jsArray = jnObj.get("levels") as JSONArray
            val quizDao = AllDatabase.getInstance(context).quizMarker()

            // Read by relativeLevelOperations, so both name lists have to be filled before any
            // level is built.
            if (wholeSwars.size == 0) {
                val jsonAllDozens = jnObj.get("whole") as JSONArray
                for (t in 0 until jsonAllDozens.length()) {
                    wholeSwars.add(jsonAllDozens.getString(t))
                }
            }

            if (sevenInThreeSwars.size == 0) {
                val jsonAllSaptaks = jnObj.get("sevenInThree") as JSONArray
                for (u in 0 until jsonAllSaptaks.length()) {
                    sevenInThreeSwars.add(jsonAllSaptaks.getString(u))
                }
            }

            // With -1, the loop index is passed as a position. Otherwise level is passed with flag
            // true and matched against each entry's level field.
            if (level == -1) {
                for (i in 0 until jsArray.length()) {
                    defferedArr = relativeLevelOperations(
                        context,
                        jsArray,
                        defferedArr,
                        qSwarData,
                        quizDao,
                        groupType,
                        i,
                        false
                    )
                }
            } else
                defferedArr = relativeLevelOperations(
                    context,
                    jsArray,
                    defferedArr,
                    qSwarData,
                    quizDao,
                    groupType,
                    level,
                    level != -1
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Awaiting all level coroutines first ensures that qSetRenewedQ sees every set they added.
        // qSwarData is in completion order, not level order.
        return GlobalScope.async(Dispatchers.Default) {
            defferedArr.awaitAll()
            qSetRenewedQ(context, level, qSwarData, groupType)
        }
    }

    /**
     * Builds one relative level's questions synchronously and starts a coroutine that stores them
     * and adds the level's QSet to qSwarData; that Deferred is appended to defferedArr, which is
     * returned. With flag true, levelIndex is a level number; if no entry matches, it is used as a
     * position unchanged.
     */
    fun relativeLevelOperations(
        context: Context,
        allLevels: JSONArray,
        defferedArr: MutableList<Deferred<Any>>,
        qSwarData: MutableList<QSet>,
        quizDao: QuestionDao,
        groupType: GuessType,
        levelIndex: Int,
        flag: Boolean
    ): MutableList<Deferred<Any>> {
        // Never changed, so every relative QSet gets false then true in the two flag positions, as
        // AA sets do.
        var relativeFlag = false
        var i = levelIndex
        if (flag) {
            // The given value is a level number; look up its index
            for (t in 0 until allLevels.length()) {
                val level = allLevels.getJSONObject(t).getInt("level")
                if (i == level) {
                    i = t
                    break
                }
            }
        }
        val relObj = allLevels.getJSONObject(i)
        val levelNo = relObj.getInt("level")
        val numOfOptions = relObj.getInt("options")
        val groupEnum = relObj.getInt("groupEnum")
        val qCount = relObj.getInt("qCount")
        // EMH gives question counts per difficulty: entry 0 Easy, 1 Medium, 2 Hard. For [3, 2, 1],
        // h = 3, m = 2, l = 1 and sumN = 6, so questions 1–3 are Easy, 4–5 Medium and 6 Hard.
        val typesArr = relObj.getJSONArray("EMH")
        var sumN = 0
        //0 : hNum 1: mNum 2: lNum
        var h = 0
        var m = 0
        var l = 0
        for (y in 0 until typesArr.length()) {
            // The cast expects integer entries; a value parsed as a double makes it throw.
            val type = typesArr.get(y) as Int
            sumN += type
            when (y) {
                0 -> h = type
                1 -> m = type
                2 -> l = type
                else -> {
                    // A fourth or later entry replaces h but still counts in sumN. With [3, 2, 1,
                    // 4], h = 4 and sumN = 10, so questions 8 to 10 fall to the else branch below
                    // as Easy.
                    h = type
                    println("Abnormal entry in EMH")
                }
            }
        }

        val typeWord = when (ExtremeNoteGuess.companion.fromCode(groupEnum)) {
            ExtremeNoteGuess.GUESS_HIGHEST_NOTE -> "Find Highest note."
            ExtremeNoteGuess.GUESS_LOWEST_NOTE -> "Find Lowest note."
            ExtremeNoteGuess.GUESS_SEC_HIGHEST_NOTE -> "Find Second Highest note."
            ExtremeNoteGuess.GUESS_SEC_LOWEST_NOTE -> "Find Second Lowest note."
            else -> ""
        }
        // A mismatch is only printed; the number of questions made comes from sumN, not qCount.
        if (sumN != qCount)
            println("Error in json data for relative notes")

        var questions = ArrayList<Question>()
        for (z in 0 until sumN) {
            // The EMH counts give the Easy, Medium and Hard questions in order
            val difficulty = when (z) {
                in 0 until h -> 1
                in h until h + m -> 2
                in h + m until h + m + l -> 3
                else -> 1
            }
            // The prompt depends only on groupEnum, so every question of the level gets the same
            // text.
            val shouldBe = when (ExtremeNoteGuess.companion.fromCode(groupEnum)) {
                ExtremeNoteGuess.GUESS_HIGHEST_NOTE -> "Identify the \"highest\" sounding note from the following"
                ExtremeNoteGuess.GUESS_LOWEST_NOTE -> "Identify the \"lowest\" sounding note from the following"
                ExtremeNoteGuess.GUESS_SEC_HIGHEST_NOTE -> "Identify the \"Second highest\" sounding note from the following"
                ExtremeNoteGuess.GUESS_SEC_LOWEST_NOTE -> "Identify the \"Second lowest\" sounding note from the following"
                else -> ""
            }

            // Medium and hard questions use all swars, easy ones the seven swars
            val swars: Array<String>
            val hmlSpan: Int
            if (difficulty > 1) {
                swars = wholeSwars.toTypedArray()
                hmlSpan = 12
            } else {
                swars = sevenInThreeSwars.toTypedArray()
                hmlSpan = 7
            }
            // Takes the second block of span names: indices 7–13 of sevenInThreeSwars or 12–23 of
            // wholeSwars. sliceArray throws if the list is shorter.
            val hmlSubArr = swars.sliceArray(hmlSpan until hmlSpan + hmlSpan)

            // groupEnum 2 or 4 takes the correct note from the lower part of the block; any other
            // value takes it from the upper part. A 7-name block splits at 4 (0–3 or 4–6) and a
            // 12-name block at 6 (0–5 or 6–11).
            val fromLowerPart = groupEnum == 2 || groupEnum == 4
            val midIndex = if (hmlSubArr.size == 7) 4 else 6
            val startIndex = if (fromLowerPart) 0 else midIndex
            val endIndex = if (fromLowerPart) midIndex else hmlSubArr.size
            val correctNote = hmlSubArr[(startIndex until endIndex).random()]

            val optionPool = ArrayList<String>()
            val noteGuess = ExtremeNoteGuess.companion.fromCode(groupEnum)
            optionPool.add(correctNote)
            // Options are placed by index in the full swars list, so they can lie outside the
            // sliced block. indexOf finds the first occurrence if a name repeats.
            var anchorIndex = swars.indexOf(correctNote)
            val lowestGuess = noteGuess == ExtremeNoteGuess.GUESS_LOWEST_NOTE ||
                    noteGuess == ExtremeNoteGuess.GUESS_SEC_LOWEST_NOTE
            val minStep: Int
            val maxStep: Int
            // The step ranges are half-open: Medium steps 1 or 2, Hard always 1 and Easy 2 to 4.
            // Harder questions therefore put their options closer to one another.
            when (difficulty) {
                2 -> {
                    minStep = 1
                    maxStep = 3
                }
                3 -> {
                    minStep = 1
                    maxStep = 2
                }
                else -> {
                    minStep = 2
                    maxStep = 5
                }
            }
            // Declared outside the loop, so once it is set true it stays true for every later
            // option.
            var moveAnchor = false
            // For highest, each option steps down and the anchor follows, so every option lies
            // below the one before and the correct note stays highest; lowest mirrors this upward.
            // For second highest, option 0 steps up without moving the anchor and the rest chain
            // downward, leaving the correct note second from the top.
            for (k in 0 until numOfOptions - 1) {
                val stepUp: Boolean
                if (k == 0 && (noteGuess == ExtremeNoteGuess.GUESS_SEC_HIGHEST_NOTE ||
                            noteGuess == ExtremeNoteGuess.GUESS_SEC_LOWEST_NOTE)
                ) {
                    // For the second highest/lowest the first option lies on the other side
                    stepUp = !lowestGuess
                } else {
                    stepUp = lowestGuess
                    moveAnchor = true
                }
                var optionIndex: Int
                // A step that reaches index 0 or the end flips direction. For example, anchor 2
                // with step -2 gives 0, so the step becomes +2 and the option is index 4. The draw
                // repeats until the name is not already among the options.
                do {
                    var step = (minStep until maxStep).random()
                    if (!stepUp)
                        step *= -1
                    val next = anchorIndex + step
                    if (next <= 0 || next >= swars.size)
                        step *= -1
                    optionIndex = step + anchorIndex
                } while (optionPool.indexOf(swars[optionIndex]) != -1)
                if (moveAnchor)
                    anchorIndex = optionIndex
                optionPool.add(swars[optionIndex])
            }
            // The answer position is fixed by the shuffle, so answerIndex is looked up afterwards.
            // Each option becomes a one-name Array<String>, the same shape the swar questions use.
            optionPool.shuffle()
            val answerIndex = optionPool.indexOf(correctNote)
            val options = ArrayList<Array<String>>()
            for (k in 0 until optionPool.size) {
                options.add(arrayOf(optionPool[k]))
            }
            // Same argument order as the swar questions in guessSwarOperations, with z + 1 and
            // sumN where those pass rSet + 1 and qSetNum, and the difficulty last.
            questions.add(
                Question(
                    shouldBe,
                    z + 1,
                    levelNo,
                    options.toTypedArray(),
                    answerIndex,
                    false,
                    true,
                    null,
                    sumN,
                    GuessType.GUESS_RELATIVE_NOTE.code,
                    null,
                    difficulty
                )
            )
        }
        val description = "$typeWord $sumN questions: $numOfOptions options."
        // The sort is stable, so questions keep their numbering order within a difficulty. It only
        // moves the trailing Easy questions of an EMH with more than three entries.
        questions.sortBy { it.difficulty }

        // Only the insert, the QSet creation and the analytics write run here. A failure is
        // printed, and the level then has no set in qSwarData.
        val callRelAwait = GlobalScope.async(Dispatchers.Default) {
            try {
                val list = quizDao.insertQuestions(questions)
                val qSet = QSet(
                    groupType,
                    levelNo,
                    i + 1,
                    "Long relative notes description",
                    description,
                    relativeFlag,
                    !relativeFlag,
                    list,
                    null
                )
                // Runs after the insert, so it gets the level number and the new question ids.
                LevelAnalyticsWriter(context, groupType, levelNo, list)()
                // Several level coroutines run on Dispatchers.Default at once, so adds to the
                // shared ArrayList are synchronized.
                synchronized(qSwarData) { qSwarData.add(qSet) }
            } catch (e: Throwable) {
                println(e.printStackTrace())
            }
        }
        defferedArr.add(callRelAwait)
        return defferedArr
    }

    /**
     * Same pattern as buildLevelsFromJson, for a JSON array of AQ or AA levels, but without its
     * try block. A bad level entry therefore throws to the caller before the result Deferred
     * exists.
     */
    suspend fun launchSwarSets(
        res: JSONArray,
        groupType: GuessType,
        context: Context,
        level: Int,
    ): Deferred<List<QSet>> {
        var qSwarData = ArrayList<QSet>()
        val quizDao = AllDatabase.getInstance(context).quizMarker()
        var defferedArr: MutableList<Deferred<Any>> = ArrayList()
        if (level == -1)
            for (t in 0 until res.length()) {
                defferedArr = guessSwarOperations(context, t, res, defferedArr, quizDao, groupType, qSwarData, false)
            }
        else
            defferedArr = guessSwarOperations(context, level, res, defferedArr, quizDao, groupType, qSwarData, level != -1)
        return GlobalScope.async(Dispatchers.Default) {
            defferedArr.awaitAll()
            qSetRenewedQ(context, level, qSwarData, groupType)
        }
    }

    /**
     * Builds qSetNum questions for one AQ or AA level and appends the Deferred of the coroutine
     * that stores them and adds the level's QSet; returns defferedArr. With isSameLevel true,
     * levelIndex is matched against each entry's level field and is used as a position if none
     * matches.
     */
    fun guessSwarOperations(
        contxt: Context,
        levelIndex: Int,
        swarRepo: JSONArray,
        defferedArr: MutableList<Deferred<Any>>,
        daoRef: QuestionDao,
        grp: GuessType,
        qSwarData: MutableList<QSet>,
        isSameLevel: Boolean
    ): MutableList<Deferred<Any>> {
        var setObj: JSONObject
        var i = levelIndex
        if (isSameLevel) {
            // The given value is a level number; look up its index
            for (t in 0 until swarRepo.length()) {
                val level = swarRepo.getJSONObject(t).getInt("level")
                if (i == level) {
                    i = t
                    break
                }
            }
        }

        setObj = swarRepo.getJSONObject(i)
        val itNum = setObj.getInt("groupNo")
        // AQ levels ask which swars were played; other levels name the swars and ask which option
        // plays them.
        val stvQuestionnaire = itNum == GuessType.GUESS_SWAR_AQ.code
        val swarToTest = setObj.getJSONArray("swarsToTest")
        val fillerSwars = setObj.getJSONArray("fillerSwars")
        val qSetNum = setObj.getInt("sets")
        val level = setObj.getInt("level")
        val swarInEchQue = setObj.getInt("noteInEchOption")
        val numOfOptions = setObj.getInt("optionsCount")
        ArrayList<String>()

        val qAudioCount: Int
        val forceSkipIndex: Int
        // For AQ, qAudioCount swars are played and defaults to noteInEchOption, while each option
        // holds noteInEchOption swars. forceSkipIndex is how many played swars are left out of the
        // answer: with qAudioCount 4, noteInEchOption 3 and no forceSkipIndex key, it is 4 - 3 =
        // 1. Equal counts give -1, meaning no skip.
        if (stvQuestionnaire) {
            qAudioCount = try {
                val count = setObj.getInt("qAudioCount")
                if (count < swarInEchQue)
                    println("Incorrect value of qAudioCount : $count as compared to swarInQCount: $swarInEchQue in SET: $i")
                count
            } catch (jsonex: JSONException) {
                swarInEchQue
            }
            forceSkipIndex =
                if (qAudioCount != swarInEchQue)
                    try {
                        setObj.getInt("forceSkipIndex")
                    } catch (jsonex: JSONException) {
                        if (qAudioCount > swarInEchQue)
                            qAudioCount - swarInEchQue
                        else
                            0
                    }
                else
                    -1
        } else {
            qAudioCount = swarInEchQue
            forceSkipIndex = -1
        }

        val multipleCombArr = ArrayList<Array<Int>>()

        // Sets are picked at random only when more sets are asked for than distinct combinations exist
        val quantityOfSwarsToChooseFrom = swarToTest.length()
        val qSetNumInt = BigInteger.valueOf(qSetNum.toLong())
        // seriesProd is C(n, k) for n swars to test and k = qAudioCount, using the smaller of k
        // and n - k. For n = 6, k = 2 it is 6·5 / 2 / 1 = 15. Each division is exact, since a
        // product of consecutive integers is divisible by the factorial of their count. When n <
        // k, both loops are empty and the count is 1.
        val fact1 = quantityOfSwarsToChooseFrom - qAudioCount
        val fact2 = if (fact1 >= qAudioCount)
            qAudioCount
        else
            fact1
        val seriesProd = run {
            var prod = BigInteger.ONE
            for (k in quantityOfSwarsToChooseFrom downTo quantityOfSwarsToChooseFrom - fact2 + 1) {
                prod = prod.multiply(BigInteger.valueOf(k.toLong()))
            }
            for (k in fact2 downTo 1) {
                prod = prod.divide(BigInteger.valueOf(k.toLong()))
            }
            prod
        }
        val randomSetChoice = qSetNumInt > seriesProd

        // Each call gets the combinations chosen so far. Each entry is read below as at least
        // qAudioCount indices into swarsToTest.
        for (p in 0 until qSetNum) {
            multipleCombArr.add(
                NotationHelper.pickRandomSequence(
                    swarToTest.length(),
                    qAudioCount,
                    randomSetChoice,
                    multipleCombArr,
                    null
                )
            )
        }

        var questionList = ArrayList<Question>()
        for (rSet in 0 until qSetNum) {
            // A failing question is printed and left out, so questionList can be shorter than
            // qSetNum.
            try {
                val mTs = ArrayList<String>()
                for (t in 0 until qAudioCount) {
                    mTs.add(
                        swarToTest.get(multipleCombArr[rSet][t]).toString()
                    )
                }
                val indexedTrueOptions = ArrayList<Int>()
                // Picks forceSkipIndex distinct positions among the played swars; this loop ends
                // only when forceSkipIndex is at most qAudioCount.
                if (forceSkipIndex > 0) {
                    var rndIndex: Int
                    while (indexedTrueOptions.size < forceSkipIndex) {
                        rndIndex = (0 until qAudioCount).random()
                        if (!indexedTrueOptions.contains(rndIndex))
                            indexedTrueOptions.add(rndIndex)
                    }
                }
                // Descending order lets pickSwarOptions remove these positions one at a time
                // without shifting those still to remove. Removing 3 then 1 from A, B, C, D leaves
                // A, C; ascending [1, 3] would fail at the second removal.
                indexedTrueOptions.sortByDescending { it }

                val trueSwars = mTs.toTypedArray()
                val option =
                    pickSwarOptions(
                        slot = fillerSwars,
                        relTrueArr = trueSwars,
                        mTh = numOfOptions,
                        n = swarInEchQue,
                        lastIndexedTrueOptions = indexedTrueOptions.toTypedArray()
                    )
                val options = option.choices.toTypedArray()

                val shouldBe =
                    if (stvQuestionnaire)
                        "Identify the swar${if (mTs.size > 1) "s" else ""} played from below options"
                    else
                        "Find the option playing swar${if (mTs.size > 1) "s" else ""}: ${mTs.joinToString(",")}"

                // i + 1 is the level's position; the QSet below gets the level number.
                // option.ansIndex is -1 with no options when optionsCount exceeds the filler
                // count.
                val qSet = Question(
                    shouldBe,
                    rSet + 1,
                    i + 1,
                    options,
                    option.ansIndex,
                    stvQuestionnaire,
                    !stvQuestionnaire,
                    trueSwars,
                    qSetNum,
                    itNum,
                    indexedTrueOptions.toTypedArray(),
                    null
                )
                questionList.add(qSet)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var inserts: List<Long> = listOf()
        var swarNames: MutableList<String> = ArrayList()
        for (t in 0 until swarToTest.length()) {
            swarNames.add(
                swarToTest.getString(t)
            )
        }
        // Inserts the level's questions and uses the returned ids as the QSet's question list; a
        // failure is printed and no set is added.
        val callawait = GlobalScope.async(Dispatchers.Default) {
            try {
                questionList.sortBy { it.difficulty }
                inserts = daoRef.insertQuestions(questionList)
                println("The inserts: $inserts")
                // The value is not kept. A level without a boolean strictAll makes this throw, so
                // no set is made for it even though its questions were inserted.
                setObj.getBoolean("strictAll")
                // JSONArray.join writes each element as JSON text, so string swars appear in
                // quotes.
                val swarsDescription = "Level to test Swars: " + swarToTest.join(" - ")
                val qSet = QSet(
                    grp,
                    level,
                    i + 1,
                    "Long Description",
                    swarsDescription,
                    stvQuestionnaire,
                    !stvQuestionnaire,
                    inserts,
                    swarNames.toTypedArray()
                )
                LevelAnalyticsWriter(contxt, grp, level, inserts)()
                synchronized(qSwarData) { qSwarData.add(qSet) }
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
        }
        defferedArr.add(callawait)
        return defferedArr
    }

    /**
     * A fire-and-forget status write on Dispatchers.Default. The Deferred is dropped, so callers
     * cannot wait for it and failures are only printed. The cast to QuestionDaoImpl throws inside
     * the coroutine for any other DAO.
     */
    fun updateAnswerState(contxt: Context, questionId: Int, newStat: AnswerState) {
        GlobalScope.async(Dispatchers.Default) {
            try {
                (AllDatabase.getInstance(contxt).quizMarker() as QuestionDaoImpl).setStatus(questionId, newStat.code)
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
        }
    }

    /**
     * Sets the Sa the relative notes play from (baseNote is a scale index, as in the relative
     * notes screen) and adds this group's stored sets to the list.
     */
    suspend fun addRelativeQuestions(context: Context, baseNote: Int, sets: MutableList<QSet>, groupType: GuessType): MutableList<QSet> {
        // The given list is changed in place and returned.
        SoundProducer.setBaseOctave(SoundProducer.getBaseSaPosition(baseNote), baseNote)
        sets.addAll(AllDatabase.getInstance(context).qSetDao().findByGuessGroup(groupType.code))
        return sets
    }

    /**
     * Options and answer index of the first count questions of the sets, in set order; only sets
     * of groupType when one is given.
     */
    suspend fun buildQuestions(context: Context, count: Int, sets: MutableList<QSet>, groupType: GuessType?): MutableList<QuestionChoices> {
        val quiz = ArrayList<QuestionChoices>()
        for (set in sets.filter { groupType == null || it.guessGroup == groupType }) {
            for (id in set.questions ?: listOf()) {
                // Checked before each lookup, so at most count entries are read and a count of 0
                // returns an empty list. Ids with no stored question are skipped and are not
                // counted.
                if (quiz.size == count) return quiz
                val question = AllDatabase.getInstance(context).questionDao().findById(id.toInt()) ?: continue
                quiz.add(QuestionChoices(question.options.toList(), question.answerIndex))
            }
        }
        return quiz
    }

    /** Fire-and-forget, like updateAnswerState: stores the shown order of the options. */
    fun saveSequence(contxt: Context, questionId: Int, sequenceKey: String) {
        // The SaveSequenceCoroutine instance is passed as the launch block through an unchecked
        // cast; the Job is not kept.
        @Suppress("UNCHECKED_CAST")
        GlobalScope.launch(Dispatchers.Default, block = SaveSequenceCoroutine(contxt, questionId, sequenceKey, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Fire-and-forget: stores the chosen answer slot. */
    fun saveSelectedAnswer(contxt: Context, questionId: Int, answerIndex: Int) {
        // Same pattern, with SaveAnswerCoroutine.
        @Suppress("UNCHECKED_CAST")
        GlobalScope.launch(Dispatchers.Default, block = SaveAnswerCoroutine(contxt, questionId, answerIndex, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Stores the generated sets. When a single level is regenerated, the stored set of that
     * level is pointed to the new questions and returned instead.
     */
    suspend fun qSetRenewedQ(
        context: Context,
        level: Int,
        qSwarData: List<QSet>,
        groupType: GuessType
    ): List<QSet> {
        try {
            // -1 means every level was built, so the new sets are inserted as given, in completion
            // order.
            if (level == -1) {
                AllDatabase.getInstance(context).qSetDao().insertSets(qSwarData)
                return qSwarData
            }
            // Otherwise level is a level number and qSwarData holds at most the one regenerated
            // set. The stored set keeps its row, and only its question ids change.
            val storedSets = AllDatabase.getInstance(context).qSetDao()
                .getSetsByGroupAndLevel(groupType.code, level)
            if (storedSets != null && storedSets.size > 0 && storedSets[0].questions != null) {
                // Deactivate the previous questions of the set
                for (id in storedSets[0].questions!!) {
                    (AllDatabase.getInstance(context).quizMarker() as QuestionDaoImpl).setActive(id.toInt(), false)
                }
                // Only the first stored set is repointed. If the level's coroutine added no set,
                // qSwarData[0] throws; the exception is printed and the empty list is returned.
                storedSets[0].questions = qSwarData[0].questions
                AllDatabase.getInstance(context).qSetDao().updateSet(storedSets[0])
                return storedSets.toMutableList()
            }
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
        // Reached when no stored set with questions exists for that level. The new set is then
        // returned without being stored.
        println("** qSwarData is being returned AS IS. NOT desired. CHANGE THIS")
        return qSwarData
    }

    /**
     * Builds mTh options of n filler swars each and places the answer among them: the true swars
     * minus the skipped positions. Returns no options and answer -1 when mTh exceeds the number of
     * filler swars.
     */
    fun pickSwarOptions(
        slot: JSONArray,
        relTrueArr: Array<String>,
        mTh: Int,
        n: Int,
        lastIndexedTrueOptions: Array<Int>
    ): QuestionChoices {

        val globalOptions = ArrayList<Array<String>>()
        val cList = ArrayList<Array<Int>>()
        val noteSet = relTrueArr.toMutableList()

        val slotSwars = ArrayList<String>()
        for (k in 0 until slot.length()) {
            slotSwars.add(slot.get(k).toString())
        }

        var correctAnswer: Int
        if (mTh <= slot.length()) {
            // Filler positions of the skipped true swars; those swars leave the answer
            val fillerIndexes = ArrayList<Int>()
            if (lastIndexedTrueOptions.size >= 0) {
                // Skips apply only while fewer positions are skipped than there are true swars, so
                // the answer keeps at least one swar. With true A, B, C, D and skip [3], D is
                // removed and A, B, C is the answer for n = 3. D's filler index is recorded, or -1
                // if D is not a filler swar.
                if (lastIndexedTrueOptions.size < noteSet.size) {
                    for (k in lastIndexedTrueOptions.indices) {
                        fillerIndexes.add(slotSwars.indexOf(relTrueArr[lastIndexedTrueOptions[k]]))
                        noteSet.removeAt(lastIndexedTrueOptions[k])
                    }
                }
            }
            noteSet.joinToString("-") { it }

            // Each pick gets the combinations chosen so far and the filler indexes of the skipped
            // swars.
            for (j in 0 until mTh) {
                cList.add(
                    NotationHelper.pickRandomSequence(
                        slot.length(),
                        n,
                        false,
                        cList,
                        fillerIndexes
                    )
                )
            }

            for (fp in cList.indices) {
                val options = ArrayList<String>()
                for (k in 0 until n) {
                    options += slot.get(cList[fp][k]).toString()
                }
                globalOptions.add(options.toTypedArray())
            }

            // contentEquals compares in order, so an option is the answer only if it holds
            // noteSet's swars in the same order. Otherwise a random option is overwritten with
            // noteSet.
            correctAnswer = if (globalOptions.size != 0 && noteSet.isNotEmpty())
                globalOptions.indexOfFirst { it.contentEquals(noteSet.toTypedArray()) }
            else
                -1
            if (correctAnswer == -1) {
                correctAnswer = (0 until mTh).random()
                globalOptions[correctAnswer] = noteSet.toTypedArray()
            }
        } else {
            correctAnswer = -1
        }
        return QuestionChoices(globalOptions, correctAnswer)
    }
}
