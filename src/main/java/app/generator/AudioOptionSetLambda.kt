package app.generator

import android.content.Context
import app.analytics.db.QSetDaoImpl
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.CoroutineScope

internal class AudioOptionSetLambda(private val context: Context): suspend (CoroutineScope) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope) {
		// load audio option set
		val qSetDao = AllDatabase.getInstance(context).qSetDao() as QSetDaoImpl
		// Replaces the shared swarQuestions on every run with the GUESS_SWAR_AA group.
		QuestionGenerator.swarQuestions = qSetDao.findByGuessGroup(GuessType.GUESS_SWAR_AA.code)
	}
}
