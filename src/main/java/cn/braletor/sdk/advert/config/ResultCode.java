/*
 * Collects the integer codes used by the SDK: HTTP statuses 200, 400 and 401, a success code of 0,
 * and groups of negative and positive codes that are named only after their own values.
 */
package cn.braletor.sdk.advert.config;

public class ResultCode {
    /**
     * These three match the standard HTTP statuses OK, Bad Request and Unauthorized.
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_BAD_REQUEST = 400;
    public static final int STATUS_UNAUTHORIZED = 401;

    /**
     * Zero, which is separate from STATUS_OK's 200, so a check has to compare against the constant
     * that belongs to the field it tests.
     */
    public static final int CODE_SUCCESS = 0;

    public static final int CODE_NEG_100 = -100;
    public static final int CODE_NEG_500 = -500;
    public static final int CODE_NEG_50 = -50;
    public static final int CODE_NEG_1001 = -1001;
    /**
     * Integer.MIN_VALUE, -2147483648, which is lower than every other code here and cannot be
     * negated within int.
     */
    public static final int CODE_INT_MIN = Integer.MIN_VALUE;

    public static final int CODE_2002 = 2002;
    public static final int CODE_2005 = 2005;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2007 = 2007;
    public static final int CODE_2020 = 2020;
    public static final int CODE_2011 = 2011;

    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;

    public static final int CODE_3008 = 3008;
    public static final int CODE_3009 = 3009;
    public static final int CODE_3010 = 3010;
}
