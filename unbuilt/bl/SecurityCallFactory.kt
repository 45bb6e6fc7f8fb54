/*
 * Builds the ShootFragment to show for a given security call entity.
 */
package bl

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity

interface SecurityCallFactory {
    fun create(securityCallEntity: SecurityCallEntity): ShootFragment
}
