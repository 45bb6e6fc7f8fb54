/*
 * Supplies a FlagChecker, whose check method simply forwards to the subclass's doCheck.
 */
package wi;

import annotations.Keep;

@Keep
public interface CheckerProvider {
    abstract class FlagChecker {
        public abstract boolean doCheck(boolean flag);

        public boolean check(boolean flag) {
            return doCheck(flag);
        }
    }

    FlagChecker getChecker();
}
