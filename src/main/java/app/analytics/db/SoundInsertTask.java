/*
 * Callable that InstrumentSoundDao.insertInstrument runs. Inside a transaction it inserts one
 * sound through the DAO's insertion adapter and marks success. If the insert throws,
 * endTransaction in finally ends the transaction without that mark, rolling it back.
 */
package app.analytics.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class SoundInsertTask implements Callable<Unit> {


    public final InstrumentSoundDao dao;
    public final InstrumentSounds sound;


    public SoundInsertTask(InstrumentSoundDao dao, InstrumentSounds sound) {
        this.dao = dao;
        this.sound = sound;
    }

    @Override
    public Unit call() {
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(sound);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
