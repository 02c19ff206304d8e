package app.instrument;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.generator.SargamHolder;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import e.a.d1;
import e.a.r0;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class InstrumentChangeAction extends Lambda implements Function0 {
   public final InstrumentListAdapter settings;
   public final Ref.ObjectRef activityRef;
   public final Ref.IntRef selectedRef;
   public final int index;
   public final Context context;
   public final Ref.BooleanRef changedRef;
   public final InstrumentListAdapter.ViewHolder listener;

   public InstrumentChangeAction(InstrumentListAdapter settings, Ref.ObjectRef activityRef, Ref.IntRef selectedRef, int index, Context context, Ref.BooleanRef changedRef, InstrumentListAdapter.ViewHolder listener) {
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
      AllInstruments activity = (AllInstruments)this.activityRef.element;
      // The instrument cannot be changed while recording; a long toast explains why.
      if (activity.isRecording) {
         String message = "Please finish the recording to change instrument.";
         Toast.makeText(activity, message, 1).show();
      } else {
         String instrumentKey = activity.instrumentKey;
         String defaultInstrument = activity.defaultInstrument;
         Intrinsics.checkNotNullParameter(activity, "context");
         // Reads the stored instrument name. defaultInstrument is used when nothing is stored.
         SharedPreferences settings = activity.getSharedPreferences(SargamHolder.value, 0);
         Intrinsics.checkNotNullExpressionValue(settings, "context.getSharedPreferences(PREF_FILE, 0)");
         String instrumentName = settings.getString(instrumentKey, defaultInstrument);
         // indexOf returns -1 when the stored name is not in instrumentNames. That never equals a
         // row index, so a change job is launched.
         this.selectedRef.element = ArraysKt.indexOf(this.settings.instrumentNames, instrumentName);
         // Tapping the instrument that is already selected does nothing.
         if ( this.selectedRef.element != this.index) {
            nj.a(d1.e, r0.a, null, new InstrumentChangeDialogJob(this, null), 2, null);
         }
      }

      return Unit.INSTANCE;
   }
}
