/*
 * Fallback plugin registered under the default alias, inheriting the interface's log-only
 * behavior.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep
import annotations.Registration

@Registration(alias = DLocationPlugin.ALIAS_DEFAULT, value = [DLocationPlugin::class])
@Keep
class DefaultDLocationPlugin : DLocationPlugin
