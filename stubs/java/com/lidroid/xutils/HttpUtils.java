package com.lidroid.xutils;

/**
 * Placeholder for the xUtils HttpUtils (com.lidroid.xutils), only so that ImageUtils compiles on
 * its own; the xUtils stand-in replaces this file.
 */
public class HttpUtils {
}
