/*
 * Declares access to Question rows: suspend-style bulk insert, lookups, counts, update and delete,
 * plus setters that change one field of the row with the given id.
 */
package app.analytics.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Questions of the ear trainer (Question table). The set* methods block and return the number of
 * rows changed; the others suspend.
 */
public interface QuestionDao extends QuizMarker {

    Object insertQuestions(List<Question> questions, Continuation<? super List<Long>> continuation);

    Object getFirstQuestion(Continuation<? super Question> continuation);

    Object findById(int id, Continuation<? super Question> continuation);

    /**
     * Delivers an array rather than a List for the given group and level.
     */
    Object getLevelWiseQuestions(int group, int level, Continuation<? super Question[]> continuation);

    Object countQuestions(int group, int level, int status, Continuation<? super Integer> continuation);

    Object update(Question question, Continuation<? super Unit> continuation);

    Object delete(Question question, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * No Continuation here, so the call completes on the caller's thread before returning.
     */
    int setStatus(int id, int status);

    int setActive(int id, boolean active);

    int setGivenAnsIndex(int id, int index);

    int setNewAnsOrder(int id, String order);
}
