/*
 * Gates audio recording in the plotter activity behind the RECORD_AUDIO runtime permission. When
 * the permission is already held, recording starts at once. When Android reports that a rationale
 * should be shown, part of the plotter is covered and an explanation dialog opens. Otherwise the
 * system permission prompt is requested, and its outcome comes back through the activity's
 * permission-result callback tagged with request code 2.
 */
package app.billing;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import app.flags.ViewIds;
import app.generator.NotationHelper;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

public final class AudioPermissionHelper {
  /**
   * Single-entry permission array; each check is given a copy made with Arrays.copyOf rather than
   * the array itself.
   */
  public static final String[] RECORD_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

  /**
   * Three outcomes: the first check passing starts recording at once, the second shows the overlay
   * and a dialog, and otherwise ActivityCompat.requestPermissions receives the permissions with code 2.
   */
  public static final void onAudioPermitWithPermissionCheck(PlotterActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "$this$onAudioPermitWithPermissionCheck");
    if (PermissionUtils.hasSelfPermissions((Context) activity, (String[]) Arrays.copyOf(RECORD_PERMISSIONS, RECORD_PERMISSIONS.length))) {
      activity.startRecording();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(RECORD_PERMISSIONS, RECORD_PERMISSIONS.length))) {
      Intrinsics.checkNotNullParameter(activity, "target");
      new WeakReference<>(activity);
      ViewGroup overlay = (ConstraintLayout) activity.findCachedViewById(ViewIds.hidePlotterPartially);
      Intrinsics.checkNotNullExpressionValue(overlay, "hidePlotterPartially");
      // 0 is View.VISIBLE, so the overlay is shown before the dialog opens.
      overlay.setVisibility(0);
      NotationHelper helper = NotationHelper.INSTANCE;
      Context context = activity.plotterContext;
      // plotterContext is a late-initialised property; reading it before it is set throws the
      // uninitialised-property exception instead of passing null to the dialog.
      if (context == null) {
        Intrinsics.throwUninitializedPropertyAccessException("plotterContext");
        throw null;
      }

      helper.showPermissionDialog(context, activity.permissionRationale, activity);
    } else {
      // Code 2 is how this request is recognised in the activity's onRequestPermissionsResult.
      ActivityCompat.requestPermissions(activity, RECORD_PERMISSIONS, 2);
    }

  }
}
