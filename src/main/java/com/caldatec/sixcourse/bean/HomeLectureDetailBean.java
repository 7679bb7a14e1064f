/*
 * Describes a lecturer's detail page: DataBeanX holds the profile, the contact codes and counts, a
 * list of rooms, and an InteractionMapBean with one page of answers and its PageBean. Each answer
 * in that page may point to a QuestionBean, the question it replies to. None of these types is
 * Serializable, unlike the cached beans beside it, so Java serialization of an instance throws
 * NotSerializableException and it cannot go into a Bundle as a Serializable. isContact,
 * eavesdropCount and isLook have setters, so those values can be changed on the object after it is
 * built.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getLecturerApplyDetail: a lecturer with the rooms and the answers of theirs.
 */
public class HomeLectureDetailBean {

    private boolean success;
    private String msg;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Not to be confused with InteractionMapBean.DataBean, the answer type; code that uses both
     * must qualify at least one of them.
     */
    public static class DataBeanX {

        private int userId;
        private String nickName;
        private String icon;
        private String introduce;
        /**
         * praise, viewCount and answerCount are primitives here, so an unset value reads 0;
         * HomeLectureBean keeps viewCount and answerCount boxed, so the same counts read null
         * there.
         */
        private int praise;
        private int viewCount;
        private int answerCount;
        private String qqCode;
        private String wxCode;
        /**
         * An int flag that reads 0 when unset; setIsContact changes it on this object, so every
         * holder of the same DataBeanX sees the new value.
         */
        private int isContact;
        private List<RoomListBean> roomList;
        private InteractionMapBean interactionMap;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getPraise() {
            return praise;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public String getQqCode() {
            return qqCode;
        }

        public String getWxCode() {
            return wxCode;
        }

        public int getIsContact() {
            return isContact;
        }

        public void setIsContact(int isContact) {
            this.isContact = isContact;
        }

        public List<RoomListBean> getRoomList() {
            return roomList;
        }

        public InteractionMapBean getInteractionMap() {
            return interactionMap;
        }

        /**
         * Same fields as HomeMainBean.LiveBean but a separate type with no setter for isLive, so a
         * value of one cannot be passed where the other is expected; AdminBean carries only the
         * stream pull address.
         */
        public static class RoomListBean {

            private int roomId;
            private String roomName;
            private String roomLogo;
            private String code;
            private int isLive;
            private AdminBean admin;
            private String shareTitle;
            private String shareSubTitle;
            private String sharePic;
            private String shareUrl;

            public int getRoomId() {
                return roomId;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getRoomLogo() {
                return roomLogo;
            }

            public String getCode() {
                return code;
            }

            public int getIsLive() {
                return isLive;
            }

            public AdminBean getAdmin() {
                return admin;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareSubTitle() {
                return shareSubTitle;
            }

            public String getSharePic() {
                return sharePic;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public static class AdminBean {

                private String pullAddress;

                public String getPullAddress() {
                    return pullAddress;
                }
            }
        }

        /**
         * Holds only one page of answers with its PageBean; getData returns the list itself, not a
         * copy, so a caller that adds to it changes this object.
         */
        public static class InteractionMapBean {

            private List<DataBean> data;
            private PageBean page;

            public List<DataBean> getData() {
                return data;
            }

            public PageBean getPage() {
                return page;
            }

            public static class DataBean {

                private int interactionId;
                private int userId;
                private int type;
                private String nickName;
                private String headUrl;
                private String content;
                private int answerType;
                /**
                 * duration is boxed and null when unset, while eavesdropCount, isLook,
                 * commentsCount and readCount are primitives and read 0; check for null before
                 * unboxing, e.g. before adding it to a running total.
                 */
                private Integer duration;
                /**
                 * eavesdropCount and isLook have setters, so both can be changed on the answer
                 * object; for example, setting isLook to 1 and eavesdropCount from 4 to 5 updates
                 * only this object.
                 */
                private int eavesdropCount;
                private int isLook;
                private int commentsCount;
                private int readCount;
                /**
                 * Null unless filled in; check it before calling getContent().
                 */
                private QuestionBean question;

                public int getInteractionId() {
                    return interactionId;
                }

                public int getUserId() {
                    return userId;
                }

                public int getType() {
                    return type;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public String getContent() {
                    return content;
                }

                public int getAnswerType() {
                    return answerType;
                }

                public Integer getDuration() {
                    return duration;
                }

                public int getEavesdropCount() {
                    return eavesdropCount;
                }

                public void setEavesdropCount(int eavesdropCount) {
                    this.eavesdropCount = eavesdropCount;
                }

                public int getIsLook() {
                    return isLook;
                }

                public void setIsLook(int isLook) {
                    this.isLook = isLook;
                }

                public int getCommentsCount() {
                    return commentsCount;
                }

                public int getReadCount() {
                    return readCount;
                }

                public QuestionBean getQuestion() {
                    return question;
                }

                /**
                 * Shares field names with the enclosing answer but is its own type; its
                 * interactionId and userId are this object's own values, separate from the
                 * enclosing DataBean's fields of the same names.
                 */
                public static class QuestionBean {

                    private int interactionId;
                    private int userId;
                    private String nickName;
                    private String headUrl;
                    private String content;
                    private int answerCount;

                    public int getInteractionId() {
                        return interactionId;
                    }

                    public int getUserId() {
                        return userId;
                    }

                    public String getNickName() {
                        return nickName;
                    }

                    public String getHeadUrl() {
                        return headUrl;
                    }

                    public String getContent() {
                        return content;
                    }

                    public int getAnswerCount() {
                        return answerCount;
                    }
                }
            }

            /**
             * Counts read 0 when unset; e.g. currentPage 2 with totalPage 2 makes currentPage <
             * totalPage false.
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
}
