package app.analytics.db;

import app.model.ActionType;
import app.model.AnswerState;
import app.model.GuessType;
import k.a.a.a.a.m_2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Conversions between model values and the values stored in database columns.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class TypeConvertersKt implements Serializable {

    // The code field is stored, not the ordinal; a null argument throws.
    public static int guessGroupIndex(GuessType gg) {
        return gg.code;
    }

    public static int groupTypeIndex(ActionType bgt) {
        return bgt.code;
    }


    // Each JSON converter here passes null through as null in both directions.
    public static String integersToJson(Integer[] someObjects) {
        return someObjects == null ? null : new c.f.f.e_2().a(someObjects, new c.f.f.d0.a<Integer[]>() {
        }.b);
    }


    public static Integer[] jsonToIntegers(String json) {
        return json == null ? null : new c.f.f.e_2().a(json, new c.f.f.d0.a<Integer[]>() {
        }.b);
    }

    public static String stringsToJson(String[] someObjects) {
        return someObjects == null ? null : new c.f.f.e_2().a(someObjects, new c.f.f.d0.a<String[]>() {
        }.b);
    }

    public static String[] jsonToStrings(String json) {
        return json == null ? null : new c.f.f.e_2().a(json, new c.f.f.d0.a<String[]>() {
        }.b);
    }

    public static String longsToJson(List<Long> someObjects) {
        return someObjects == null ? null : new c.f.f.e_2().a(someObjects, new c.f.f.d0.a<List<? extends Long>>() {
        }.b);
    }

    public static List<Long> jsonToLongs(String json) {
        return json == null ? null : new c.f.f.e_2().a(json, new c.f.f.d0.a<List<? extends Long>>() {
        }.b);
    }

    public static String gridToJson(String[][] someObjects) {
        return someObjects == null ? null : new c.f.f.e_2().a(someObjects, new c.f.f.d0.a<String[][]>() {
        }.b);
    }

    public static String[][] jsonToGrid(String json) {
        return json == null ? null : new c.f.f.e_2().a(json, new c.f.f.d0.a<String[][]>() {
        }.b);
    }

    // Milliseconds since the epoch; null stays null.
    public static Long dateToLong(Date value) {
        return value == null ? null : value.getTime();
    }


    public static Date longToDate(Long dbVal) {
        return dbVal == null ? null : new Date(dbVal);
    }

    // Written as "a,b": a pair with a=3 and b=5 becomes "3,5", which parsePair reads back.
    public static String pairToString(m_2 pair) {
        return pair == null ? null :
                pair.a + "," + pair.b;
    }

    // Returns null for null input, for a split that does not give exactly two parts, or for a part
    // that is not an int; a parse failure is printed, not thrown.
    public static m_2 parsePair(String string) {
        if (string == null) return null;
        m_2 pair = null;
        List<String> split = l.w.f.a(string, ",", false, 0);
        if (split.size() == 2) {
            try {
                int a = Integer.parseInt(split.get(0));
                int b = Integer.parseInt(split.get(1));
                pair = new m_2(a, b);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return pair;
    }

    public static GuessType guessGroupFromId(int id) {
        return GuessType.Companion.getGuessType(id);
    }

    public static int atsIndex(AnswerState ats) {
        return ats.code;
    }
}
