package app.instrument

import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import kotlinx.coroutines.CoroutineScope

class CustomInitializeTask(private val owner: LaunchCoroutineAction) {
    private lateinit var scope: CoroutineScope

    /**
     * Keeps the caller's scope, then reloads the owner's instrument list.
     */
    suspend fun invoke(scope: CoroutineScope) {
        this.scope = scope
        owner.instruments.refreshInstruments()
    }
}
