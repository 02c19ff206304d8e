/*
 * Initializes SoundProducer, then runs LoadSynthBankCoroutine on Dispatchers.Default and suspends
 * until it completes.
 */
package app.generator

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunInitializerCoroutine(private val context: Context) {
    suspend operator fun invoke() {
        // Naming the object on its own forces its initialization before the bank load starts.
        SoundProducer
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Default, LoadSynthBankCoroutine(null) as suspend CoroutineScope.() -> Any?)
    }
}
