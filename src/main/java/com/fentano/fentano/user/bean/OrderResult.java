/*
 * Has no fields; serializing an instance records only its class.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class OrderResult implements Serializable {
}
