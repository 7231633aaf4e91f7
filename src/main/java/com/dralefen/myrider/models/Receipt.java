/*
 * Declares an empty model type with no fields or methods.
 */
package com.dralefen.myrider.models;

public class Receipt {
}
