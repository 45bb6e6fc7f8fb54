package app.check;

import annotations.AppAPIs;

/**
 * Marked as an app API; implementations report whether an option is switched on.
 */
@AppAPIs
public interface FlagChecker {

    /**
     * 检查选项是否开启
     *
     * @return 打开返回true, 否则返回false
     */
    boolean isEnabled();
}
