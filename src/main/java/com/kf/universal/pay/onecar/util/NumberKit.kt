/*
 * Converts dp and sp values to pixels using the system display metrics. It also rewrites digit
 * strings by lowering each digit by one, treating the parts before and after the first dot
 * separately.
 */
@file:JvmName("NumberKit")

package com.kf.universal.pay.onecar.util

import android.content.res.Resources

val density by lazy {Resources.getSystem().displayMetrics.density}
val scale by lazy {Resources.getSystem().displayMetrics.scaledDensity}

fun <T : Number> T.dpToPx(): Int = dpToPxFloat().toInt()

/**
 * Adding 0.5 before toInt truncation rounds to nearest, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 =
 * 5.
 */
fun <T : Number> T.dpToPxFloat(): Float = if (this == 0) 0f else toFloat() * density + 0.5f

inline fun <reified T : Number> T.spToPx(): Int = (toFloat() * scale + 0.5f).toInt()

/**
 * 格式化数字
 */
@Throws(NumberFormatException::class)
fun get(numStr:String):String{
    // Only the first two dot-separated parts are used, so "10.0" yields "09.9"; an empty integer
    // part throws.
    val scale = numStr.split(".")
    val base = typing(scale[0])
    if(base.isBlank())
        throw NumberFormatException()
    var float = ""
    if(scale.size>1)
        float = typing(scale[1])
    if(float.isBlank())
        return base
    return "$base.$float"
}

/**
 * Maps every digit d to (d + 9) % 10; stops at the first non-digit and keeps what was decoded so far.
 */
private fun typing(groupStr:String?):String{
    var new = ""
    if(groupStr.isNullOrBlank()){
        return new
    }
    try{
        for(i in groupStr.indices)
            // A non-digit throws here, and the catch keeps the digits already converted.
            new+=(groupStr.subSequence(i,i+1).toString().toInt() + 9)%10
    }catch (e:NumberFormatException){
    }
    return new
}
