/*
 * Plays the fragment's selected tones through makeSound, with no second argument.
 */
package app.norradex.qacenter.support

class AnswerLoadCoroutine(
    private val holder: ViewCreated12Holder
) {
    suspend fun run() {
        holder.fragment.makeSound(holder.fragment.selectedTones, null)
    }
}
