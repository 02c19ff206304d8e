package app.analytics.db

import app.generator.InstrumentType
import jp.kshoji.javax.sound.midi.Patch

/**
 * A row of the InstrumSounds table, with the defaults of InstrumSounds' mask constructor as named
 * parameters.
 */
class InstrumentSounds(
    velocityFileName: String, code12: Patch?, sfInstrumentName: String, displayName: String,
    imageName: String = "no_img_missing", imageId: Int = -1, isEnabled: Boolean = true, displaySequence: Float = 5.5f,
    playableKeyMin: Int = 54, playableKeyMax: Int = 89, availableKeyMin: Int = 54, availableKeyMax: Int = 89,
    classification: String = InstrumentType.WIND.name, isIndian: Boolean = false, centerKey: Int = 72,
    frequencyOfUse: Int = 0, vidUrls: Array<String>? = arrayOf()
) : InstrumSounds(
    velocityFileName, code12, sfInstrumentName, displayName, imageName, imageId, isEnabled, displaySequence,
    playableKeyMin, playableKeyMax, availableKeyMin, availableKeyMax, classification, isIndian, centerKey,
    frequencyOfUse, vidUrls
)
