/*
 * Holds one contract's title, type, view, scan and share URLs and a favorite flag.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

/**
 * is_favorite is a number here, unlike the other detail beans.
 */
public class ContractDetail implements Serializable {
    /**
     * An int, so it reads 0 when not set; other beans keep this flag as a string, so code
     * comparing them must convert one side.
     */
    private int is_favorite;
    private String scan_url;
    private String share_url;
    private String title;
    private String type;
    private String url;

    public int getIs_favorite() {
        return is_favorite;
    }

    public String getScan_url() {
        return scan_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
