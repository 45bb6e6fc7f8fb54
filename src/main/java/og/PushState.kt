package og

import annotations.PushApi

/**
 * The push channel's state as the push service sets and reports it
 * ([PushService.setPushState] / [PushService.getPushState]).
 */
@PushApi
public class PushState
