/*
 * Exposes the package-qualified C2D_MESSAGE permission string as a compile-time constant.
 */
package com.ND.FamilyandFriendTracker;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String C2D_MESSAGE="com.ND.FamilyandFriendTracker.permission.C2D_MESSAGE";
    }
}
