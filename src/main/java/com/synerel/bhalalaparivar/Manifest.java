/*
 * Holds a package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.synerel.bhalalaparivar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.synerel.bhalalaparivar.permission.C2D_MESSAGE";
    }
}
