/*
 * Public static integer request codes that callers refer to by name.
 */
package com.lorvelia.designer.base;

public class RequestCodes {
    public static int CODE_PRIMARY = 10007 ;
    public static int CODE_SECONDARY = 10008 ;

}
