/*
 * Serializable result pairing a LawyerDetail with an exists_meet_order string. Serializing it
 * works only if LawyerDetail is Serializable too; otherwise writing throws
 * NotSerializableException.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class LawyerDetailResult implements Serializable {
    private String exists_meet_order;
    private LawyerDetail lawyer;

    public String getExists_meet_order() {
        return exists_meet_order;
    }

    public void setExists_meet_order(String exists_meet_order) {
        this.exists_meet_order = exists_meet_order;
    }

    public LawyerDetail getLawyer() {
        return lawyer;
    }

    public void setLawyer(LawyerDetail lawyer) {
        this.lawyer = lawyer;
    }
}
