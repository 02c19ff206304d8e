/*
 * Holds a month and a year pair, as a value object whose equals, hashCode and toString use only
 * those two fields. It is the result type of RalrorixMarker.getLowestMonthAndYear.
 */
package app.analytics.db;

public final class LowestMonthYear {
    public int month;
    public int year;

    public LowestMonthYear(int month, int year) {
        this.month = month;
        this.year = year;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LowestMonthYear) {
                LowestMonthYear lowestMonthYear = (LowestMonthYear) obj;
                if (this.month == lowestMonthYear.month) {
                    if (this.year == lowestMonthYear.year) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is month times 31 plus year, so month 3 with year 7 gives 100. Different pairs
        // can share a hash, such as (0, 31) and (1, 0), and equals still tells them apart.
        return (this.month * 31) + this.year;
    }

    @Override
    public String toString() {
        return new StringBuilder("LowestMMYY(month=").append(this.month).append(", year=").append(this.year).append(")").toString();
    }
}
