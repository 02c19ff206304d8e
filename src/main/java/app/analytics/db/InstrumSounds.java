/*
 * Serializable record of one instrument's settings: a velosityFN string, a code12 Patch, names, an
 * image, an enabled flag, an ordering number, two key ranges, a classification and video links.
 * The first constructor stores every argument as given. The second chooses, for each tested bit of
 * a mask, a fixed default in place of the matching argument, then delegates to the first. equals,
 * hashCode and toString cover every field except recordNumber.
 */
package app.analytics.db;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import app.generator.InstrumentType;
import jp.kshoji.javax.sound.midi.Patch;

public class InstrumSounds implements Serializable {
  /**
   * Neither constructor sets recordNumber, so it stays 0 until assigned. It also takes no part in
   * equality, hashing or printing.
   */
  public int recordNumber;
  public String velosityFN;
  public Patch code12;
  public String sfInstrumentName;
  public String displayName;
  public String imageName;
  public int imageID;
  public boolean isEnabled;
  public float sequenceNo;
  public int playableKeyMin;
  public int playableKeyMax;
  public int availableKeyMin;
  public int availableKeyMax;
  public String classification;
  public boolean isIndian;
  public int midOctaveStartKey;
  public int frequencyOfUse;
  /**
   * The array is stored as passed, not copied, so any caller holding the same array sees later
   * changes to it.
   */
  public String[] vidUrls;

  public InstrumSounds(String velosityFN, Patch code12,
                       String sfInstrumentName, String displayName, String imageName, int imageID, boolean isEnabled,
                       float sequenceNo, int playableKeyMin, int playableKeyMax,
                       int availableKeyMin, int availableKeyMax,
                       String classification, boolean isIndian, int midOctaveStartKey, int frequencyOfUse,
                       String[] vidUrls) {
    this.velosityFN = velosityFN;
    this.code12 = code12;
    this.sfInstrumentName = sfInstrumentName;
    this.displayName = displayName;
    this.imageName = imageName;
    this.imageID = imageID;
    this.isEnabled = isEnabled;
    this.sequenceNo = sequenceNo;
    this.playableKeyMin = playableKeyMin;
    this.playableKeyMax = (playableKeyMax);
    this.availableKeyMin = availableKeyMin;
    this.availableKeyMax = availableKeyMax;
    this.classification = classification;
    this.isIndian = isIndian;
    this.midOctaveStartKey = midOctaveStartKey;
    this.frequencyOfUse = frequencyOfUse;
    this.vidUrls = vidUrls;
  }

  /**
   * Bits 0x10 through 0x10000 each select one argument, from imageName to vidUrls in order. Bits
   * below 0x10 are never tested, so the first four arguments always pass through. For example, a
   * mask of 0x300 keeps every argument except playableKeyMin, which becomes 54, and
   * playableKeyMax, which becomes 89. A mask of 0x10000 replaces vidUrls with a new empty array.
   */
  public InstrumSounds(String velosityFN, Patch code12,
                       String sfInstrumentName, String displayName, String imageName, int imageID, boolean isEnabled,
                       float sequenceNo, int playableKeyMin, int playableKeyMax,
                       int availableKeyMin, int availableKeyMax,
                       String classification, boolean isIndian, int midOctaveStartKey, int frequencyOfUse,
                       String[] vidUrls, int defaultsMask) {
    // every bit set in defaultsMask replaces the matching argument with its default value
    this(velosityFN, code12, sfInstrumentName, displayName,
        (defaultsMask & 0x10) != 0 ? "no_img_missing" : imageName,
        (defaultsMask & 0x20) != 0 ? -1 : imageID,
        (defaultsMask & 0x40) != 0 ? true : isEnabled,
        (defaultsMask & 0x80) != 0 ? 5.5F : sequenceNo,
        (defaultsMask & 0x100) != 0 ? 54 : playableKeyMin,
        (defaultsMask & 0x200) != 0 ? 89 : playableKeyMax,
        (defaultsMask & 0x400) != 0 ? 54 : availableKeyMin,
        (defaultsMask & 0x800) != 0 ? 89 : availableKeyMax,
        (defaultsMask & 0x1000) != 0 ? InstrumentType.WIND.name() : classification,
        (defaultsMask & 0x2000) != 0 ? false : isIndian,
        (defaultsMask & 0x4000) != 0 ? 72 : midOctaveStartKey,
        (defaultsMask & 0x8000) != 0 ? 0 : frequencyOfUse,
        (defaultsMask & 0x10000) != 0 ? new String[0] : vidUrls);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof InstrumSounds) {
        InstrumSounds other = (InstrumSounds) o;
        // Float.compare treats NaN as equal to itself, unlike ==, and it agrees with the
        // floatToIntBits hash. vidUrls goes through Objects.equals, which compares arrays by
        // reference, so two separate arrays holding the same links make the objects unequal.
        if (Objects.equals(velosityFN, other.velosityFN) && Objects.equals(code12, other.code12)
            && Objects.equals(sfInstrumentName, other.sfInstrumentName)
            && Objects.equals(displayName, other.displayName)
            && Objects.equals(imageName, other.imageName) && imageID == other.imageID
            && isEnabled == other.isEnabled && Float.compare(sequenceNo, other.sequenceNo) == 0
            && playableKeyMin == other.playableKeyMin && playableKeyMax == other.playableKeyMax
            && availableKeyMin == other.availableKeyMin && availableKeyMax == other.availableKeyMax
            && Objects.equals(classification, other.classification) && isIndian == other.isIndian
            && midOctaveStartKey == other.midOctaveStartKey && frequencyOfUse == other.frequencyOfUse
            && Objects.equals(vidUrls, other.vidUrls)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step adds one field's hash and multiplies by 31, in the same field order that equals
    // checks. A null counts as 0, a boolean as 1 or 0, and the float by its bit pattern. vidUrls
    // is added last, hashed by content through Arrays.hashCode.
    int result = (velosityFN != null ? velosityFN.hashCode() : 0) * 31;
    result = (result + (code12 != null ? code12.hashCode() : 0)) * 31;
    result = (result + (sfInstrumentName != null ? sfInstrumentName.hashCode() : 0)) * 31;
    result = (result + (displayName != null ? displayName.hashCode() : 0)) * 31;
    result = ((result + (imageName != null ? imageName.hashCode() : 0)) * 31 + imageID) * 31;
    result = (result + (isEnabled ? 1 : 0)) * 31;
    result = (((((Float.floatToIntBits(sequenceNo) + result) * 31 + playableKeyMin) * 31 + playableKeyMax) * 31
        + availableKeyMin) * 31 + availableKeyMax) * 31;
    result = (result + (classification != null ? classification.hashCode() : 0)) * 31;
    result = (((result + (isIndian ? 1 : 0)) * 31 + midOctaveStartKey) * 31 + frequencyOfUse) * 31;
    return result + (vidUrls != null ? Arrays.hashCode(vidUrls) : 0);
  }

  @Override
  public String toString() {
    // Arrays.toString prints the link strings themselves rather than the array identity, and a
    // null array prints as "null".
    return new StringBuilder("InstrumSounds(velosityFN=").append(velosityFN).append(", code12=").append(code12)
        .append(", sfInstrumentName=").append(sfInstrumentName).append(", displayName=").append(displayName)
        .append(", imageName=").append(imageName).append(", imageID=").append(imageID)
        .append(", isEnabled=").append(isEnabled).append(", sequenceNo=").append(sequenceNo)
        .append(", playableKeyMin=").append(playableKeyMin).append(", playableKeyMax=").append(playableKeyMax)
        .append(", availableKeyMin=").append(availableKeyMin).append(", availableKeyMax=").append(availableKeyMax)
        .append(", classification=").append(classification).append(", isIndian=").append(isIndian)
        .append(", midOctaveStartKey=").append(midOctaveStartKey).append(", frequencyOfUse=").append(frequencyOfUse)
        .append(", vidUrls=").append(Arrays.toString(vidUrls)).append(")").toString();
  }
}
