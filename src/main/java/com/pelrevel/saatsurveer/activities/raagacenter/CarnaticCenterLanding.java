package com.pelrevel.saatsurveer.activities.raagacenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.generator.AudioDefaults;
import app.generator.EncryptedPrefs;
import app.generator.NotationHelper;
import app.generator.SargamHolder;
import app.generator.SoundHolder;
import app.generator.SoundProducer;
import app.home.dialogs.NetworkAndPermissionActivity;
import app.ralrorix.ui.CarnaticDefaultsCoroutine;
import app.ralrorix.ui.CarnaticLandingInitCoroutine;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.R;
import com.pelrevel.saatsurveer.activities.norradex.earTrainingSettingsFragment;

import e.a.a.k_2;
import e.a.d1;
import e.a.e0;
import e.a.r0;

import l.l_2;
import l.o.d;
import l.o.j.a.e_2;
import l.o.j.a.h_2;
import l.r.a.p_2;
import l.r.b.g_2;
import l.r.b.m_2;

/**
 * Carnatic ralrorix landing screen. It picks the prefs file, reads the saved notation, and loads
 * defaults, the instrument and note names in the background.
 */
public final class CarnaticCenterLanding extends NetworkAndPermissionActivity {
    public String[] raagas;
    public String defaultInstrument;

    public boolean useJavaClass;

    public View pagerLoader;
    public CarnaticCenterLanding context;

    public String selectedRalrorix;
    public int selectedTab;
    public CarnaticMelakartaTabFragment melakartaTab;
    public CarnaticSearchTabFragment searchTab;
    public CarnaticFavTabFragment favTab;
    public earTrainingSettingsFragment earTrainingSettings;
    public final String prefName;
    public final String lastTabIndexKey;
    public String ralrorixName;


    public final void setCRalrorixPagerLoader(View loader) {
        this.pagerLoader = loader;
    }


    /**
     * Back closes the first open ear-training overlay in this order: expandable list, scale
     * picker, then a running notation transition. The activity handles back only when none is
     * open.
     */
    @Override
    public void onBackPressed() {
        earTrainingSettingsFragment settings;
        if (this.earTrainingSettings != null && this.earTrainingSettings.expandableListVisible) {
            settings = this.earTrainingSettings;
            settings.hideExpandableList();
        } else if (this.earTrainingSettings != null && this.earTrainingSettings.scalePickerVisible) {
            settings = this.earTrainingSettings;
            settings.hideScalePicker();
        } else if (this.earTrainingSettings != null && this.earTrainingSettings.transitionInProgress) {
            settings = this.earTrainingSettings;
            settings.toggleNotationPicker(true);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String prefFile = this.prefName;
        g_2.d(prefFile, "prefName");
        // This must be set before any getSharedPreferences call below, because those calls read
        // the file name from SargamHolder.value.
        SargamHolder.value = prefFile;

        this.context = (CarnaticCenterLanding) this;
        EncryptedPrefs prefs = SoundHolder.cachedInstance;
        boolean javaClass = false;
        if (prefs != null) {
            javaClass = prefs.getBoolean("JavaClass3", false);
        }

        this.useJavaClass = javaClass;
        this.javaClassEnabled = javaClass;
        // 7 is SCREEN_ORIENTATION_SENSOR_PORTRAIT, so the screen stays portrait in either upright
        // direction.
        this.setRequestedOrientation(7);
        this.setContentView(R.layout.activity_ralrorix_center_loader);

        Context ctx = this.context;
        if (ctx == null) {
            g_2.a();
            throw null;
        }


        // Uses AudioDefaults.defaultCarnaticNotation when no notation has been saved.
        AudioDefaults.carnaticNotationEnum = ctx.getSharedPreferences(SargamHolder.value, 0).getInt("carnaticNotationEnum", AudioDefaults.defaultCarnaticNotation);

        nj.a(d1.e, null, null, new CarnaticCenterLanding.RalrorixLoadTask(null), 3, null);
    }

    /**
     * The empty array and empty instrument keep these fields non-null until the load task fills
     * them.
     */
    public CarnaticCenterLanding() {
        this.prefName = "sargamETSharedPref";
        this.defaultInstrument = "";
        this.lastTabIndexKey = "LAST_RALRORIX_CARNATIC_TAB_INDX";
        this.raagas = new String[0];
    }

    // Starts the default loaders, loads the saved instrument and fills the note names
    @e_2(
            c = "com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding$onCreate$1",
            f = "CarnaticCenterLanding.kt",
            l = {},
            m = "invokeSuspend"
    )
    final class RalrorixLoadTask extends h_2 implements p_2 {
        public e0 coroutineScope;

        @Override
        public final Object b(Object value, Object completionObject) {
            d completion = (d) completionObject;
            g_2.d(completion, "completion");
            RalrorixLoadTask task = new RalrorixLoadTask(completion);
            task.coroutineScope = (e0) value;
            return task.d(l_2.a);
        }

        @Override
        public final Object d(Object result) {
            nj.h(result);
            final CarnaticCenterLanding landing = CarnaticCenterLanding.this;
            // Both coroutines get the same holder objects, so a ralrorix stored by one is seen by the
            // other.
            m_2 defaultRalrorixRef = new m_2();
            defaultRalrorixRef.e = null;
            m_2 defaultsJobRef = new m_2();
            // The defaults job is stored before the init coroutine starts, so the init coroutine
            // always receives it.
            defaultsJobRef.e = nj.a(d1.e, r0.a, null, new CarnaticDefaultsCoroutine(landing, defaultRalrorixRef, null), 2, null);
            nj.a(d1.e, k_2.b, null, new CarnaticLandingInitCoroutine(landing, defaultsJobRef, defaultRalrorixRef, null), 2, null);

            Context ctx = landing.context;
            if (ctx == null) {
                g_2.a();
                throw null;
            }

            SharedPreferences sharedPreferences = ctx.getSharedPreferences(SargamHolder.value, 0);
            // Falls back to SoundProducer.defaultInstrument when no instrument has been saved.
            String instrument = sharedPreferences.getString("ralrorixSetInstrument", SoundProducer.defaultInstrument);
            if (instrument == null) {
                g_2.a();
                throw null;
            }

            CarnaticCenterLanding activity = landing.context;
            if (activity == null) {
                g_2.a();
                throw null;
            }

            SoundProducer.INSTANCE.loadInstrument(activity, instrument, false);

            // The same lookup of selectedRalrorix in pitchNames runs twice: once for the base Sa
            // position and once as the second argument.
            SoundProducer.INSTANCE.setBaseOctave(SoundProducer.INSTANCE.getBaseSaPosition(l.n.d.b(AudioDefaults.pitchNames, landing.selectedRalrorix)), Integer.valueOf(l.n.d.b(AudioDefaults.pitchNames, landing.selectedRalrorix)));
            // Note names follow the notation read in onCreate, so a changed notation takes effect
            // on the next load.
            String[] noteNames = NotationHelper.INSTANCE.getAllNoteNames(AudioDefaults.carnaticNotationEnum);
            CarnaticCenterLanding.this.raagas = noteNames;
            return l_2.a;
        }

        public RalrorixLoadTask(d completion) {
            super(2, completion);
        }

        @Override
        public final d<l_2> a(Object value, d<?> completion) {
            g_2.d(completion, "completion");
            RalrorixLoadTask task = new RalrorixLoadTask(completion);
            task.coroutineScope = (e0) value;
            return (d<l_2>) (d) task;
        }
    }
}
