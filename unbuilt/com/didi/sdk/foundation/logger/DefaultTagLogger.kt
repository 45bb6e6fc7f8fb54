/*
 * Adapts SlaveLogger's three-argument level methods (tag, message, throwable) to the ILogger entry
 * points, with no state of its own. Each of the eighteen levels has three forms. One fixes the tag
 * to the literal "default" and passes a null throwable. One fixes the tag but forwards the
 * caller's throwable. One takes a caller-supplied tag and passes a null throwable. Every call goes
 * straight to the superclass, so filtering, formatting and output depend only on what SlaveLogger
 * does with the arguments.
 */
package com.didi.sdk.foundation.logger

import androidx.annotation.RestrictTo

/**
 * Logger whose untagged methods write under the "default" tag.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DefaultTagLogger(
) : SlaveLogger(),
    ILogger {
    /**
     * The super qualifier binds the call statically to SlaveLogger's verbose rather than
     * dispatching virtually. A null msg is forwarded unchanged, and how it is handled is left to
     * the superclass.
     */
    override fun verboseDefault(msg: String?) {
        super.verbose("default", msg, null)
    }

    /**
     * Same as verboseDefault except tr becomes the third argument. Passing null for tr produces
     * exactly the call that verboseDefault makes.
     */
    override fun verboseDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.verbose("default", msg, tr)
    }

    override fun infoDefault(msg: String?) {
        super.info("default", msg, null)
    }

    override fun infoDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.info("default", msg, tr)
    }

    /**
     * "default" is written out as a literal at each of the thirty-six untagged call sites rather
     * than taken from a shared constant. Changing the tag means editing every one of them, or
     * untagged output ends up under two different tags.
     */
    override fun errorDefault(msg: String?) {
        super.error("default", msg, null)
    }

    override fun errorDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.error("default", msg, tr)
    }

    override fun debugDefault(msg: String?) {
        super.debug("default", msg, null)
    }

    override fun debugDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.debug("default", msg, tr)
    }

    override fun warnDefault(msg: String?) {
        super.warn("default", msg, null)
    }

    override fun warnDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.warn("default", msg, tr)
    }

    /**
     * Because of the explicit super receiver, this resolves to SlaveLogger's member assert and not
     * to Kotlin's top-level assert function. Its result therefore does not depend on JVM assertion
     * settings.
     */
    override fun assertDefault(msg: String?) {
        super.assert("default", msg, null)
    }

    /**
     * The throwable is forwarded as given. With tr null this is identical to assertDefault.
     */
    override fun assertDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.assert("default", msg, tr)
    }

    /**
     * Follows the same pattern as the other levels: a fixed tag, the message as given and a null
     * throwable.
     */
    override fun wtfDefault(msg: String?) {
        super.wtf("default", msg, null)
    }

    override fun wtfDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.wtf("default", msg, tr)
    }

    /**
     * Any effect of the fatal level, such as ending the process, would come from
     * SlaveLogger.fatal; this method only forwards.
     */
    override fun fatalDefault(msg: String?) {
        super.fatal("default", msg, null)
    }

    override fun fatalDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.fatal("default", msg, tr)
    }

    override fun printDefault(msg: String?) {
        super.print("default", msg, null)
    }

    override fun printDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.print("default", msg, tr)
    }

    override fun traceDefault(msg: String?) {
        super.trace("default", msg, null)
    }

    override fun traceDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.trace("default", msg, tr)
    }

    override fun noticeDefault(msg: String?) {
        super.notice("default", msg, null)
    }

    override fun noticeDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.notice("default", msg, tr)
    }

    override fun criticalDefault(msg: String?) {
        super.critical("default", msg, null)
    }

    override fun criticalDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.critical("default", msg, tr)
    }

    override fun alertDefault(msg: String?) {
        super.alert("default", msg, null)
    }

    override fun alertDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.alert("default", msg, tr)
    }

    override fun emergencyDefault(msg: String?) {
        super.emergency("default", msg, null)
    }

    override fun emergencyDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.emergency("default", msg, tr)
    }

    override fun severeDefault(msg: String?) {
        super.severe("default", msg, null)
    }

    override fun severeDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.severe("default", msg, tr)
    }

    override fun eventDefault(msg: String?) {
        super.event("default", msg, null)
    }

    override fun eventDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.event("default", msg, tr)
    }

    override fun auditDefault(msg: String?) {
        super.audit("default", msg, null)
    }

    override fun auditDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.audit("default", msg, tr)
    }

    override fun trackDefault(msg: String?) {
        super.track("default", msg, null)
    }

    override fun trackDefaultWithThrowable(msg: String?, tr: Throwable?) {
        super.track("default", msg, tr)
    }

    /**
     * The tagged forms pass the caller's tag through unchanged, including null, and always supply
     * a null throwable. No tagged variant in this class carries a throwable.
     */
    override fun verboseTagged(tag: String?, msg: String?) {
        super.verbose(tag, msg, null)
    }

    override fun infoTagged(tag: String?, msg: String?) {
        super.info(tag, msg, null)
    }

    override fun errorTagged(tag: String?, msg: String?) {
        super.error(tag, msg, null)
    }

    override fun debugTagged(tag: String?, msg: String?) {
        super.debug(tag, msg, null)
    }

    override fun warnTagged(tag: String?, msg: String?) {
        super.warn(tag, msg, null)
    }

    /**
     * As in assertDefault, super selects the member assert, so the tag and message reach
     * SlaveLogger.
     */
    override fun assertTagged(tag: String?, msg: String?) {
        super.assert(tag, msg, null)
    }

    override fun wtfTagged(tag: String?, msg: String?) {
        super.wtf(tag, msg, null)
    }

    override fun fatalTagged(tag: String?, msg: String?) {
        super.fatal(tag, msg, null)
    }

    override fun printTagged(tag: String?, msg: String?) {
        super.print(tag, msg, null)
    }

    override fun traceTagged(tag: String?, msg: String?) {
        super.trace(tag, msg, null)
    }

    override fun noticeTagged(tag: String?, msg: String?) {
        super.notice(tag, msg, null)
    }

    override fun criticalTagged(tag: String?, msg: String?) {
        super.critical(tag, msg, null)
    }

    override fun alertTagged(tag: String?, msg: String?) {
        super.alert(tag, msg, null)
    }

    override fun emergencyTagged(tag: String?, msg: String?) {
        super.emergency(tag, msg, null)
    }

    override fun severeTagged(tag: String?, msg: String?) {
        super.severe(tag, msg, null)
    }

    override fun eventTagged(tag: String?, msg: String?) {
        super.event(tag, msg, null)
    }

    override fun auditTagged(tag: String?, msg: String?) {
        super.audit(tag, msg, null)
    }

    /**
     * The tagged group lists the same eighteen levels in the same order as the default group. A
     * level added to ILogger would need its default, throwable and tagged overrides added together
     * to keep the three sets aligned.
     */
    override fun trackTagged(tag: String?, msg: String?) {
        super.track(tag, msg, null)
    }
}
