package com.fentano.fentano.user.application;

public class MyConstant {

    /**
     * Question types by type id 1, 2, 3.
     */
    public static String[] ASKCTCONFIG = {"帮助", "话题", "学术"};
}
