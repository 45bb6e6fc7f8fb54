/*
 * Compile-time constants for the network library build: application id, release build type,
 * version name, and debug switched off.
 */
package app.rabbit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class RabbitBuildConfig {
  public static final String APPLICATION_ID = "com.didiglobal.rabbit";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.0.0.1.24";
  public static final boolean DEBUG = false;
}
