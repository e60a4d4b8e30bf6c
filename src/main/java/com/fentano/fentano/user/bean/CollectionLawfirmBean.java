/*
 * Gson model of a paged list of saved law firms. objectFromData parses a JSON string into the
 * whole page, and each RowsBean holds one firm's id, name, avatar, skill, city name and creation
 * time as strings.
 */
package com.fentano.fentano.user.bean;

import com.google.gson.Gson;

import java.util.List;

public class CollectionLawfirmBean {

    /**
     * total is kept as a string, so callers must parse it before using it as a count.
     */
    private String total;
    /**
     * Gson leaves rows null, not an empty list, when the JSON has no rows key, so check it before
     * iterating.
     */
    private List<RowsBean> rows;

    /**
     * Creates a fresh Gson on each call. It returns null for null input and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static CollectionLawfirmBean objectFromData(String str) {

        return new Gson().fromJson(str, CollectionLawfirmBean.class);
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String create_time;
        private String office_id;
        private String avatar;
        private String organiz_name;
        private String skill;
        private String city_name;

        /**
         * Parses a single row on its own, following the same Gson rules as the outer
         * objectFromData.
         */
        public static RowsBean objectFromData(String str) {

            return new Gson().fromJson(str, RowsBean.class);
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOffice_id() {
            return office_id;
        }

        public void setOffice_id(String office_id) {
            this.office_id = office_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getOrganiz_name() {
            return organiz_name;
        }

        public void setOrganiz_name(String organiz_name) {
            this.organiz_name = organiz_name;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }
}
