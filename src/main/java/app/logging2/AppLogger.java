/*
 * Hands out Logger2 instances by delegating to LoggerFactory, through one shared AppLogger created
 * when the nested holder class is first used; getLevel always reports INFO.
 */
package app.logging2;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerFactory;

import logger.Logger2;

public class AppLogger {

  public static final class LoggerHolder {
    public static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
      return INSTANCE;
    }
  }

  public static AppLogger getInstance() {
    return LoggerHolder.getInstance();
  }

  public Logger2 getLogger(String tag) {
    return LoggerFactory.getLogger(tag);
  }

  public Logger2 getLogger(String module, String tag) {
    return LoggerFactory.getLogger(module, tag);
  }

  public Level getLevel() {
    return Level.INFO;
  }
}
