/*
 * onCreate fixes the shared-preferences file name, reads the JavaClass3 flag and the saved
 * Carnatic notation, locks the screen to portrait and shows the loader layout. It then launches
 * RalrorixLoadTask in landingScope. That task starts the defaults coroutine on the default
 * dispatcher and the init coroutine on the main thread, handing the defaults job to the init one.
 * It then loads the saved instrument, base scale and octave and fills raagas. All of this work
 * shares landingScope, which onDestroy cancels, and back presses are first offered to the
 * ear-training settings fragment.
 */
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
import app.ralrorix.ui.CarnaticDefaultsCoroutineKt;
import app.ralrorix.ui.CarnaticLandingInitCoroutineKt;

import com.pelrevel.saatsurveer.R;
import com.pelrevel.saatsurveer.activities.norradex.earTrainingSettingsFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Carnatic ralrorix landing screen. It picks the prefs file, reads the saved notation, and loads
 * defaults, the instrument and note names in the background.
 */
public final class CarnaticCenterLanding extends NetworkAndPermissionActivity {
    /**
     * Holds an empty array from construction until the load task replaces it with the note names.
     */
    public String[] raagas;
    public String defaultInstrument;
    // The loading work runs in this scope and ends with the screen.
    public final CoroutineScope landingScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));

    /**
     * Comes from the cached EncryptedPrefs flag JavaClass3, and is false when no instance is
     * cached.
     */
    public boolean useJavaClass;

    public View pagerLoader;
    /**
     * Points at this activity itself once onCreate runs, and stays null before that.
     */
    public CarnaticCenterLanding context;

    public String selectedRalrorix;
    public int selectedTab;
    public CarnaticMelakartaTabFragment melakartaTab;
    public CarnaticSearchTabFragment searchTab;
    public CarnaticFavTabFragment favTab;
    public earTrainingSettingsFragment earTrainingSettings;
    /**
     * Fixed to "sargamETSharedPref" by the constructor, and copied into SargamHolder.PREF_FILE in
     * onCreate.
     */
    public final String prefName;
    public final String lastTabIndexKey;
    public String ralrorixName;


    public final void setCRalrorixPagerLoader(View loader) {
        this.pagerLoader = loader;
    }


    @Override
    public void onBackPressed() {
        earTrainingSettingsFragment settings;
        // The checks run from the innermost overlay outward: the expandable list first, then the
        // scale picker, then a notation transition. Each press closes only one of them, and the
        // activity closes only when the fragment is absent or none of them applies.
        if (this.earTrainingSettings != null && this.earTrainingSettings.expandableListVisible) {
            settings = this.earTrainingSettings;
            settings.hideExpandableList();
        } else if (this.earTrainingSettings != null && this.earTrainingSettings.scalePickerVisible) {
            settings = this.earTrainingSettings;
            settings.hideScalePicker();
        } else if (this.earTrainingSettings != null && this.earTrainingSettings.transitionInProgress) {
            settings = this.earTrainingSettings;
            // During a notation transition, back toggles the notation picker with true instead of
            // leaving the screen.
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
        Intrinsics.checkNotNullParameter(prefFile, "prefName");
        // This must be set before any getSharedPreferences call below, because those calls read
        // the file name from SargamHolder.PREF_FILE.
        SargamHolder.PREF_FILE = prefFile;

        this.context = (CarnaticCenterLanding) this;
        EncryptedPrefs prefs = SoundHolder.cachedInstance;
        boolean javaClass = false;
        if (prefs != null) {
            javaClass = prefs.getBoolean("JavaClass3", false);
        }

        this.useJavaClass = javaClass;
        // The same flag is also stored in pendingCheck.
        this.pendingCheck = javaClass;
        // The value 7 is the Android sensor-portrait orientation, matching the suppressed lint
        // warning about locked orientation.
        this.setRequestedOrientation(7);
        this.setContentView(R.layout.activity_ralrorix_center_loader);

        Context ctx = this.context;
        if (ctx == null) {
            Intrinsics.throwNpe();
            throw null;
        }


        // The saved notation is read from the same prefs file before the load task starts, so the
        // note names built later use it. A missing key falls back to
        // AudioDefaults.defaultCarnaticNotation.
        AudioDefaults.carnaticNotationEnum = ctx.getSharedPreferences(SargamHolder.PREF_FILE, 0).getInt("carnaticNotationEnum", AudioDefaults.defaultCarnaticNotation);

        // landingScope has no dispatcher in its context, so this task runs on kotlinx's default
        // background dispatcher rather than the main thread.
        BuildersKt.launch(this.landingScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CarnaticCenterLanding.RalrorixLoadTask(null));
    }

    public CarnaticCenterLanding() {
        this.prefName = "sargamETSharedPref";
        this.defaultInstrument = "";
        this.lastTabIndexKey = "LAST_RALRORIX_CARNATIC_TAB_INDX";
        this.raagas = new String[0];
    }

    @Override
    protected void onDestroy() {
        // The scope is cancelled before super so that coroutines started by this screen, including
        // those still loading, stop with it. Because the scope uses a SupervisorJob, one child
        // failing does not cancel its siblings.
        CoroutineScopeKt.cancel(this.landingScope, null);
        super.onDestroy();
    }

    // Starts the default loaders, loads the saved instrument and fills the note names
    @DebugMetadata(
            c = "com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding$onCreate$1",
            f = "CarnaticCenterLanding.kt",
            l = {},
            m = "invokeSuspend"
    )
    final class RalrorixLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
        // Holds the receiver scope given to invoke or create.
        public CoroutineScope coroutineScope;

        @Override
        public final Object invoke(Object value, Object completionObject) {
            Continuation completion = (Continuation) completionObject;
            Intrinsics.checkNotNullParameter(completion, "completion");
            RalrorixLoadTask task = new RalrorixLoadTask(completion);
            task.coroutineScope = (CoroutineScope) value;
            return task.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows the exception if the resumed result is a failure, before any work starts.
            ResultKt.throwOnFailure(result);
            final CarnaticCenterLanding landing = CarnaticCenterLanding.this;
            // Both coroutines get the same holder objects, so a ralrorix stored by one is seen by the
            // other.
            Ref.ObjectRef defaultRalrorixRef = new Ref.ObjectRef();
            defaultRalrorixRef.element = null;
            Ref.ObjectRef defaultsJobRef = new Ref.ObjectRef();
            // The defaults job is created and stored before the init coroutine launches, so the
            // init lambda finds it set when it reads the holder.
            defaultsJobRef.element = BuildersKt.async(landing.landingScope, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> CarnaticDefaultsCoroutineKt.carnaticDefaultsCoroutine(landing, continuation));
            // The init coroutine runs on the main thread because it works with the screen. It
            // receives the defaults job as a Deferred so it can use the result once that job
            // finishes.
            BuildersKt.launch(landing.landingScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> CarnaticLandingInitCoroutineKt.carnaticLandingInitCoroutine(landing,
                            (Deferred) defaultsJobRef.element, (Deferred) defaultRalrorixRef.element, continuation));

            Context ctx = landing.context;
            if (ctx == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            SharedPreferences sharedPreferences = ctx.getSharedPreferences(SargamHolder.PREF_FILE, 0);
            // A missing key falls back to the producer's default instrument. A null result throws
            // a NullPointerException before any loading starts.
            String instrument = sharedPreferences.getString("ralrorixSetInstrument", SoundProducer.INSTANCE.getDefaultInstrument());
            if (instrument == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            CarnaticCenterLanding activity = landing.context;
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // The instrument is loaded on this background thread, not on the main thread.
            SoundProducer.INSTANCE.loadInstrument(activity, instrument, false);

            // The defaults coroutine sets selectedRalrorix from the same preference while this runs,
            // so it is read here as well.
            // The same lookup of selectedRalrorix in pitchNames runs twice: once for the base Sa
            // position and once as the second argument.
            landing.selectedRalrorix = sharedPreferences.getString("ralrorixSetBaseScale", "C");
            // indexOf returns -1 when the saved scale is not in pitchNames. For example, a stored
            // name absent from that array passes -1 both to getBaseSaPosition and as the second
            // argument.
            SoundProducer.INSTANCE.setBaseOctave(SoundProducer.INSTANCE.getBaseSaPosition(ArraysKt.indexOf(AudioDefaults.pitchNames, landing.selectedRalrorix)), Integer.valueOf(ArraysKt.indexOf(AudioDefaults.pitchNames, landing.selectedRalrorix)));
            String[] noteNames = NotationHelper.INSTANCE.getAllNoteNames(AudioDefaults.carnaticNotationEnum);
            // The note names depend on carnaticNotationEnum, which onCreate set before this task
            // was launched.
            CarnaticCenterLanding.this.raagas = noteNames;
            return Unit.INSTANCE;
        }

        public RalrorixLoadTask(Continuation completion) {
            // The arity of 2 matches the two-argument invoke: the receiver scope and the
            // continuation.
            super(2, completion);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            RalrorixLoadTask task = new RalrorixLoadTask(completion);
            task.coroutineScope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) task;
        }
    }
}
