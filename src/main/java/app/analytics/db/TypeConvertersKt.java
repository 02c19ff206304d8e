/*
 * Static converters between model values and column values: enums to integer codes, arrays and
 * lists to JSON text through Gson, dates to epoch milliseconds, and MIDI patches to
 * comma-separated text. Each object converter passes null straight through as null.
 */
package app.analytics.db;

import app.model.ActionType;
import app.model.AnswerState;
import app.model.GuessType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import jp.kshoji.javax.sound.midi.Patch;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Conversions between model values and the values stored in database columns.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class TypeConvertersKt implements Serializable {

    public static int guessGroupIndex(GuessType gg) {
        return gg.code;
    }

    public static int guessGroupIndex(ActionType bgt) {
        return bgt.code;
    }


    // A new Gson is built on each call, and the TypeToken keeps the exact array or list type. For
    // example, Integer[]{1, 2} becomes [1,2] and reads back as the same two values.
    public static String integersToJson(Integer[] someObjects) {
        return someObjects == null ? null : new Gson().toJson(someObjects, new TypeToken<Integer[]>() {
        }.getType());
    }


    public static Integer[] jsonToIntegers(String json) {
        return json == null ? null : new Gson().fromJson(json, new TypeToken<Integer[]>() {
        }.getType());
    }

    public static String stringsToJson(String[] someObjects) {
        return someObjects == null ? null : new Gson().toJson(someObjects, new TypeToken<String[]>() {
        }.getType());
    }

    public static String[] jsonToStrings(String json) {
        return json == null ? null : new Gson().fromJson(json, new TypeToken<String[]>() {
        }.getType());
    }

    public static String longsToJson(List<Long> someObjects) {
        return someObjects == null ? null : new Gson().toJson(someObjects, new TypeToken<List<? extends Long>>() {
        }.getType());
    }

    public static List<Long> jsonToLongs(String json) {
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<? extends Long>>() {
        }.getType());
    }

    public static String gridToJson(String[][] someObjects) {
        return someObjects == null ? null : new Gson().toJson(someObjects, new TypeToken<String[][]>() {
        }.getType());
    }

    public static String[][] jsonToGrid(String json) {
        return json == null ? null : new Gson().fromJson(json, new TypeToken<String[][]>() {
        }.getType());
    }

    // Stored as milliseconds since the epoch; longToDate rebuilds the same instant.
    public static Long dateToLong(Date value) {
        return value == null ? null : value.getTime();
    }


    public static Date longToDate(Long dbVal) {
        return dbVal == null ? null : new Date(dbVal);
    }

    // Joins bank and program with a comma, so bank 0 and program 5 give "0,5"; parsePair reads
    // this form back.
    public static String pairToString(Patch pair) {
        return pair == null ? null :
                pair.getBank() + "," + pair.getProgram();
    }

    public static Patch parsePair(String string) {
        if (string == null) return null;
        Patch pair = null;
        // Anything other than exactly two comma-separated parts, such as "0,5,1" or "5", yields
        // null.
        List<String> split = StringsKt.split(string, new String[]{","}, false, 0);
        if (split.size() == 2) {
            // A part that is not an integer makes parseInt throw; the stack trace is printed and
            // null is returned instead.
            try {
                int a = Integer.parseInt(split.get(0));
                int b = Integer.parseInt(split.get(1));
                pair = new Patch(a, b);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return pair;
    }

    public static GuessType guessGroupFromId(int id) {
        return GuessType.companion.fromCode(id);
    }

    public static int atsIndex(AnswerState ats) {
        return ats.code;
    }
}
