/*
 * Reads view settings from the app's private SharedPreferences file, which is named after the
 * package. Each getter supplies its own default when its key is absent. getInstance hands out one
 * lazily built instance, and this class only reads keys. The three Boolean defaults chain to the
 * same true value, and two size thresholds sit in mutable statics.
 */
package app.generator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class for keeping settings of View
 * Singleton, save SharedPrefs in constructor
 */
public class PrefsManager {
    public SharedPreferences preferences;
    /**
     * Built on the first getInstance call; the context passed then fixes which preferences file
     * every later caller reads.
     */
    public static PrefsManager instance;
    private static final String SMOOTH_SENSITIVITY_VALUE = "smooth_sensitivity_value";

    private static final String PREFERRED_ORIENTATION = "preferred_orientation";
    /**
     * defaultOnAlias, preferredOrientationDefault and instructionMediumDefault all resolve to this
     * value, so changing it changes each of those defaults.
     */
    public static final Boolean defaultOn= true;
    public static final Boolean defaultOnAlias =defaultOn;
    public static final Boolean preferredOrientationDefault =defaultOnAlias;

    private static final String INSTRUCTION_MEDIUM = "instruction_medium";
    public static final Boolean instructionMediumDefault =preferredOrientationDefault;
    private static final String SHOW_RIGHT_SCALE = "show_right_scale";

    private static final String EACH_BAR_HEIGHT = "each_bar_height";


    /**
     * @param context used to open the SharedPreferences named after the package
     */
    public PrefsManager(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
    public static PrefsManager getInstance(Context context) {
        if(instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public int getSmoothSensitivityValue() {
        // 14 when the key has never been stored.
        return preferences.getInt(SMOOTH_SENSITIVITY_VALUE, 14);
    }

    public boolean isShowRightScale() {
        boolean showRightScale = preferences.getBoolean(SHOW_RIGHT_SCALE, true);
        return showRightScale;
    }

    public boolean isPreferredOrientation() {

    // The Boolean default is unboxed, so an absent key yields true.
    boolean n = preferences.getBoolean(PREFERRED_ORIENTATION, preferredOrientationDefault);
    return (boolean) n;
    }

    public boolean isInstructionMedium() {
        boolean n =  preferences.getBoolean(INSTRUCTION_MEDIUM, instructionMediumDefault);

       return  (boolean) n;

    }

    public int getEachBarHeight() {
        // 75 when the key has never been stored.
        int eachBarHeight = preferences.getInt(EACH_BAR_HEIGHT, 75);
        return eachBarHeight;
    }

    public int getScaleNamePlotter() {
        // This key is a literal rather than a constant; an absent key yields 0.
        int nameRef = preferences.getInt("scale_name_plotter", 0);
        return nameRef;
    }

    /**
     * Public, mutable and static, so any caller can change these thresholds for the whole process.
     * The int literals widen to 5.0E6 and 750000.0.
     */
    public static float largeThreshold=(5_000_000);

    public static float smallThreshold=(750_000);

}
