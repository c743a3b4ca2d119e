/*
 * Declares only Type, a nested class with no fields or methods.
 */
package com.bean;

/**
 * Element type of a list ChoiceClassifyActivity declares and never fills.
 */
public class GoodsTypeBean {

    public static class Type {
    }
}
