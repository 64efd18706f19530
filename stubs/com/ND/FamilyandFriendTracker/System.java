/*
 * Stand-in for the two members of the Android runtime's java.lang.System that this package calls
 * and JDK 17 no longer has in that form. In this package it hides java.lang.System, so the app's
 * own lines stay as they are.
 */
package com.ND.FamilyandFriendTracker;

final class System
{
	/** The Android runtime ignored this call too; finalizers are left to the JVM. */
	static void runFinalizersOnExit(boolean value)
	{
	}

	static void exit(int status)
	{
		java.lang.System.exit(status);
	}
}
