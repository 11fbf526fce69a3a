package com.framework.com.framework.ui.com.framework.utils;

/**
 * Empty class with no members.
 */
public class StringUtil {
}
