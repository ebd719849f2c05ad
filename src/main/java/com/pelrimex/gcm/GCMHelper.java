/*
 * Declares an empty public class in the gcm package that has no members.
 */
package com.pelrimex.gcm;

public class GCMHelper {
}
