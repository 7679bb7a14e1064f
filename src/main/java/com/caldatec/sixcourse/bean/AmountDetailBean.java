/*
 * Gson target for the account reply: a success flag, then data holding the account figures and two
 * message indicators, all filled by reflection and read through getters only.
 */
package com.caldatec.sixcourse.bean;

/**
 * Whole reply of getAmountData: the coin account and the message flags of the Mine tab.
 */
public class AmountDetailBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AccountBean account;
        /**
         * isMessage is an int and haMessage a boolean, each taken from the JSON field of the same
         * name; they default to 0 and false when absent.
         */
        private int isMessage;
        private boolean haMessage;

        public AccountBean getAccount() {
            return account;
        }

        public int getIsMessage() {
            return isMessage;
        }

        public boolean isHaMessage() {
            return haMessage;
        }

        public static class AccountBean {

            /**
             * amount is a whole number, while the other two figures are doubles and may carry
             * fractions.
             */
            private int amount;
            private double settlementAmount;
            private double todayRevenue;

            public int getAmount() {
                return amount;
            }

            public double getSettlementAmount() {
                return settlementAmount;
            }

            public double getTodayRevenue() {
                return todayRevenue;
            }
        }
    }
}
