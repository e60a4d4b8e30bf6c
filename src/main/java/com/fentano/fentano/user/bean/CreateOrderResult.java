/*
 * Holds a single order_no string, read through one getter and null until set.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class CreateOrderResult implements Serializable {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
