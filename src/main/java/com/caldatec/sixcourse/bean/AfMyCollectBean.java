/*
 * Gson target for one page of collected signals: data.data holds the collected rows and data.page
 * holds the paging numbers. Each row pairs a collectId with the collected magic item. That item
 * carries a contract, a type, a magicTrend with two prices and a magicTrendList of strategy
 * entries. Every class only has getters, so all values come from parsing by reflection.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getMagicCollectPage: one page of the user's collected trading signals.
 */
public class AfMyCollectBean {

    /**
     * Null when the reply has no data object, so check it before reading rows or the page.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Null, not empty, when the JSON leaves the list out.
         */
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
             * Id of the collection record itself, kept apart from the magic value of the collected
             * item.
             */
            private int collectId;
            private MagicBean magic;

            public int getCollectId() {
                return collectId;
            }

            public MagicBean getMagic() {
                return magic;
            }

            public static class MagicBean {

                private int magic;
                private String contract;
                /**
                 * Boxed, so a missing type reads as null rather than 0.
                 */
                private Integer type;
                private MagicTrend magicTrend;
                private List<MagicTrendListBean> magicTrendList;

                public int getMagic() {
                    return magic;
                }

                public String getContract() {
                    return contract;
                }

                public Integer getType() {
                    return type;
                }

                public MagicTrend getMagicTrend() {
                    return magicTrend;
                }

                public List<MagicTrendListBean> getMagicTrendList() {
                    return magicTrendList;
                }

                public static class MagicTrend {

                    /**
                     * Both prices are boxed Integers that stay null when absent; Gson matches them
                     * by the exact field names kPrice and yPrice.
                     */
                    private Integer kPrice;
                    private Integer yPrice;

                    public Integer getKPrice() {
                        return kPrice;
                    }

                    public Integer getYPrice() {
                        return yPrice;
                    }
                }

                public static class MagicTrendListBean {

                    /**
                     * A long, unlike the int ids elsewhere in this reply.
                     */
                    private long magicTrendId;
                    private String cowStrategy;

                    public long getMagicTrendId() {
                        return magicTrendId;
                    }

                    public String getCowStrategy() {
                        return cowStrategy;
                    }
                }
            }
        }

        public static class PageBean {

            /**
             * Primitives, so both read 0 when missing from the JSON.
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
