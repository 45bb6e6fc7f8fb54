package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

/**
 * Wrong Lane Line Data
 */
@Keep
class FLPLaneLineDataError : DLocationError(1, "车道线数据异常")
