// Stand-in for LFilePicker's Constant: the result extra that holds the picked paths.
package com.leon.lfilepickerlibrary.utils;

public final class Constant {
    public static final String RESULT_INFO = "paths";

    private Constant() {
    }
}
