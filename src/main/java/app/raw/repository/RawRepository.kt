package app.raw.repository

import android.content.Context
import android.os.Build
import android.util.Log
import app.analytics.db.Ralrorix
import app.analytics.db.QSetDao
import app.analytics.db.Question
import app.analytics.db.QuestionDao
import app.generator.AssetDatabaseHelper
import app.generator.EncryptedPrefs
import app.generator.NotationHelper
import app.generator.SargamHolder
import app.generator.SoundHolder
import app.model.GuessType
import app.util.unzip
import com.google.gson.Gson
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

/**
 * Holds the asset extraction and clean-up steps as a singleton, so the caches below are shared by
 * every caller for the life of the process.
 */
object RawRepository  {

    var sargamCache: JSONArray? = null
    var hraagaCache: JSONArray? = null
    /**
     * Keyed by quiz type and filled only by cacheSatJson with the raw values from sat.json. Values
     * are typed Any, so readers must cast each entry to the JSON type they expect.
     */
    var levelCache: HashMap<GuessType, Any> = HashMap(3)

    /**
     * Returns false when the target is missing. Otherwise it returns true only when the target is
     * gone, and, if recursive, everything under it too. Both name parts are joined as strings, so
     * ("/tpr/", "") resolves to the tpr folder under the base directory.
     */
    fun deleteAssetFiles(context: Context?, hhh: String?, json: String?, recursive: Boolean): Boolean{
        // On API 21 and up the no-backup directory is used, which Android excludes from automatic
        // backup; older devices fall back to filesDir. writeAssetFile and isTanpuraPresent pick
        // the same base, so all three agree on paths.
        val file: File = (if (Build.VERSION.SDK_INT >= 21) { // No Backup:
            context!!.noBackupFilesDir
        } else {
            context!!.filesDir
        }
                )
        val file2 = File(file, hhh+json)
        if(file2.exists()){

            // writeAssetFile leaves the files it writes at mode 440. This restores owner write
            // access before the delete.
            Runtime.getRuntime().exec("chmod 755 "+file2.getAbsoluteFile())
            var deleted = false

            if(recursive) {
                deleted = true
                // walkBottomUp visits children before their folder, so each directory is already
                // empty when it is deleted. A failed delete only counts as a failure if the entry
                // still exists afterwards.
                for (f in file2.walkBottomUp()) {
                    if (!f.delete() && f.exists())
                        deleted = false
                }
            }else
                deleted = file2.delete()
            return deleted
        }else return false
    }

    /**
     * JSONObject.get throws if any of the three keys is absent. Entries put before that point stay
     * in the cache.
     */
    fun cacheSatJson(ctxt: Context) {

        val sndHandler: AssetDatabaseHelper = AssetDatabaseHelper.getInstance(ctxt, false)
        val satContent: String = sndHandler.readFileAsString(ctxt, "sat.json")
        val JObjOfJOB = JSONObject(satContent)
        levelCache.put(GuessType.GUESS_RELATIVE_NOTE, JObjOfJOB.get("relativeNoteSets"))
        levelCache.put(GuessType.GUESS_SWAR_AQ, JObjOfJOB.get("audioQuestionLevels"))
        levelCache.put(GuessType.GUESS_SWAR_AA, JObjOfJOB.get("audioOptionLevels"))
    }

    /**
     * Syncs extracted files with the ResData table. The first query finds which row of each
     * versioned data set is in use. The second writes in-use content to disk and removes files and
     * database rows left from sets no longer in use. Row clean-up runs in background coroutines
     * that this method does not wait for.
     */
    fun ensureAssets(ctxt: Context){

        val dbHelper = AssetDatabaseHelper.getInstance(ctxt, true)

        // SoundHolder stores the in-use ids. It is set before the loops so the getInt and putValue
        // calls below, which go through a nullable getInstance, reach a real store.
        if(SoundHolder.getInstance() == null)
            SoundHolder.setInstance(EncryptedPrefs(ctxt))

        val query = "SELECT  * FROM ResData WHERE inuse=1"

        Log.e("query", query)
        val expectResCur = dbHelper.database.rawQuery(query, null)
        // -1 stays when no in-use row of that name exists, so any stored id other than -1 differs
        // and the clean-up below runs. If several in-use rows share a name, the last one read
        // wins.
        var newHraagaId = -1
        var newEtqaId= -1
        var newCraagaId = -1
        var id : Int = -1

        // Remember the ids of the data sets that are currently in use
        try {
            println("expectResCur.count: "+expectResCur.getCount())
            if (expectResCur.moveToFirst()) {
                do {
                    val currentName: String = expectResCur.getString(expectResCur.getColumnIndex("dataname"))
                    val currentId = expectResCur.getInt(expectResCur.getColumnIndex("id"))
                    when (currentName) {
                        "hraaga" -> newHraagaId = currentId
                        "etqa" -> newEtqaId = currentId
                        "craga" -> newCraagaId = currentId
                    }

                } while (expectResCur.moveToNext())
            }
        }catch (e: Exception){
            // A failure here leaves the remaining ids at -1, so the second pass treats those sets
            // as changed.
            e.printStackTrace()
        } finally {
            expectResCur.close()
        }

        // Ascending order puts rows with inuse=0 first, so stale files are deleted before in-use
        // content is written. writeAssetFile skips files that already exist, so this order is what
        // lets a new set replace an old one under the same file name.
        val qry = "SELECT  * FROM ResData ORDER BY inuse"

        Log.e("query", qry)
        val cursor = dbHelper.database.rawQuery(qry, null)

        try {
            if (cursor.moveToFirst()) {
                do {
                    val dataName: String = cursor.getString(cursor.getColumnIndex("dataname"))
                    val whlCon: ByteArray = cursor.getBlob(cursor.getColumnIndex("wholecontent"))
                    val inUse = cursor.getInt(cursor.getColumnIndex("inuse")) != 0
                    // Kept in the outer variable because both branches use it: as the id recorded
                    // on write, and as the getInt default below.
                    id = cursor.getInt(cursor.getColumnIndex("id"))
                    if(inUse){

                        when (dataName) {
                            "hraaga" -> {
                                // Example: the stored hraagaInuse is 3, the old row has id 3 and
                                // the in-use row has id 5. The old row comes first, and since 3
                                // differs from 5, hhh.json is deleted. Here the file is then
                                // absent, so it is rewritten and 5 is stored. On the next call 5
                                // equals 5 and the file is kept.
                                writeAssetFile(ctxt, whlCon, "hhh", ".json", id)
                            }
                            "puratan" -> {
                                // Only one known file inside the archive decides presence.
                                // writeAssetFile returns an existing tpr.zip untouched, so that
                                // zip is unzipped again whenever the mp3 is missing.
                                if(!isTanpuraPresent(ctxt))
                                    writeAssetFile(ctxt, whlCon, "tpr", ".zip").unzip(null, false)

                            }
                            "etqa" -> {
                                    writeAssetFile(ctxt, whlCon, "sat", ".json", id)
                            }
                            "craga" -> {
                                writeAssetFile(ctxt, whlCon, "ccc", ".json", id)
                            }
                            else -> {
                                when{
                                    // Matched without regard to case. The file keeps the row's own
                                    // spelling and has no extension.
                                    dataName.equals("nd", ignoreCase = true) -> {
                                        writeAssetFile(ctxt, whlCon, dataName, "")
                                    }
                                    dataName.equals("rec", ignoreCase = true) -> {
                                        extractRecording(ctxt, whlCon, dataName)
                                    }
                                    dataName.equals("midi", ignoreCase = true) -> {
                                        // MIDI data is not extracted here
                                    }
                                    else ->
                                    {
                                        // In-use rows with unrecognized names are only logged;
                                        // nothing is written.
                                        println("Unknown data saved inside DB")
                                    }
                                }

                            }
                        }
                    }else{
                            when (dataName) {
                                "hraaga" -> {
                                    // With no stored value, the default is this row's own id. When
                                    // ids are unique, that cannot equal the in-use row's id, so a
                                    // first run also cleans up.
                                    val newCorpus: Int? = SoundHolder.getInstance()?.getInt("hraagaInuse",id)
                                    if(newCorpus == null || newCorpus != newHraagaId){
                                        deleteAssetFiles(ctxt, "hhh", ".json", false)
                                        // The delete runs on a GlobalScope coroutine, so it can
                                        // finish after ensureAssets returns and after the asset
                                        // database is closed. It uses AllDatabase, not dbHelper.
                                        GlobalScope.launch {

                                            // Reads one row only to test whether the table holds
                                            // data before clearing it.
                                            val hr: Ralrorix? = AllDatabase.getInstance(ctxt)?.ralrorixDao()?.getFirstRalrorix()
                                            if (hr != null) {
                                                println("=====$$$$$$$$$$=====")
                                                println("=====$$$$$ DELETE HRAAGAS HAPPENED $$$$$=====")

                                                AllDatabase.getInstance(ctxt)?.ralrorixDao()?.deleteAll()
                                            }

                                        }



                                    }
                                }
                                "puratan" -> {
                                    // Runs for every stale puratan row with no id check, removing
                                    // both the zip and the extracted tpr folder. An in-use puratan
                                    // row later in the cursor then finds the mp3 missing and
                                    // extracts again.
                                    deleteAssetFiles(ctxt, "tpr", ".zip", false)

                                    deleteAssetFiles(ctxt, "/tpr/", "", true)

                                }
                                "etqa" -> {
                                    val newCorpus: Int? = SoundHolder.getInstance()?.getInt("etqaInuse",id)
                                    if(newCorpus == null || newCorpus != newEtqaId) {
                                        deleteAssetFiles(ctxt, "sat", ".json", false)

                                        GlobalScope.launch {
                                            val firstQuestion: Question? = AllDatabase.getInstance(ctxt)?.questionDao()?.getFirstQuestion()
                                            // With no stored questions, the saved fragment states
                                            // and the tables are left as they are.
                                            if (firstQuestion == null)
                                                return@launch

                                            // Reset the saved QA/AA fragment states
                                            SargamHolder.setInstance("sargamETSharedPref")

                                            // The preference file name is whatever SargamHolder
                                            // holds after the setInstance call above, so that call
                                            // must come first.
                                            val clearQAPref = ctxt.getSharedPreferences(SargamHolder.getInstance(), Context.MODE_PRIVATE).edit()
                                            val emptyQAValues = arrayOf<Boolean?>()

                                            val gson = Gson()
                                            // Gson writes an empty array as "[]", so both saved
                                            // state lists are reset to empty rather than removed.
                                            val jsonQAFS = gson.toJson(emptyQAValues)

                                            clearQAPref.putString("QAFragStates", jsonQAFS) // Storing the JSON string as a single value
                                            clearQAPref.apply()

                                            val clearAAPref = ctxt.getSharedPreferences(SargamHolder.getInstance(), Context.MODE_PRIVATE).edit()
                                            val emptyAAValues = arrayOf<Boolean?>()

                                            val gson2 = Gson()
                                            val jsonAAFS = gson2.toJson(emptyAAValues)

                                            clearAAPref.putString("AAFragStates", jsonAAFS) // Storing the JSON string as a single value
                                            clearAAPref.apply()

                                            // The cast throws inside the coroutine if the database
                                            // or the DAO comes back null, and the later deletes
                                            // are then skipped.
                                            val qd: QuestionDao = AllDatabase.getInstance(ctxt)?.questionDao() as QuestionDao
                                            qd.deleteAll()
                                            val qSetDao: QSetDao = AllDatabase.getInstance(ctxt)?.qsetDao() as QSetDao
                                            qSetDao.deleteAll()
                                            AllDatabase.getInstance(ctxt)?.lastLeftDao()?.deleteAll()
                                        }
                                    }
                                }

                                "craga" -> {
                                    val newCorpus: Int? = SoundHolder.getInstance()?.getInt("craagaInuse",id)
                                    if(newCorpus == null || newCorpus != newCraagaId) {
                                        deleteAssetFiles(ctxt, "ccc", ".json", false)
                                        GlobalScope.launch {

                                            // The raga and melakarta tables are cleared together,
                                            // and only when at least one raga row exists.
                                            val craga = AllDatabase.getInstance(ctxt)?.ragaDao()?.getFirst()
                                            if (craga != null) {
                                                AllDatabase.getInstance(ctxt)?.ragaDao()?.deleteAll()
                                                AllDatabase.getInstance(ctxt)?.melakartaDao()?.deleteAll()
                                            }
                                        }
                                    }
                                }
                                else -> {

                                    // Every other stale name ends here, including nd, rec and
                                    // midi. The file named exactly like the row is deleted, and
                                    // all instrument sounds are cleared if any exist.
                                    deleteAssetFiles(ctxt, dataName, "", false)

                                    GlobalScope.launch {

                                        val numInstrums: Int = AllDatabase.getInstance(ctxt)!!.instrumentSoundDao()!!
                                            .getTotalEntries()
                                        if (numInstrums != 0) {
                                            AllDatabase.getInstance(ctxt)!!.instrumentSoundDao()!!
                                                .deleteSounds();
                                        }
                                    }


                                }
                            }

                    }

                } while (cursor.moveToNext())
            }
        }catch (e: Exception){
            // An exception ends the loop, so rows after the failing one are not handled on this
            // call.
            e.printStackTrace()
        } finally {
            cursor.close()
            // Closes the asset helper's database even after a failure. The launched coroutines do
            // not use it.
            dbHelper.closeDatabase()
        }

    }

    /**
     * Writes only when the file is missing, and returns the file in either case. For sat, hhh and
     * ccc it records the row id on write, so the stored id names the set whose content was
     * written. Other names ignore id, which defaults to -1.
     */
    fun writeAssetFile(context: Context?, wholecontent: ByteArray, dataName: String?, extnsn: String, id: Int = -1): File {
        val file: File = (if (Build.VERSION.SDK_INT >= 21) { // No Backup:
            context!!.noBackupFilesDir
        } else {
            context!!.filesDir
        }
                )
        val file2 = File(file, dataName+extnsn)
        if(!file2.exists()){
            val fos = FileOutputStream(file2)
            fos.write(wholecontent)
            fos.close()

            when(dataName){
                "sat" -> SoundHolder.getInstance()?.putValue("etqaInuse", id)
                "hhh" -> SoundHolder.getInstance()?.putValue("hraagaInuse", id)
                "ccc" -> SoundHolder.getInstance()?.putValue("craagaInuse", id)
            }
            // set read-only permissions on the written file
            Runtime.getRuntime().exec("chmod 440 "+file2.getAbsoluteFile())
        }
        return file2
    }

    fun extractRecording(context: Context?, whlCon: ByteArray, instrumName: String) {
        // A null here means SoundHolder is not set, and then nothing is extracted.
        val unTarBack = SoundHolder.getInstance()?.getBoolean("plotRecExtracted"+instrumName,false)
        if(unTarBack != null && !unTarBack){
            // Unlike the other writers, this uses the files folder of the app data directory
            // rather than the no-backup directory.
            val dirPath: String = context?.getApplicationInfo()?.dataDir + "/files/"
            val file = File(dirPath, instrumName+".zip")
            if(!file.exists()){
                // On a first start the files folder may not exist yet.
                file.parentFile?.mkdirs()
                val fos = FileOutputStream(file)
                fos.write(whlCon)
                fos.close()
                // The zip is deleted after unpacking and the flag is then set, so later calls skip
                // the recording even though the zip is gone. If the zip already exists on entry,
                // nothing happens and the flag stays false.
                file.unzip(null, true)
                file.delete()
                //finally, save flag and "delete" the tarball
                SoundHolder.getInstance()?.putValue("plotRecExtracted"+instrumName, true)
            }

        }

    }

    fun extractMidi(whlCon: ByteArray, instrumName: String) {
        // If this returns null, File treats the parent as absent and the zip path becomes
        // relative.
        val midiRootPath: String? =  NotationHelper.getDroneDirPath()
        val file = File(midiRootPath, instrumName + ".zip")
        if (!file.exists()) {
            val fos = FileOutputStream(file)
            fos.write(whlCon)
            fos.close()
            file.unzip(null, true)
            file.delete()
            // File.delete removes a folder only when it is empty, so this succeeds only if the
            // named entry is a file or an empty folder.
            File(midiRootPath, instrumName).delete()

        }
        // Set even when the zip already existed and nothing was unpacked.
        SoundHolder.getInstance()?.putValue("midiExtracted", true)
    }


    /**
     * Checks a single mp3 under tpr/puratan in the same base directory that deleteAssetFiles and
     * writeAssetFile use.
     */
    fun isTanpuraPresent(ctxt: Context): Boolean{
        val file: File = (if (Build.VERSION.SDK_INT >= 21) { // No Backup:
            ctxt.noBackupFilesDir
        } else {
            ctxt.filesDir
        }
                )
        val tanpuraFile = File(file, "/tpr/puratan/tanpura_a.mp3")
        return tanpuraFile.exists()
    }

}
