/*
 * Describes an exclusion setting through three queries, and supplies a fallback instance that is
 * switched off but reports strict mode.
 */
package k50;

import java.util.ArrayList;
import java.util.List;

/**
 * 排除配置
 */
public interface ExcludeConfig {
    boolean isEnabled();

    boolean isStrict();

    List<String> getExcludedNames();

    /**
     * 默认不开启
     */
    ExcludeConfig DEFAULT = new ExcludeConfig() {
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isStrict() {
            return true;
        }

        @Override
        public List<String> getExcludedNames() {
            // Each call builds a new empty list, so a caller's edits never carry over to the next
            // call.
            return new ArrayList<>();
        }
    };
}
