// Stand-in for the cn.sherlock SoundFont synthesizer (cn.sherlock.com.sun.media.sound.SoftSynthesizer, not served): the
// JDK's own synthesizer (Gervill) renders; its sound is pulled as PCM (AudioSynthesizer.openStream) and written to an
// Android AudioTrack on a thread, so the device's speaker plays it. On the JVM the JDK's class must be reachable:
// --add-exports java.desktop/com.sun.media.sound=ALL-UNNAMED.
package cn.sherlock.com.sun.media.sound;

import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

import jp.kshoji.javax.sound.midi.Instrument;
import jp.kshoji.javax.sound.midi.Synthesizer;

public class SoftSynthesizer implements Synthesizer {
    private static final int SAMPLE_RATE = 44100;
    private static final int FRAME_BYTES = 4; // 16-bit stereo

    private final List<ModelInstrument> loaded = new ArrayList<>();
    private javax.sound.midi.Synthesizer synthesizer;
    private Receiver receiver;
    private volatile boolean open;

    @Override
    public synchronized void open() {
        if (open) {
            return;
        }
        InputStream pcm;
        try {
            synthesizer = javax.sound.midi.MidiSystem.getSynthesizer();
            Map<String, Object> info = new HashMap<>();
            info.put("load default soundbank", false);
            pcm = (InputStream) Class.forName("com.sun.media.sound.AudioSynthesizer")
                    .getMethod("openStream", javax.sound.sampled.AudioFormat.class, Map.class)
                    .invoke(synthesizer, new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 2, true, false), info);
            receiver = synthesizer.getReceiver();
        } catch (Exception e) {
            // without the JDK's synthesizer nothing sounds; the sequencer still tells its listeners of every note
            e.printStackTrace();
            // A failed setup is printed and swallowed here, leaving isOpen false, whereas the
            // JDK's synthesizer throws MidiUnavailableException from open.
            return;
        }
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, android.media.AudioFormat.CHANNEL_OUT_STEREO,
                android.media.AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * FRAME_BYTES);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, android.media.AudioFormat.CHANNEL_OUT_STEREO,
                android.media.AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        track.play();
        open = true;
        Thread pump = new Thread(() -> pump(pcm, track), "SoftSynthesizer");
        pump.setDaemon(true);
        pump.start();
    }

    /** Writes the rendered sound to the AudioTrack in 10 ms blocks, no faster than it plays. */
    private void pump(InputStream pcm, AudioTrack track) {
        byte[] block = new byte[SAMPLE_RATE / 100 * FRAME_BYTES];
        long start = System.nanoTime();
        long frames = 0;
        try {
            while (open) {
                int read = pcm.read(block, 0, block.length);
                if (read <= 0) {
                    break;
                }
                track.write(block, 0, read);
                frames += read / FRAME_BYTES;
                long aheadMs = (frames * 1000L / SAMPLE_RATE) - (System.nanoTime() - start) / 1_000_000L;
                if (aheadMs > 40) {
                    Thread.sleep(aheadMs - 20);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            track.stop();
            track.release();
        }
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public Receiver getReceiver() {
        return new Receiver() {
            @Override
            public void send(MidiMessage message, long timeStamp) {
                // Messages sent while the synthesizer is closed are dropped silently here; the
                // JDK's receiver throws IllegalStateException instead.
                if (open) {
                    receiver.send(message, timeStamp);
                }
            }

            @Override
            public void close() {
            }
        };
    }

    @Override
    public synchronized Instrument[] getLoadedInstruments() {
        return loaded.toArray(new Instrument[0]);
    }

    public synchronized boolean loadInstruments(List<ModelInstrument> instruments) {
        boolean all = open;
        for (ModelInstrument instrument : instruments) {
            if (open && synthesizer.loadInstrument(instrument.sound)) {
                loaded.add(instrument);
            } else {
                all = false;
            }
        }
        return all;
    }

    public synchronized void unloadInstrument(Instrument instrument) {
        // An instrument that is not a ModelInstrument is ignored here, whereas the JDK's
        // synthesizer rejects it with IllegalArgumentException.
        if (instrument instanceof ModelInstrument && loaded.remove(instrument) && open) {
            synthesizer.unloadInstrument(((ModelInstrument) instrument).sound);
        }
    }
}
