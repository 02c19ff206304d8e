package app.generator

import app.model.TuningSystem

/**
 * The notation systems in use (the app-wide one, the Hindustani and the Carnatic centre's) and
 * the note names shared by the modules.
 */
object AudioDefaults {
    @JvmField val defaultNotationEnum = TuningSystem.HINDUSTANI_SYSTEM_3.code
    @JvmField val defaultCarnaticNotation = TuningSystem.CARNATIC_SYSTEM_1.code

    /** The notation chosen on the home screen. */
    @JvmField var currentNotation = defaultNotationEnum
    /** The Hindustani raga centre's notation. */
    @JvmField var notationEnum = defaultNotationEnum
    /** The Carnatic raga centre's notation. */
    @JvmField var carnaticNotationEnum = defaultCarnaticNotation

    // other names the modules use for these
    var defaultTuningCode: Int by this::currentNotation
    var notationSystem: Int by this::currentNotation

    /** The twelve scales, from C; also the absolute note names. */
    @JvmField val scaleNames = arrayOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")
    @JvmField val noteNames = scaleNames
    @JvmField val pitchNames = scaleNames
    @JvmField val defaultNotes = scaleNames

    /** The 36 swar codes the questions and ragas are written in (three octaves from "sl"). */
    @JvmField val noteSymbols = NotationHelper.getAllNoteNames(TuningSystem.HINDUSTANI_SYSTEM_1.code)

    /** Folder of the app's files on external storage. */
    const val basePath = "SaatSurveer"
}
