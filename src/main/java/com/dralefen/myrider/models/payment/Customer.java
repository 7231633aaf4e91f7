/*
 * A Serializable payment type with no fields, so it carries no data.
 */
package com.dralefen.myrider.models.payment;

import java.io.Serializable;

public class Customer implements Serializable {
}
