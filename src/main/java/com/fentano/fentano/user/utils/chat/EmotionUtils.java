/*
 * Holds two shared insertion-ordered maps from String keys to Integer values; one starts empty,
 * the other null.
 */
package com.fentano.fentano.user.utils.chat;

import java.util.LinkedHashMap;

/**
 * 消息表情工具管理类
 * 
 */
public class EmotionUtils {
    public static LinkedHashMap<String, Integer> EMOTION_STATIC_MAP;
    public static LinkedHashMap<String, Integer> EMPTY_GIF_MAP = new LinkedHashMap<String, Integer>();

}
