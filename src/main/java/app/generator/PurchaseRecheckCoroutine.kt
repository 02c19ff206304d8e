/*
 * Reports whether the purchase verification group was last recorded more than 48 hours and 5
 * seconds ago, which is 172,805,000 ms.
 */
package app.generator

import android.content.Context
import app.model.ActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class PurchaseRecheckCoroutine(private val context: Context?) {

   suspend operator fun invoke(): Boolean{
       // The context must not be null here, because a null context throws NullPointerException.
       val contxt = context!!
       val verifType = ActionType.PURCHASE_VERIF
       val lastCheckedTimeFromNow: Long? = GlobalScope.async(Dispatchers.Default) {
           TimeFromRecentAdCoroutine(contxt, verifType)()
       }.await()
      // recheck once more than 48 hours and 5 seconds have passed
      return (lastCheckedTimeFromNow ?: 172705000L) > (48 * 1000*60*60) + 5000
   }
}
