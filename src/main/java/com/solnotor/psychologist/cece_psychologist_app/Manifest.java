/*
 * Holds custom permission names as string constants in a nested permission class, so code can
 * refer to them by field rather than repeating the full strings.
 */
package com.solnotor.psychologist.cece_psychologist_app;

public final class Manifest {
    /**
     * Each value sits under the com.solnotor.psychologist.permission prefix.
     */
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.solnotor.psychologist.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.solnotor.psychologist.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.solnotor.psychologist.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.solnotor.psychologist.permission.PUSH_WRITE_PROVIDER";
        public static final String RONG_ACCESS_RECEIVER = "com.solnotor.psychologist.permission.RONG_ACCESS_RECEIVER";
    }
}
