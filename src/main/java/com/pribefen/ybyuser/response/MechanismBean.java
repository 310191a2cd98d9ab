package com.pribefen.ybyuser.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of getOrgListByUid: the institutions (hospitals) that the user belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MechanismBean extends BaseResponse {

    private List<OrgListBean> orgList;

    public List<OrgListBean> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<OrgListBean> orgList) {
        this.orgList = orgList;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrgListBean implements Serializable {

        private int id;
        private String hosName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }
    }
}
