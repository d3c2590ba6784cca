package com.ralnorix.xjy.mi;

/** Permissions required to receive messages from the Xiaomi Push Service． */
public final class Manifest {
    /**
     * The permission name carries this app's package name as its prefix.
     */
    public final static class permission {
        /** Permission to receive messages from the Xiaomi Push Service． */
        public static final String MIPUSH_RECEIVE = "com.ralnorix.xjy.mi.permission.MIPUSH_RECEIVE";
    }
}
