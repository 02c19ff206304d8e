package app.norradex.qacenter.support

/**
 * Coroutine that passes the fragment's currently-selected tones to its
 * sound-playing function.
 */
class FetchAnswersCoroutine(
    private val outer: AnswersOuter
) {
    suspend fun run() {
        // Plays the tones selected when this runs, not when it was created.
        outer.fragment.makeSound(outer.fragment.selectedTones, null)
    }
}
