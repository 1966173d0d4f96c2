/*
 * Holds the parameter-map key used to pass a list to a batch mapper call.
 */
package com.brarefen.support.common;

public class MyBatisConst {

    /**
     * 功能描述：list key
     */
    public static final String LIST = "list";
}
