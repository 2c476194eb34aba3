/*
 * Stand-in for Crashlytics, which no registry here serves: a crash reporter that reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
