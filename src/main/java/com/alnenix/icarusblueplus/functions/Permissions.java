/*
 * Declares an empty class with no fields or methods.
 */
package com.alnenix.icarusblueplus.functions;

public class Permissions{
}
