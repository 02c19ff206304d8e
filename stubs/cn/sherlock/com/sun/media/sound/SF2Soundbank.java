// Stand-in for the cn.sherlock SoundFont synthesizer (cn.sherlock.com.sun.media.sound.SF2Soundbank, not served): the
// JDK's own SoundFont reader (MidiSystem.getSoundbank) gives the sounds; the presets' key ranges are read from the
// file's preset and instrument tables (RIFF "pdta" list).
package cn.sherlock.com.sun.media.sound;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SF2Soundbank {
    private static final int GEN_INSTRUMENT = 41;
    private static final int GEN_KEY_RANGE = 43;
    private static final int GEN_SAMPLE_ID = 53;

    private final SF2Instrument[] instruments;

    public SF2Soundbank(File file) throws IOException {
        javax.sound.midi.Soundbank bank;
        try {
            // In this stub the sounds come from the JDK's own SoundFont reader. A preset is kept
            // only when that reader lists an instrument with the same name and program, so
            // unmatched presets are dropped. The Android port this imitates has no
            // javax.sound.midi; it parses the whole file itself.
            bank = javax.sound.midi.MidiSystem.getSoundbank(file);
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            throw new IOException(e);
        }
        ByteBuffer riff;
        try (FileChannel channel = FileChannel.open(file.toPath())) {
            riff = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()).order(ByteOrder.LITTLE_ENDIAN);
        }
        Map<String, ByteBuffer> pdta = new HashMap<>();
        int pos = 12;
        while (pos + 8 <= riff.limit()) {
            int size = riff.getInt(pos + 4);
            if (fourCc(riff, pos).equals("LIST") && fourCc(riff, pos + 8).equals("pdta")) {
                for (int sub = pos + 12; sub + 8 <= pos + 8 + size; ) {
                    int length = riff.getInt(sub + 4);
                    pdta.put(fourCc(riff, sub), slice(riff, sub + 8, length));
                    sub += 8 + length + (length & 1);
                }
            }
            pos += 8 + size + (size & 1);
        }
        ByteBuffer phdr = pdta.get("phdr"), pbag = pdta.get("pbag"), pgen = pdta.get("pgen");
        ByteBuffer inst = pdta.get("inst"), ibag = pdta.get("ibag"), igen = pdta.get("igen");
        if (phdr == null || pbag == null || pgen == null || inst == null || ibag == null || igen == null) {
            throw new IOException("not a SoundFont 2 file: " + file);
        }
        List<javax.sound.midi.Instrument> sounds = new ArrayList<>(List.of(bank.getInstruments()));
        List<SF2Instrument> list = new ArrayList<>();
        // the last header only ends the table
        for (int p = 0; p + 1 < phdr.limit() / 38; p++) {
            String name = new String(bytes(phdr, p * 38, 20), StandardCharsets.ISO_8859_1).split("\0", 2)[0].trim();
            int program = u16(phdr, p * 38 + 20);
            int sf2Bank = u16(phdr, p * 38 + 22);
            List<ModelPerformer> performers = new ArrayList<>();
            int[] presetGlobal = {0, 127};
            int bagFrom = u16(phdr, p * 38 + 24);
            for (int b = bagFrom; b < u16(phdr, (p + 1) * 38 + 24); b++) {
                int[] range = presetGlobal;
                int instrument = -1;
                for (int g = u16(pbag, b * 4); g < u16(pbag, (b + 1) * 4); g++) {
                    if (u16(pgen, g * 4) == GEN_KEY_RANGE) {
                        range = new int[]{pgen.get(g * 4 + 2) & 0xff, pgen.get(g * 4 + 3) & 0xff};
                    } else if (u16(pgen, g * 4) == GEN_INSTRUMENT) {
                        instrument = u16(pgen, g * 4 + 2);
                    }
                }
                if (instrument < 0) {
                    // a first zone without an instrument is the preset's global zone
                    if (b == bagFrom) presetGlobal = range;
                    continue;
                }
                int[] instrumentGlobal = {0, 127};
                int zoneFrom = u16(inst, instrument * 22 + 20);
                for (int z = zoneFrom; z < u16(inst, (instrument + 1) * 22 + 20); z++) {
                    int[] zoneRange = instrumentGlobal;
                    boolean sample = false;
                    for (int g = u16(ibag, z * 4); g < u16(ibag, (z + 1) * 4); g++) {
                        if (u16(igen, g * 4) == GEN_KEY_RANGE) {
                            zoneRange = new int[]{igen.get(g * 4 + 2) & 0xff, igen.get(g * 4 + 3) & 0xff};
                        } else if (u16(igen, g * 4) == GEN_SAMPLE_ID) {
                            sample = true;
                        }
                    }
                    if (!sample) {
                        if (z == zoneFrom) instrumentGlobal = zoneRange;
                        continue;
                    }
                    int from = Math.max(range[0], zoneRange[0]);
                    int to = Math.min(range[1], zoneRange[1]);
                    if (from <= to) {
                        performers.add(new ModelPerformer(from, to));
                    }
                }
            }
            for (javax.sound.midi.Instrument sound : sounds) {
                if (sound.getName().trim().equals(name) && sound.getPatch().getProgram() == program) {
                    sounds.remove(sound);
                    list.add(new SF2Instrument(sound, new ModelPatch(sound.getPatch().getBank(), program, sf2Bank == 128),
                            performers.toArray(new ModelPerformer[0])));
                    break;
                }
            }
        }
        instruments = list.toArray(new SF2Instrument[0]);
    }

    public SF2Instrument[] getInstruments() {
        return instruments.clone();
    }

    private static String fourCc(ByteBuffer buffer, int at) {
        return new String(bytes(buffer, at, 4), StandardCharsets.US_ASCII);
    }

    private static byte[] bytes(ByteBuffer buffer, int at, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = buffer.get(at + i);
        }
        return out;
    }

    private static ByteBuffer slice(ByteBuffer buffer, int at, int length) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(at).limit(at + length);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int u16(ByteBuffer buffer, int at) {
        return buffer.getShort(at) & 0xffff;
    }
}
