package com.sylevia.augustnameandframe.utility;

/**
 * Where the splash screen fetches the ad configuration: url + AdFlag.
 */
public class ConstantValue {

    /**
     * The config server, on this machine by default; a setting, so a test may point it elsewhere.
     */
    public static String url = "http://127.0.0.1:8080/";
    /**
     * The file name is appended straight to url, so url must end with "/".
     */
    public static final String AdFlag = "adflag.json";
}
