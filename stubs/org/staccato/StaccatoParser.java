// Stand-in for JFugue's Staccato parser (org.staccato.StaccatoParser, not served): reads the music strings the app plays
// ("V0 I[Sitar] C5qa125 E5/0.15", "T120 ...", chords "C4o-+E4o-", ties "C4o-" / "C4-o", rests "Rq") into MIDI messages,
// each at its time in beats (quarter notes) from the start of the string.
package org.staccato;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;

import jp.kshoji.javax.sound.midi.Instrument;
import jp.kshoji.javax.sound.midi.MetaMessage;
import jp.kshoji.javax.sound.midi.MidiSystem;
import jp.kshoji.javax.sound.midi.MidiUnavailableException;
import jp.kshoji.javax.sound.midi.ShortMessage;

/**
 * Unlike JFugue's StaccatoParser, which reports to parser listeners, parse returns MIDI messages
 * with their start in beats, and an instance keeps its events and clocks between calls. Each voice
 * and layer has its own clock: a note token starts at it and moves it to the latest end among its
 * notes, so "C5q+E5h" advances two beats. A note is a letter (octave 5 if none, so C is 60), a
 * number or [n]. Its length is its letters summed, with a dot adding half, or /whole notes, and a
 * quarter if none is given. A '-' before the length drops the note-on and one after it drops the
 * note-off. Notes are shifted by transpose and held to 0 to 127, and a message that fails to build
 * is left out.
 */
public class StaccatoParser {
    /** Semitones added to every note played (a global of the app's copy of the library). */
    public static int transpose;

    private static final String DURATION_LETTERS = "whqistxo";
    private static final int[] LETTER_TO_SEMITONE = {9, 11, 0, 2, 4, 5, 7}; // A..G

    /** One message and its time in beats. */
    public static final class Event {
        public final double beat;
        public final MidiMessage message;

        Event(double beat, MidiMessage message) {
            this.beat = beat;
            this.message = message;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private final double[] time = new double[16 * 16]; // beats, per voice and layer
    private final int[] layers = new int[16];
    private int voice;

    public List<Event> parse(String music) {
        for (String token : music.trim().split("\\s+")) {
            if (token.isEmpty() || token.indexOf(':') >= 0 || token.startsWith("|")) {
                continue;
            }
            char kind = token.charAt(0);
            String rest = token.substring(1);
            if (kind == 'V' && rest.matches("\\d+")) {
                voice = Integer.parseInt(rest) & 15;
            } else if (kind == 'L' && rest.matches("\\d+")) {
                layers[voice] = Integer.parseInt(rest) & 15;
            } else if (kind == 'T' && rest.matches("\\d+")) {
                int microsPerBeat = 60_000_000 / Math.max(1, Integer.parseInt(rest));
                add(now(), meta(0x51, new byte[]{(byte) (microsPerBeat >> 16), (byte) (microsPerBeat >> 8), (byte) microsPerBeat}));
            } else if (kind == 'I') {
                instrument(rest.startsWith("[") ? rest.substring(1, rest.length() - 1) : rest);
            } else {
                chord(token);
            }
        }
        return events;
    }

    private double now() {
        return time[voice * 16 + layers[voice]];
    }

    /** "C4o-+E4o-": notes after '+' start together, after '_' when the one before ends. */
    private void chord(String token) {
        double start = now();
        double end = start;
        double previousEnd = start;
        int at = 0;
        while (at < token.length()) {
            int next = at;
            while (next < token.length() && token.charAt(next) != '+' && token.charAt(next) != '_') next++;
            double noteStart = at > 0 && token.charAt(at - 1) == '_' ? previousEnd : start;
            previousEnd = noteStart + note(token.substring(at, next), noteStart);
            end = Math.max(end, previousEnd);
            at = next + 1;
        }
        time[voice * 16 + layers[voice]] = end;
    }

    /** Adds one note or rest starting at start; returns its length in beats. */
    private double note(String s, double start) {
        int i = 0;
        int value = -1;
        boolean rest = s.startsWith("R");
        if (rest) {
            i = 1;
        } else if (s.startsWith("[")) {
            i = s.indexOf(']') + 1;
            value = Integer.parseInt(s.substring(1, i - 1));
        } else if (!s.isEmpty() && Character.isDigit(s.charAt(0))) {
            while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
            value = Integer.parseInt(s.substring(0, i));
        } else if (!s.isEmpty() && s.charAt(0) >= 'A' && s.charAt(0) <= 'G') {
            value = LETTER_TO_SEMITONE[s.charAt(0) - 'A'];
            i = 1;
            for (; i < s.length() && (s.charAt(i) == '#' || s.charAt(i) == 'b'); i++) {
                value += s.charAt(i) == '#' ? 1 : -1;
            }
            int octaveFrom = i;
            while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
            value += 12 * (i > octaveFrom ? Integer.parseInt(s.substring(octaveFrom, i)) : 5);
        } else {
            return 0;
        }
        boolean tieEnd = i < s.length() && s.charAt(i) == '-';
        if (tieEnd) i++;
        double whole = 0;
        if (i < s.length() && s.charAt(i) == '/') {
            int from = ++i;
            while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) i++;
            whole = Double.parseDouble(s.substring(from, i));
        } else {
            while (i < s.length() && DURATION_LETTERS.indexOf(s.charAt(i)) >= 0) {
                double length = 1.0 / (1 << DURATION_LETTERS.indexOf(s.charAt(i++)));
                if (i < s.length() && s.charAt(i) == '.') {
                    length *= 1.5;
                    i++;
                }
                whole += length;
            }
            if (whole == 0) whole = 0.25;
        }
        boolean tieStart = i < s.length() && s.charAt(i) == '-';
        if (tieStart) i++;
        int attack = 64;
        int decay = 64;
        while (i < s.length()) {
            char velocity = s.charAt(i++);
            int from = i;
            while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
            if (i > from && velocity == 'a') attack = Math.min(127, Integer.parseInt(s.substring(from, i)));
            if (i > from && velocity == 'd') decay = Math.min(127, Integer.parseInt(s.substring(from, i)));
        }
        double beats = whole * 4;
        if (!rest) {
            int note = Math.max(0, Math.min(127, value + transpose));
            if (!tieEnd) add(start, message(ShortMessage.NOTE_ON, note, attack));
            if (!tieStart) add(start + beats, message(ShortMessage.NOTE_OFF, note, decay));
        }
        return beats;
    }

    /** I[name] picks the synthesizer's loaded instrument of that name, I104 or I[104] a program. */
    private void instrument(String name) {
        int bank = 0;
        int program = -1;
        if (name.matches("\\d+")) {
            program = Integer.parseInt(name) & 127;
        } else {
            try {
                for (Instrument instrument : MidiSystem.getSynthesizer().getLoadedInstruments()) {
                    if (instrument.getName().trim().equalsIgnoreCase(name.trim())) {
                        bank = instrument.getPatch().getBank();
                        program = instrument.getPatch().getProgram();
                        break;
                    }
                }
            } catch (MidiUnavailableException e) {
                // no synthesizer: no instrument to name
            }
        }
        if (program >= 0) {
            add(now(), message(ShortMessage.CONTROL_CHANGE, 0, (bank >> 7) & 127));
            add(now(), message(ShortMessage.CONTROL_CHANGE, 32, bank & 127));
            add(now(), message(ShortMessage.PROGRAM_CHANGE, program, 0));
        }
    }

    private void add(double beat, MidiMessage message) {
        if (message != null) events.add(new Event(beat, message));
    }

    private ShortMessage message(int command, int data1, int data2) {
        try {
            ShortMessage message = new ShortMessage();
            message.setMessage(command, voice, data1, data2);
            return message;
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static MetaMessage meta(int type, byte[] data) {
        try {
            return new MetaMessage(type, data, data.length);
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
            return null;
        }
    }
}
