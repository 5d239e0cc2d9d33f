/*
 * Holds the page size that the list presenter uses for page counting.
 */
package com.melvovel.mvp.util;

public class ConfigConstant {

    /**
     * 默认每页条数
     */
    public static final int PER_PAGE = 10;

}
