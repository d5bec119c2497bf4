/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.dalrevex.bean;

public class None {
}
