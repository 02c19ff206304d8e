/*
 * Holds one blocker-group record: a BlockerGroupDate plus a happened count, a limit, two flags and
 * three optional timestamps. It is Serializable, and BlockerGroupCallable fills a no-arg instance
 * from each database row. The other constructor takes its starting values from arguments, and bits
 * in a mask swap three of those arguments for fixed defaults.
 */
package app.analytics.db;

import app.model.ActionType;

import java.io.Serializable;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class BlockerGroupComposite implements Serializable {
    public BlockerGroupDate blocker;
    public boolean blocking;
    public boolean dailyLimit;
    public Date createdDate;
    public int happenedCount;
    public Date lastModified;
    public int maxLimit;
    public Date rewShownTime;

    /**
     * The blocker starts as a placeholder, and its group, day, month and year are then overwritten
     * in place with the arguments.
     */
    public BlockerGroupComposite(ActionType actionType, int day, int month, int year, int happenedCount,
            boolean dailyLimit, boolean blocking, int mask) {
        Intrinsics.checkParameterIsNotNull(actionType, "whichGroup");
        // bits of mask select the default values for happenedCount, dailyLimit and blocking
        int count = (mask & 0x10) != 0 ? 0 : happenedCount;
        // For example, mask 0x30 forces happenedCount to 0 and dailyLimit to true, while blocking
        // keeps the value passed in because bit 0x40 is clear.
        boolean isDailyLimit = (mask & 0x20) != 0 ? true : dailyLimit;
        boolean isBlocking = (mask & 0x40) != 0 ? false : blocking;
        // Going by the argument order BlockerGroupCallable uses (group, year, month, day), the
        // placeholder is year 1, month 0, day 0.
        BlockerGroupDate blockerDate = this.blocker = new BlockerGroupDate(ActionType.PITCHPLOTTER_USAGETIP, 1, 0, 0);
        this.dailyLimit = true;
        Intrinsics.checkParameterIsNotNull(actionType, "<set-?>");
        blockerDate.blockerGrp = actionType;
        BlockerGroupDate blocker = this.blocker;
        blocker.day = day;
        blocker.year = year;
        blocker.month = month;
        this.happenedCount = count;
        maxLimit = maxLimit;
        this.dailyLimit = isDailyLimit;
        this.blocking = isBlocking;
    }

    @Override
    public String toString() {
        // The last part of the string is the milliseconds elapsed since rewShownTime, measured
        // against System.currentTimeMillis().
        Date date = this.rewShownTime;
        long rewardTime;
        if (date != null) {
            if (date == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            rewardTime = date.getTime();
        } else {
            // With no reward time the elapsed value is measured from 0, so it equals the current
            // epoch milliseconds.
            rewardTime = 0L;
        }
        return new StringBuilder("bgComposite.blockerGrp:").append(this.blocker.blockerGrp).append(", createdDate: ")
                .append(this.createdDate).append(",  happenedCount:").append(this.happenedCount)
                .append(", \nrewShownTime: ").append(this.rewShownTime).append(", lastModified: ")
                .append(this.lastModified).append(", TIME SINCE REWARD; ")
                .append(System.currentTimeMillis() - rewardTime).toString();
    }

    /**
     * This is the constructor BlockerGroupCallable uses. It leaves happenedCount and maxLimit at
     * 0, blocking false and the dates null until the row values are copied in.
     */
    public BlockerGroupComposite() {
        this.blocker = new BlockerGroupDate(ActionType.PITCHPLOTTER_USAGETIP, 1, 0, 0);
        this.dailyLimit = true;
    }
}
