/*
 * Value object for a save in progress, holding a file name, a progress percentage and a
 * notification id. Equality, hashing and the text form cover all three fields.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class SaveProgressTracking {
  public String fileNm;
  public int progressPrcnt;
  public int notifId;

  public SaveProgressTracking(String fileNm, int progressPrcnt, int notifId) {
    // Only the name is null-checked; progress and id accept any int, with no 0–100 range enforced.
    Intrinsics.checkNotNullParameter(fileNm, "fileNm");
    this.fileNm = fileNm;
    this.progressPrcnt = progressPrcnt;
    this.notifId = notifId;
  }

  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once; otherwise the name, progress and id must all match.
    if (this != other) {
      if (other instanceof SaveProgressTracking) {
        SaveProgressTracking that = (SaveProgressTracking) other;
        if (Intrinsics.areEqual((Object) this.fileNm, (Object) that.fileNm) && this.progressPrcnt == that.progressPrcnt && this.notifId == that.notifId) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    String name = this.fileNm;
    // Folds the fields as (h(name)*31 + progress)*31 + id; for example, progress 50 and id 7 give
    // (h*31+50)*31+7. The fields are public and mutable, so changing one after storing the object
    // in a hash set changes its hash.
    int result = (name != null ? name.hashCode() : 0) * 31;
    int part = this.progressPrcnt;
    result = (result + part) * 31;
    part = this.notifId;
    return result + part;
  }

  @Override
  public String toString() {
    return new StringBuilder("SaveProgressTracking(fileNm=").append(this.fileNm).append(", progressPrcnt=").append(this.progressPrcnt)
        .append(", notifId=").append(this.notifId).append(")").toString();
  }
}
