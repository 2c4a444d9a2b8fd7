/*
 * Plain data holder for a named, addressed value, with one value field per Variable_type constant
 * and Type recording its kind.
 */
package com.alnenix.icarusblueplus.functions;

public class Variable {
    public int intValue;
    public short shortValue;
    public byte byteValue;
    public byte[] byteArray;
    public String Name;
    public int Address;
    public Variable_type Type;

    public enum Variable_type{
        Byte,
        Short,
        Int,
        byteArray
    }
}
