/*
 * Holds a single qid string, read through one getter and null until set.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class IssueType3 implements Serializable {
    private String qid;

    public String getQid() {
        return qid;
    }
}
