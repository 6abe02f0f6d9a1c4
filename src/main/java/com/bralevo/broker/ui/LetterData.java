/*
 * Implementers supply the String key by which letter-based sorting orders them.
 */
package com.bralevo.broker.ui;

/**
 * @function: 字母排序使用的实体类需实现此方法
 */

public interface LetterData {

    String getSortKey();
}
