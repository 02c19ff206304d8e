/*
 * Value key that pairs an ActionType with a year, month and day. equals and hashCode both cover
 * all four fields, so equal keys land in the same hash bucket when instances are used in maps or
 * sets. The fields are public and mutable, so a key changed after it is stored in a hash-based
 * collection can no longer be found.
 */
package app.analytics.db;

import app.model.ActionType;

import kotlin.jvm.internal.Intrinsics;

public final class BlockerGroupDate {
        public ActionType blockerGrp;

        public int year;

        public int month;

        public int day;

        public BlockerGroupDate(ActionType grpName, int year, int month, int day) {
                this.blockerGrp = grpName;
                this.year = year;
                this.month = month;
                this.day = day;
        }

        @Override
        public boolean equals(Object o) {
                if (this != o) {
                        if (o instanceof BlockerGroupDate) {
                                BlockerGroupDate other = (BlockerGroupDate) o;
                                if (Intrinsics.areEqual(this.blockerGrp, other.blockerGrp) &&
                                                this.year == other.year && this.month == other.month &&
                                                this.day == other.day) {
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
                ActionType group = this.blockerGrp;
                // A null group contributes 0. For example, a null group with year 1, month 2 and
                // day 3 gives ((0*31+1)*31+2)*31+3 = 1026.
                return (((group != null ? group.hashCode() : 0) * 31 + this.year) *
                        31 + this.month) * 31 + this.day;
        }

        @Override
        public String toString() {
                // Prints the label BlockerGrpComposite, not the class name.
                return "BlockerGrpComposite(blockerGrp=" + this.blockerGrp + ", year=" + this.year +
                        ", month=" + this.month + ", day=" + this.day + ")";
        }
}
