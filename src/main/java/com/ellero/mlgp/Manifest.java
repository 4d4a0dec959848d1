/*
 * Exposes one permission name, prefixed with the app package, as a constant.
 */
package com.ellero.mlgp;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.ellero.mlgp.permission.C2D_MESSAGE";
    }
}
