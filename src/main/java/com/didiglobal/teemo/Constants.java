/*
 * Declares an empty final class that holds no constants or other members.
 */
package com.didiglobal.teemo;

public final class Constants {
}
