package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the other list results, total arrives as a number here.
 */
public class SystemMsgResult implements Serializable {
    private List<SystemMessageBean> rows;
    private int total;

    public List<SystemMessageBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
