/*
 * Maps the signals reply. The success flag and msg sit on top, and data carries the signal list
 * (MagicListBean), the contract and strategy filter options, and paging. The filter options and
 * each signal's collect state have setters, so those are the parts that change on the phone after
 * parsing.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getCowOrderList: the trading signals with the contract and strategy filters.
 */
public class OrderNiuListBean {

    private boolean success;
    private String msg;
    private DataBean data;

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

        /**
         * Each list can be null when the reply omits it, so null-check before use.
         */
        private List<MagicListBean> magicList;
        private List<ContractListBean> contractList;
        private List<StrategyListBean> strategyList;
        private PageBean page;

        public List<MagicListBean> getMagicList() {
            return magicList;
        }

        public List<ContractListBean> getContractList() {
            return contractList;
        }

        public List<StrategyListBean> getStrategyList() {
            return strategyList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * One contract filter option. selected is a plain boolean that starts false, and
         * setSelected changes it in place.
         */
        public static class ContractListBean {

            private String text;
            private boolean selected;

            public String getText() {
                return text;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * One signal for a contract, with its counts, its collect state and its trend data.
         */
        public static class MagicListBean {

            private int magic;
            private String contract;
            /**
             * The three counts arrive separately; nothing here checks that redCount plus blueCount
             * equals totalCount.
             */
            private int redCount;
            private int blueCount;
            private int totalCount;
            /**
             * isCollect is an int flag, while collectId is boxed and may be null when the signal
             * has no collection. Both have setters so the two can be updated together after a
             * collect or un-collect.
             */
            private int isCollect;
            private Integer collectId;
            /**
             * magicTrend holds one pair of prices, and magicTrendList holds many entries. Either
             * can be null.
             */
            private MagicTrendBean magicTrend;
            private List<MagicTrendListBean> magicTrendList;

            public int getMagic() {
                return magic;
            }

            public String getContract() {
                return contract;
            }

            public int getRedCount() {
                return redCount;
            }

            public int getBlueCount() {
                return blueCount;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public Integer getCollectId() {
                return collectId;
            }

            public void setCollectId(Integer collectId) {
                this.collectId = collectId;
            }

            public MagicTrendBean getMagicTrend() {
                return magicTrend;
            }

            public List<MagicTrendListBean> getMagicTrendList() {
                return magicTrendList;
            }

            public static class MagicTrendBean {

                /**
                 * Both prices are boxed Integers, so a missing price is null, and the getter names
                 * keep the field's lowercase first letter.
                 */
                private Integer kPrice;
                private Integer yPrice;

                public Integer getkPrice() {
                    return kPrice;
                }

                public Integer getyPrice() {
                    return yPrice;
                }
            }

            public static class MagicTrendListBean {

                /**
                 * The id is a long, so values above the int range fit.
                 */
                private long magicTrendId;
                private String ky;

                public long getMagicTrendId() {
                    return magicTrendId;
                }

                public String getKy() {
                    return ky;
                }
            }
        }

        /**
         * One strategy filter option. It works like ContractListBean, with the label in alias.
         */
        public static class StrategyListBean {

            private String alias;
            private boolean selected;

            public String getAlias() {
                return alias;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Both ints default to 0 when missing.
         */
        public static class PageBean {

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
