package app.analytics.db;

import app.model.GuessType;

import java.io.Serializable;

/**
 * Analytics entry for a guess group.
 */
@SuppressWarnings("unused")
public final class NoteAnalytics implements Serializable {

    public String timestamp;

    public String mode;

    public String source;

    public String device;

    public String details;

    /**
     * These are boxed and may be null; the constructor stores them unchecked.
     */
    public Integer correctCount, wrongCount, skipped;

    public boolean completedFully;

    public int durationSec;

    public int attempts;

    public GuessType guessGroup;

    /**
     * Every argument is stored as given, with no checks.
     */
    public NoteAnalytics(
            GuessType guessGroup,
            String timestamp,
            String mode,
            String source,
            String device,
            String details,
            Integer correctCount,
            Integer wrongCount,
            Integer skipped,
            boolean completedFully,
            int durationSec,
            int attempts) {
        this.timestamp = timestamp;
        this.guessGroup = guessGroup;
        this.mode = mode;
        this.source = source;
        this.device = device;
        this.details = details;

        this.correctCount = correctCount;
        this.wrongCount = wrongCount;
        this.skipped = skipped;

        this.completedFully = completedFully;
        this.durationSec = durationSec;
        this.attempts = attempts;
    }

    @Override
    public String toString() {
        // Fixed text; no field of the entry appears in it.
        return "EveryNoteAnalytics 0";
    }
}
