/*
 * Gson target for one calendar page: result and msg at the top, then data.data with the entries
 * and data.page with the paging. Each entry has its date and text as Strings and three figures as
 * doubles.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getFinancialPage: one page of the financial calendar.
 */
public class CalandarBean {

    private boolean result;
    private String msg;
    private DataBeanX data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;
        private PageBean page;

        public List<DataBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }

        public static class DataBean {

            /**
             * Kept as a String, so any date parsing is up to the reader.
             */
            private String financialDate;
            private String financialText;
            /**
             * Primitive doubles, so a figure missing from the JSON reads as 0.0 and cannot be told
             * from a real zero.
             */
            private double expectValue;
            private double publishValue;
            private double moneyValue;

            public String getFinancialDate() {
                return financialDate;
            }

            public String getFinancialText() {
                return financialText;
            }

            public double getExpectValue() {
                return expectValue;
            }

            public double getPublishValue() {
                return publishValue;
            }

            public double getMoneyValue() {
                return moneyValue;
            }
        }

        public static class PageBean {

            /**
             * Both read 0 when absent.
             */
            private int currentPage;
            private int totalPage;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalPage() {
                return totalPage;
            }
        }
    }
}
