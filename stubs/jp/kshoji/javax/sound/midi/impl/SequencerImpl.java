// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.impl.SequencerImpl, not served): the JDK's
// sequencer (MidiSystem.getSequencer(false)) plays; its output goes to the registered devices. As in the app's copy of
// the library, a controller listener registered for a command (128 note off, 144 note on) hears those messages too.
package jp.kshoji.javax.sound.midi.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

import jp.kshoji.javax.sound.midi.ControllerEventListener;
import jp.kshoji.javax.sound.midi.InvalidMidiDataException;
import jp.kshoji.javax.sound.midi.MetaEventListener;
import jp.kshoji.javax.sound.midi.MetaMessage;
import jp.kshoji.javax.sound.midi.MidiDevice;
import jp.kshoji.javax.sound.midi.MidiSystem;
import jp.kshoji.javax.sound.midi.MidiUnavailableException;
import jp.kshoji.javax.sound.midi.Sequencer;
import jp.kshoji.javax.sound.midi.ShortMessage;

public class SequencerImpl implements Sequencer {
    private final javax.sound.midi.Sequencer sequencer;
    private final boolean connected;
    /** Where the next start plays from: the position last set since the last start. */
    private long startTick;
    private final Map<ControllerEventListener, int[]> controllerListeners = new LinkedHashMap<>();
    private final Map<MetaEventListener, javax.sound.midi.MetaEventListener> metaListeners = new LinkedHashMap<>();
    // Listeners hear messages in order on a thread of their own: the JDK's play thread sends them and must never wait for
    // the sequencer's lock, which a listener that stops the sequencer takes.
    private final ExecutorService listenerThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "MIDI listeners");
        thread.setDaemon(true);
        return thread;
    });

    public SequencerImpl(boolean connected) {
        try {
            sequencer = javax.sound.midi.MidiSystem.getSequencer(false);
        } catch (javax.sound.midi.MidiUnavailableException e) {
            // When no JDK sequencer is available, this constructor throws an unchecked exception.
            // javax.sound.midi's MidiSystem.getSequencer, whose API the library follows, reports
            // this case as the checked MidiUnavailableException.
            throw new IllegalStateException(e);
        }
        this.connected = connected;
    }

    @Override
    public void open() throws MidiUnavailableException {
        if (sequencer.isOpen()) {
            return;
        }
        try {
            sequencer.open();
            sequencer.getTransmitter().setReceiver(new Receiver() {
                @Override
                public void send(MidiMessage message, long timeStamp) {
                    dispatch(message);
                }

                @Override
                public void close() {
                }
            });
        } catch (javax.sound.midi.MidiUnavailableException e) {
            throw new MidiUnavailableException(e.getMessage());
        }
    }

    private void dispatch(MidiMessage message) {
        if (message instanceof javax.sound.midi.ShortMessage) {
            javax.sound.midi.ShortMessage shortMessage = (javax.sound.midi.ShortMessage) message;
            ShortMessage event = shortMessage instanceof ShortMessage ? (ShortMessage) shortMessage : new ShortMessage(shortMessage.getMessage());
            int command = shortMessage.getCommand();
            if (command == javax.sound.midi.ShortMessage.NOTE_ON && shortMessage.getData2() == 0) {
                // a note on without velocity (as the JDK's sequencer sends on stop) ends the note
                command = javax.sound.midi.ShortMessage.NOTE_OFF;
                event = new ShortMessage(new byte[]{(byte) (command | shortMessage.getChannel()), (byte) shortMessage.getData1(), 0});
            }
            Map<ControllerEventListener, int[]> listeners;
            synchronized (controllerListeners) {
                listeners = new LinkedHashMap<>(controllerListeners);
            }
            for (Map.Entry<ControllerEventListener, int[]> entry : listeners.entrySet()) {
                for (int controller : entry.getValue()) {
                    if (controller == command || (command == javax.sound.midi.ShortMessage.CONTROL_CHANGE && controller == shortMessage.getData1())) {
                        ShortMessage heard = event;
                        listenerThread.execute(() -> entry.getKey().controlChange(heard));
                        break;
                    }
                }
            }
        }
        if (connected) {
            for (MidiDevice device : MidiSystem.getMidiDevices()) {
                try {
                    device.getReceiver().send(message, -1);
                } catch (MidiUnavailableException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void close() {
        sequencer.close();
    }

    @Override
    public boolean isOpen() {
        return sequencer.isOpen();
    }

    @Override
    public Receiver getReceiver() throws MidiUnavailableException {
        try {
            return sequencer.getReceiver();
        } catch (javax.sound.midi.MidiUnavailableException e) {
            throw new MidiUnavailableException(e.getMessage());
        }
    }

    @Override
    public void setSequence(javax.sound.midi.Sequence sequence) throws InvalidMidiDataException {
        try {
            // the JDK's sequencer starts a new sequence at tick 0: a position set before the start is kept
            sequencer.setSequence(sequence);
            sequencer.setTickPosition(startTick);
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            throw new InvalidMidiDataException(e.getMessage());
        }
    }

    @Override
    public void start() {
        sequencer.start();
        startTick = 0;
    }

    @Override
    public void stop() {
        if (sequencer.isOpen()) {
            sequencer.stop();
        }
    }

    @Override
    public boolean isRunning() {
        return sequencer.isRunning();
    }

    @Override
    public long getTickPosition() {
        return sequencer.getTickPosition();
    }

    @Override
    public void setTickPosition(long tick) {
        sequencer.setTickPosition(tick);
        startTick = tick;
    }

    @Override
    public float getTempoFactor() {
        return sequencer.getTempoFactor();
    }

    @Override
    public boolean addMetaEventListener(MetaEventListener listener) {
        javax.sound.midi.MetaEventListener forward = meta -> listenerThread.execute(() -> {
            try {
                listener.meta(meta instanceof MetaMessage ? (MetaMessage) meta : new MetaMessage(meta.getType(), meta.getData(), meta.getData().length));
            } catch (javax.sound.midi.InvalidMidiDataException e) {
                e.printStackTrace();
            }
        });
        synchronized (metaListeners) {
            if (metaListeners.containsKey(listener)) {
                return true;
            }
            metaListeners.put(listener, forward);
        }
        return sequencer.addMetaEventListener(forward);
    }

    @Override
    public void removeMetaEventListener(MetaEventListener listener) {
        javax.sound.midi.MetaEventListener forward;
        synchronized (metaListeners) {
            forward = metaListeners.remove(listener);
        }
        if (forward != null) {
            sequencer.removeMetaEventListener(forward);
        }
    }

    @Override
    public int[] addControllerEventListener(ControllerEventListener listener, int[] controllers) {
        synchronized (controllerListeners) {
            // A listener added again keeps only the new controllers, and the call returns the
            // given array. javax.sound.midi's Sequencer contract adds the new controllers to the
            // earlier ones and returns all controllers the listener is now registered for.
            controllerListeners.put(listener, controllers.clone());
        }
        return controllers;
    }

}
