/*
 * Holds one timed note with pitch, duration, start time, velocity, string and a starting flag, and
 * compares notes by value over all six fields. Only the pitch is final; the rest can change
 * directly or through the time and note-on accessors.
 */
package app.model;

public final class NoteEvent {
    public int duration;
    public final int note;
    public boolean startingNote;
    public long startTime;
    public int string;
    public int velocity;

    /**
     * The arguments come in a different order from the fields: note, duration, start time,
     * velocity, string, then the starting flag.
     */
    public NoteEvent(int note2, int duration2, long startTime2, int velocity2, int string2, boolean startingNote2) {
        this.note = note2;
        this.string = string2;
        this.startTime = startTime2;
        this.velocity = velocity2;
        this.duration = duration2;
        this.startingNote = startingNote2;
    }

    // The names the recorder uses: time is startTime, isNoteOn is startingNote, channel is string.
    public long getTime() {
        return this.startTime;
    }

    public void setTime(long time) {
        this.startTime = time;
    }

    public boolean isNoteOn() {
        return this.startingNote;
    }

    public void setNoteOn(boolean noteOn) {
        this.startingNote = noteOn;
    }

    public int getChannel() {
        return this.string;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteEvent)) {
            return false;
        }
        NoteEvent noteEvent = (NoteEvent) obj;
        return this.note == noteEvent.note && this.string == noteEvent.string && this.startTime == noteEvent.startTime && this.velocity == noteEvent.velocity && this.duration == noteEvent.duration && this.startingNote == noteEvent.startingNote;
    }

    /**
     * Every field that equals checks feeds the hash, so changing an event while it is a key in a
     * hash-based collection makes it unfindable; with all numbers zero and startingNote true, the
     * hash is 1.
     */
    public int hashCode() {
        int hashCode = ((((((((this.note * 31) + this.string) * 31) + Long.hashCode(this.startTime)) * 31) + this.velocity) * 31) + this.duration) * 31;
        boolean z = this.startingNote;
        if (z) {
            z = true;
        }
        return hashCode + (z ? 1 : 0);
    }

    /**
     * Duration and velocity are left out, giving for example "Note 60- for 2 was started at 1000.
     * Is Starting note: true".
     */
    public String toString() {
        super.toString();
        StringBuilder builder = new StringBuilder("Note ");
        builder.append(this.note);
        builder.append("- for ");
        builder.append(this.string);
        builder.append(" was started at ");
        builder.append(this.startTime);
        builder.append(". Is Starting note: ");
        builder.append(this.startingNote);
        return builder.toString();
    }
}
