package app.instrument

import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import kotlinx.coroutines.CoroutineScope

class CustomInitializeTask(private val owner: LaunchCoroutineAction) : suspend (CoroutineScope) -> Unit {
    private lateinit var scope: CoroutineScope

    /**
     * Keeps the caller's scope, then shows the owner's buy blocker.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        this.scope = scope
        owner.instruments.showBuyBlocker()
    }
}
