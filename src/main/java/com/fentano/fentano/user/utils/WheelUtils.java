/*
 * Declares an empty class with no fields or methods.
 */
package com.fentano.fentano.user.utils;

public class WheelUtils {
}
