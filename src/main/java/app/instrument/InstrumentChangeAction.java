/*
 * Runs when an instrument row is chosen. While the activity is recording it shows a toast and
 * stops. Otherwise it reads the saved instrument name from SargamHolder.PREF_FILE, finds its
 * position in the adapter's instrument names and, if that differs from this row's index, launches
 * InstrumentChangeDialogJob on GlobalScope. The job receives this whole action, so the refs and
 * fields held here are how it reaches the activity, the selection and the row.
 */
package app.instrument;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.generator.SargamHolder;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class InstrumentChangeAction extends Lambda implements Function0 {
   public final InstrumentListAdapter settings;
   public final Ref.ObjectRef<AllInstruments> activityRef;
   public final Ref.IntRef selectedRef;
   public final int index;
   public final Context context;
   public final Ref.BooleanRef changedRef;
   public final InstrumentListAdapter.ViewHolder listener;

   public InstrumentChangeAction(InstrumentListAdapter settings, Ref.ObjectRef<AllInstruments> activityRef, Ref.IntRef selectedRef, int index, Context context, Ref.BooleanRef changedRef, InstrumentListAdapter.ViewHolder listener) {
     super(0);
     this.settings = settings;
     this.activityRef = activityRef;
     this.selectedRef = selectedRef;
     this.index = index;
     this.context = context;
     this.changedRef = changedRef;
     this.listener = listener;
   }

   @Override
   public Object invoke() {
      // Read when invoked, so the ref must hold the activity by then; a null element throws.
      AllInstruments activity = this.activityRef.element;
      if (activity.isRecording) {
         String message = "Please finish the recording to change instrument.";
         Toast.makeText(activity, message, 1).show();
      } else {
         String instrumentKey = activity.instrumentPrefKey;
         String defaultInstrument = activity.defaultInstrument;
         Intrinsics.checkNotNullParameter(activity, "context");
         // The saved name is read on each call, not cached, so a value saved elsewhere is picked
         // up; when nothing is saved, defaultInstrument is used.
         SharedPreferences settings = activity.getSharedPreferences(SargamHolder.PREF_FILE, 0);
         Intrinsics.checkNotNullExpressionValue(settings, "context.getSharedPreferences(PREF_FILE, 0)");
         String instrumentName = settings.getString(instrumentKey, defaultInstrument);
         // selectedRef is shared with the job. For example, a saved name at position 3 and a tap
         // on row 5 stores 3 and launches; a tap on row 3 does nothing.
         this.selectedRef.element = this.settings.getInstrumentNames().indexOf(instrumentName);
         if ( this.selectedRef.element != this.index) {
            // The job starts on the Default dispatcher, off the main thread.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new InstrumentChangeDialogJob(this));
         }
      }

      return Unit.INSTANCE;
   }
}
