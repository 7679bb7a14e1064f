/*
 * Gson target for the register reply: result, success and msg flags plus data. data holds a
 * currency count, the list of platforms and the bound account in ucenterAfancow. PlatformListBean
 * is the only class here with a setter. A list of platforms can therefore mark its chosen row on
 * the same objects it shows.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of registerCow: the trading account with its balance and the platforms it can
 * bind to.
 */
public class AmountNiuBean {

    /**
     * result and success are separate JSON fields; each defaults to false when missing.
     */
    private boolean result;
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int currency;
        private List<PlatformListBean> platformList;
        private UcenterAfancowBean ucenterAfancow;

        public int getCurrency() {
            return currency;
        }

        public List<PlatformListBean> getPlatformList() {
            return platformList;
        }

        public UcenterAfancowBean getUcenterAfancow() {
            return ucenterAfancow;
        }

        public static class PlatformListBean {

            /**
             * A String here and in UcenterAfancowBean, the same type as the companyId form field
             * of ApiManager's login.
             */
            private String companyID;
            private String companyName;
            /**
             * Defaults to false and is changed through setSelect.
             */
            private boolean select;

            public String getCompanyID() {
                return companyID;
            }

            public String getCompanyName() {
                return companyName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class UcenterAfancowBean {

            private String userName;
            private String companyID;
            /**
             * Defaults to 0 when status is missing from the JSON.
             */
            private int status;

            public String getUserName() {
                return userName;
            }

            public String getCompanyID() {
                return companyID;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
