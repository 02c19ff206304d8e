/*
 * Plays the played sequence at the holder's index through makeSound; an out-of-range index throws.
 */
package app.norradex.qacenter.support

class IndexedLoadCoroutine(
    private val holder: ViewCreated8Holder
) {
    suspend fun run() {
        holder.fragment.makeSound(holder.fragment.playedSequences[holder.index], null)
    }
}
