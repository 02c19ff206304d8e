package sargam.app.core.ui.home

import android.content.Context
import app.billing.InAppHelper
import app.generator.LogUsageCoroutine
import app.generator.PurchaseRecheckCoroutine
import app.home.dialogs.MakePurchaseFragment
import app.model.ActionType
import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HomeStartup {
    /**
     * Once more than 48 h have passed since the last check, the purchases are read again from
     * billing without any screen, so the module flags follow refunds and purchases made elsewhere.
     */
    suspend fun run(context: Context, activity: HomeLandingPageActivity) {
        if (PurchaseRecheckCoroutine(context)()) {
            LogUsageCoroutine(context, ActionType.PURCHASE_VERIF, true)()
            withContext(Dispatchers.Main) {
                InAppHelper.instantiate(activity, null, MakePurchaseFragment.allSkuKeys.toList(), true)
            }
        }
    }
}
