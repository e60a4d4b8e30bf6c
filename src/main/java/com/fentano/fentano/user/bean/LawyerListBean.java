/*
 * Carries a page of RowsBean entries plus a total kept as text; each entry holds a user id, true
 * name, avatar, city, skill, and an office id with organiz_name.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class LawyerListBean implements Serializable {
    private List<RowsBean> rows;
    private String total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Has every field of LawsResult.LawsBean plus office_id and organiz_name, yet is a separate
     * type, so neither can stand in for the other.
     */
    public static class RowsBean implements Serializable {
        private String avatar;
        private String city_name;
        private String office_id;
        private String organiz_name;
        private String skill;
        private String true_name;
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getOffice_id() {
            return office_id;
        }

        public String getOrganiz_name() {
            return organiz_name;
        }

        public String getSkill() {
            return skill;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
