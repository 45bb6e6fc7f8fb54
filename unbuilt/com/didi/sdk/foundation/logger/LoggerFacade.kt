/*
 * Routes every logging call in the program through one process-wide object that hands each call
 * straight to a single delegate logger. The companion getter exposes the instance kept in a nested
 * holder object, and the instance builds its delegate once, from the constructor default. `init`
 * is meant to run before logging: it checks that the config carries a context and then forwards
 * the config to the delegate. Every other method, including `flush`, passes its arguments to the
 * delegate of the same name without change.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.business.api.LogConfig
import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * A unified call entrance of the logger in foundation.
 */
class LoggerFacade private constructor(private val slave : ILogger = DefaultTagLogger()) : ILogger {

    /**
     * Kotlin initializes an object on its first access, here the first read of `instance`. JVM
     * class initialization runs that once, even if several threads read `instance` at the same
     * moment.
     */
    private object Holder {
        /**
         * The only call to the private constructor takes no arguments, so the shared instance
         * always delegates to the default `DefaultTagLogger`.
         */
        val instance = LoggerFacade()
    }

    /**
     * This is the checked entry point for configuration. If `config.getContext()` returns null,
     * `requireNonNull` throws a NullPointerException carrying the message below, and the config
     * never reaches the delegate.
     */
    fun init(config : LogConfig){
        Objects.requireNonNull(config.getContext(),
                "The context of logger shouldn't be null.")
        // The check runs first so that this path never hands the delegate a config whose context
        // is null.
        setConfig(config)
    }

    companion object {

        val instance : LoggerFacade
            @JvmStatic
            get() = Holder.instance

    }

    /**
     * Callers that invoke this directly skip the context check done in `init`. The config goes to
     * the delegate exactly as given.
     */
    override fun setConfig(config: LogConfig) {
        slave.setConfig(config)
    }

    /**
     * The facade holds no buffer of its own, so any buffered output is whatever the delegate
     * keeps.
     */
    override fun flush() {
        slave.flush()
    }

    /**
     * Each level below follows the same four forms: message only, tag plus message, tag plus
     * message plus cause, and message plus cause. Every argument goes to the matching delegate
     * method unchanged, nulls included. The facade adds no level filtering, tag defaulting or
     * formatting.
     */
    override fun debugMessage(msg: String?) {
        slave.debugMessage(msg)
    }

    override fun debug(tag: String?, msg: String?) {
        slave.debug(tag,msg)
    }

    /**
     * A null `throwable` is passed through as null. Any handling of a missing cause happens in the
     * delegate.
     */
    override fun debugWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.debugWithCause(tag,msg,throwable)
    }

    /**
     * The tagless cause form leaves the choice of tag entirely to the delegate.
     */
    override fun debugThrowable(msg: String?, throwable: Throwable?) {
        slave.debugThrowable(msg,throwable)
    }

    override fun logMessage(msg: String?) {
        slave.logMessage(msg)
    }

    override fun log(tag: String?, msg: String?) {
        slave.log(tag,msg)
    }

    override fun logWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logWithCause(tag,msg,throwable)
    }

    override fun logThrowable(msg: String?, throwable: Throwable?) {
        slave.logThrowable(msg,throwable)
    }

    override fun errorMessage(msg: String?) {
        slave.errorMessage(msg)
    }

    override fun error(tag: String?, msg: String?) {
        slave.error(tag,msg)
    }

    override fun errorWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.errorWithCause(tag,msg,throwable)
    }

    override fun errorThrowable(msg: String?, throwable: Throwable?) {
        slave.errorThrowable(msg,throwable)
    }

    override fun infoMessage(msg: String?) {
        slave.infoMessage(msg)
    }

    override fun info(tag: String?, msg: String?) {
        slave.info(tag,msg)
    }

    override fun infoWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.infoWithCause(tag,msg,throwable)
    }

    override fun infoThrowable(msg: String?, throwable: Throwable?) {
        slave.infoThrowable(msg,throwable)
    }

    /**
     * The `wtf` family is forwarded the same way. The facade does not rank levels, so one level's
     * group is handled no differently from another's.
     */
    override fun wtfMessage(msg: String?) {
        slave.wtfMessage(msg)
    }

    override fun wtf(tag: String?, msg: String?) {
        slave.wtf(tag,msg)
    }

    override fun wtfWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.wtfWithCause(tag,msg,throwable)
    }

    override fun wtfThrowable(msg: String?, throwable: Throwable?) {
        slave.wtfThrowable(msg,throwable)
    }

    override fun writeMessage(msg: String?) {
        slave.writeMessage(msg)
    }

    override fun write(tag: String?, msg: String?) {
        slave.write(tag,msg)
    }

    override fun writeWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.writeWithCause(tag,msg,throwable)
    }

    override fun writeThrowable(msg: String?, throwable: Throwable?) {
        slave.writeThrowable(msg,throwable)
    }

    override fun printMessage(msg: String?) {
        slave.printMessage(msg)
    }

    override fun print(tag: String?, msg: String?) {
        slave.print(tag,msg)
    }

    override fun printWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.printWithCause(tag,msg,throwable)
    }

    override fun printThrowable(msg: String?, throwable: Throwable?) {
        slave.printThrowable(msg,throwable)
    }

    override fun recordMessage(msg: String?) {
        slave.recordMessage(msg)
    }

    override fun record(tag: String?, msg: String?) {
        slave.record(tag,msg)
    }

    override fun recordWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.recordWithCause(tag,msg,throwable)
    }

    override fun recordThrowable(msg: String?, throwable: Throwable?) {
        slave.recordThrowable(msg,throwable)
    }

    override fun noticeMessage(msg: String?) {
        slave.noticeMessage(msg)
    }

    override fun notice(tag: String?, msg: String?) {
        slave.notice(tag,msg)
    }

    override fun noticeWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.noticeWithCause(tag,msg,throwable)
    }

    override fun noticeThrowable(msg: String?, throwable: Throwable?) {
        slave.noticeThrowable(msg,throwable)
    }

    /**
     * The `report` forms only forward. Any sending or storage they trigger is done by the
     * delegate.
     */
    override fun reportMessage(msg: String?) {
        slave.reportMessage(msg)
    }

    override fun report(tag: String?, msg: String?) {
        slave.report(tag,msg)
    }

    override fun reportWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.reportWithCause(tag,msg,throwable)
    }

    override fun reportThrowable(msg: String?, throwable: Throwable?) {
        slave.reportThrowable(msg,throwable)
    }

    override fun dumpMessage(msg: String?) {
        slave.dumpMessage(msg)
    }

    override fun dump(tag: String?, msg: String?) {
        slave.dump(tag,msg)
    }

    override fun dumpWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.dumpWithCause(tag,msg,throwable)
    }

    override fun dumpThrowable(msg: String?, throwable: Throwable?) {
        slave.dumpThrowable(msg,throwable)
    }

    override fun traceMessage(msg: String?) {
        slave.traceMessage(msg)
    }

    override fun trace(tag: String?, msg: String?) {
        slave.trace(tag,msg)
    }

    override fun traceWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.traceWithCause(tag,msg,throwable)
    }

    override fun traceThrowable(msg: String?, throwable: Throwable?) {
        slave.traceThrowable(msg,throwable)
    }

    override fun alertMessage(msg: String?) {
        slave.alertMessage(msg)
    }

    override fun alert(tag: String?, msg: String?) {
        slave.alert(tag,msg)
    }

    override fun alertWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.alertWithCause(tag,msg,throwable)
    }

    override fun alertThrowable(msg: String?, throwable: Throwable?) {
        slave.alertThrowable(msg,throwable)
    }

    override fun assertMessage(msg: String?) {
        slave.assertMessage(msg)
    }

    /**
     * The call is qualified with `slave`, so it resolves to the `ILogger` member and not to
     * Kotlin's standard `assert` function.
     */
    override fun assert(tag: String?, msg: String?) {
        slave.assert(tag,msg)
    }

    override fun assertWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.assertWithCause(tag,msg,throwable)
    }

    override fun assertThrowable(msg: String?, throwable: Throwable?) {
        slave.assertThrowable(msg,throwable)
    }

    override fun verboseMessage(msg: String?) {
        slave.verboseMessage(msg)
    }

    override fun verbose(tag: String?, msg: String?) {
        slave.verbose(tag,msg)
    }

    override fun verboseWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.verboseWithCause(tag,msg,throwable)
    }

    override fun verboseThrowable(msg: String?, throwable: Throwable?) {
        slave.verboseThrowable(msg,throwable)
    }

    /**
     * The `fatal` forms do not stop or throw. They just return after the delegate returns.
     */
    override fun fatalMessage(msg: String?) {
        slave.fatalMessage(msg)
    }

    override fun fatal(tag: String?, msg: String?) {
        slave.fatal(tag,msg)
    }

    override fun fatalWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.fatalWithCause(tag,msg,throwable)
    }

    override fun fatalThrowable(msg: String?, throwable: Throwable?) {
        slave.fatalThrowable(msg,throwable)
    }

    override fun warnMessage(msg: String?) {
        slave.warnMessage(msg)
    }

    override fun warn(tag: String?, msg: String?) {
        slave.warn(tag,msg)
    }

    override fun warnWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.warnWithCause(tag,msg,throwable)
    }

    override fun warnThrowable(msg: String?, throwable: Throwable?) {
        slave.warnThrowable(msg,throwable)
    }

    /**
     * The `capture` family is the last one forwarded and works like every group above it.
     */
    override fun captureMessage(msg: String?) {
        slave.captureMessage(msg)
    }

    override fun capture(tag: String?, msg: String?) {
        slave.capture(tag,msg)
    }

    override fun captureWithCause(tag: String?, msg: String?, throwable: Throwable?) {
        slave.captureWithCause(tag,msg,throwable)
    }

    /**
     * The class implements `ILogger` directly, not with `by slave` delegation. A new abstract
     * member on the interface therefore needs its own override here. If the new member has a
     * default body, calls on the facade run that default instead of reaching the delegate.
     */
    override fun captureThrowable(msg: String?, throwable: Throwable?) {
        slave.captureThrowable(msg,throwable)
    }

}
