/*
 * Serializable holder for two city lists, hot and all. Each getter returns null until its list has
 * been set.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class CityDataBean implements Serializable {
    private List<CityListBean> hot;
    private List<CityListBean> all;

    public List<CityListBean> getHot() {
        return hot;
    }

    public void setHot(List<CityListBean> hot) {
        this.hot = hot;
    }

    public List<CityListBean> getAll() {
        return all;
    }

    public void setAll(List<CityListBean> all) {
        this.all = all;
    }



}
