/*
 * Declares the single method through which callers obtain an Android Context.
 */
package app.dialog2;

import android.content.Context;

/**
 * 获取业务上下文
 */
public interface ContextProvider {
    Context getContext();
}
