/*
 * Pairs an instrument name with a count and gives them value equality. equals compares both the
 * count and the name, and two null names count as equal.
 */
package app.analytics.db;

import kotlin.jvm.internal.Intrinsics;

public final class InstrumentCount {
        public int count;

        public String instrument;

        public InstrumentCount(int countI, String instrument) {
                count = countI;
                this.instrument = instrument;
        }

        @Override
        public boolean equals(Object o) {
                if (this != o) {
                        if (o instanceof InstrumentCount) {
                                InstrumentCount other = (InstrumentCount)o;
                                if (this.count == other.count && Intrinsics.areEqual((Object)this.instrument, (Object)other.instrument)) {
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
                String name = this.instrument;
                // Unlike the usual order, the count is the term multiplied by 31. For example,
                // count 2 with a null name gives 0 + 62 = 62.
                return (name != null ? name.hashCode() : 0) + this.count * 31;
        }

        @Override
        public String toString() {
                // The count is labelled countI, which is the constructor parameter name.
                return "InstrumentCountPojo(countI=" + this.count + ", instrument=" + this.instrument + ")";
        }
}
