/*
 * Declares an empty helper class with no fields or methods.
 */
package com.ixlezo.dao;

public class DbHelper {
}
