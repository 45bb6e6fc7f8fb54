/*
 * Decides the result of the emergency flag check. A blocking policy or a logged-in, non-emergency
 * session gives true. Otherwise the result is true only when the device is offline and the policy
 * is not visible.
 */
package driver.msgbox

import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.tools.utils.AppUtils
import session.SessionManager
import statecheck.StateChecker

class EmergencyFlagChecker : StateChecker.FlagChecker(){
    override fun check(isEmergencyType: Boolean): Boolean{
        val policy = AppUtils.Checks.EmergencyPolicy
        if(policy.isBlocked(BusinessApi.get().appContext)){
            return true
        }
        if(!SessionManager.get().isLoggedIn || isEmergencyType){
            // only blocked while offline and not visible
            if(!OnlineStateBusinessService.get().isOnline()
                && !policy.isVisible(BusinessApi.get().appContext)){
                return true
            }
            return false
        }
        return true
    }
}
