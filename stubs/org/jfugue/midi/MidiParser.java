// Stand-in for JFugue (org.jfugue.midi.MidiParser, not served): turns a sequence into a music string the players read
// back: per channel "V<n>", notes that overlap go to further layers "L<n>", each note as
// "<tone>/<length in whole notes>a<attack>d<decay>", gaps as rests "R/<length>", program changes as "I<n>".
package org.jfugue.midi;

import org.jfugue.pattern.Pattern;
import org.jfugue.theory.Note;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Unlike JFugue's MidiParser, which reports to listeners, parse here returns the music string
 * itself. Notes from all tracks are paired per channel and key, where a velocity-0 or repeated
 * note-on also ends the sounding note. They are then sorted by start, and each note goes to the
 * first layer whose last note has ended, so a three-note chord fills layers 0 to 2 and program
 * changes stay in layer 0. Lengths are ticks over a whole note (240 of 1920 gives 0.125), and only
 * the first tempo event met is kept.
 */
public class MidiParser {
    /** Tempo (beats per minute) the last parse found; 0 when the sequence sets none. */
    public static int tempo;

    public Pattern parse(Sequence sequence) {
        tempo = 0;
        long whole = wholeTicks(sequence);
        List<List<long[]>> channels = new ArrayList<>(); // per channel: {start, length, note or -1 - program, attack, decay}
        for (int i = 0; i < 16; i++) channels.add(new ArrayList<>());
        for (Track track : sequence.getTracks()) {
            Map<Integer, long[]> sounding = new HashMap<>();
            for (int i = 0; i < track.size(); i++) {
                MidiEvent event = track.get(i);
                if (event.getMessage() instanceof MetaMessage) {
                    MetaMessage meta = (MetaMessage) event.getMessage();
                    byte[] d = meta.getData();
                    if (meta.getType() == 0x51 && d.length == 3 && tempo == 0) {
                        tempo = Math.round(60_000_000f / ((d[0] & 0xff) << 16 | (d[1] & 0xff) << 8 | (d[2] & 0xff)));
                    }
                    continue;
                }
                if (!(event.getMessage() instanceof ShortMessage)) continue;
                ShortMessage message = (ShortMessage) event.getMessage();
                int channel = message.getChannel();
                int key = channel * 128 + message.getData1();
                boolean on = message.getCommand() == ShortMessage.NOTE_ON && message.getData2() > 0;
                if (on || message.getCommand() == ShortMessage.NOTE_OFF || message.getCommand() == ShortMessage.NOTE_ON) {
                    long[] note = sounding.remove(key);
                    if (note != null) {
                        note[1] = event.getTick() - note[0];
                        note[4] = on ? 64 : message.getData2();
                    }
                    if (on) {
                        note = new long[]{event.getTick(), 0, message.getData1(), message.getData2(), 64};
                        sounding.put(key, note);
                        channels.get(channel).add(note);
                    }
                } else if (message.getCommand() == ShortMessage.PROGRAM_CHANGE) {
                    channels.get(channel).add(new long[]{event.getTick(), 0, -1 - message.getData1(), 0, 0});
                }
            }
        }
        StringBuilder music = new StringBuilder();
        for (int channel = 0; channel < 16; channel++) {
            List<long[]> items = channels.get(channel);
            if (items.isEmpty()) continue;
            items.sort((a, b) -> Long.compare(a[0], b[0]));
            List<StringBuilder> layers = new ArrayList<>();
            List<Long> ends = new ArrayList<>();
            for (long[] item : items) {
                int layer = 0;
                while (item[2] >= 0 && layer < ends.size() && ends.get(layer) > item[0]) layer++;
                if (layer == ends.size()) {
                    layers.add(new StringBuilder());
                    ends.add(0L);
                }
                StringBuilder out = layers.get(layer);
                if (item[0] > ends.get(layer)) {
                    out.append("R/").append(length(item[0] - ends.get(layer), whole)).append(' ');
                    ends.set(layer, item[0]);
                }
                if (item[2] < 0) {
                    out.append('I').append(-1 - item[2]).append(' ');
                } else {
                    out.append(Note.getToneString((byte) item[2])).append('/').append(length(item[1], whole))
                            .append('a').append(item[3]).append('d').append(item[4]).append(' ');
                    ends.set(layer, item[0] + item[1]);
                }
            }
            music.append('V').append(channel).append(' ');
            for (int layer = 0; layer < layers.size(); layer++) {
                music.append('L').append(layer).append(' ').append(layers.get(layer));
            }
        }
        return new Pattern(music.toString().trim());
    }

    /** Ticks of a whole note; a sequence timed in frames is taken at 120 beats per minute. */
    public static long wholeTicks(Sequence sequence) {
        return sequence.getDivisionType() == Sequence.PPQ ? 4L * sequence.getResolution()
                : Math.round(2 * sequence.getDivisionType() * sequence.getResolution());
    }

    private static String length(long ticks, long whole) {
        return BigDecimal.valueOf(ticks).divide(BigDecimal.valueOf(whole), 6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
