/*
 * Holds the app's own message permission name as one string constant.
 */
package com.belberex;

public final class Manifest {
    public static final class permission {
		public static final String C2D_MESSAGE = "com.belberex.permission.C2D_MESSAGE";
	}
}
