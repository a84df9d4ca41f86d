/*
 * Plain integer constants in two groups, each with a value equal to the number in its name;
 * nothing here assigns them any meaning or maps one to another.
 */
package com.telsavio.handler;

/**
 * 错误码
 */
public class ErrorCodes {

    public static final int CODE_900000 = 900000;
    public static final int CODE_900001 = 900001;
    public static final int CODE_900002 = 900002;
    public static final int CODE_900003 = 900003;
    public static final int CODE_900006 = 900006;
    public static final int CODE_900005 = 900005;

    public static final int CODE_110000 = 110000;
    public static final int CODE_110001 = 110001;
    public static final int CODE_110006 = 110006;
    public static final int CODE_100021 = 100021;
    public static final int CODE_200021 = 200021;
    public static final int CODE_300006 = 300006;
}
