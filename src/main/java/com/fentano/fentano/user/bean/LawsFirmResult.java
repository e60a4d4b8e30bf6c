/*
 * Carries a page of LawsFirm entries plus a total kept as text; each entry holds an office id,
 * organiz_name, avatar, city name and skill.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class LawsFirmResult implements Serializable {
    private List<LawsFirm> rows;
    private String total;

    public List<LawsFirm> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Shares office_id and organiz_name with LawyerListBean.RowsBean but has no user_id or
     * true_name, so an entry identifies an office, not a person.
     */
    public static class LawsFirm implements Serializable {
        private String avatar;
        private String city_name;
        private String office_id;
        private String organiz_name;
        private String skill;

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
    }
}
