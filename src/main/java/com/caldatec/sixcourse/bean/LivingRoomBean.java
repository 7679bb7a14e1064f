/*
 * Groups what a live room screen needs under one DataBean. RoomBean holds the room's texts, flags
 * and share fields, LecturerBean the name and stream address, and ChatRoomBean the keys and topic
 * of the chat connection. UserBean and MessageBean hold one int flag each, beside the invitation
 * list and an int barrageCurrency. The top object uses a result flag rather than success. None of
 * the types is Serializable and no field has a setter.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getLivingRoom: the room, its lecturer, the chat connection and the viewer's
 * rights in it.
 */
public class LivingRoomBean {

    private boolean result;
    private String msg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private RoomBean room;
        private LecturerBean lecturer;
        private ChatRoomBean chatRoom;
        private UserBean user;
        private MessageBean message;
        /**
         * Null unless filled in, in which case getInvitationList().size() throws
         * NullPointerException, so check it first.
         */
        private List<InvitationListBean> invitationList;
        /**
         * A primitive, so an unset value reads 0, the same as a real zero.
         */
        private int barrageCurrency;

        public RoomBean getRoom() {
            return room;
        }

        public LecturerBean getLecturer() {
            return lecturer;
        }

        public ChatRoomBean getChatRoom() {
            return chatRoom;
        }

        public UserBean getUser() {
            return user;
        }

        public MessageBean getMessage() {
            return message;
        }

        public List<InvitationListBean> getInvitationList() {
            return invitationList;
        }

        public int getBarrageCurrency() {
            return barrageCurrency;
        }

        public static class RoomBean {

            /**
             * roomId and adminId are boxed Longs and read null when unset; comparing them with ==
             * compares references, so two equal values above 127, such as two Long objects holding
             * 1000, can still differ; use equals().
             */
            private Long roomId;
            private String roomName;
            private String roomLogo;
            private String roomText;
            private String disclaimer;
            private String qqNum1;
            private String qqNum2;
            /**
             * stickType is boxed and null when unset, unlike the int flags below such as isTalk
             * and isLive, which read 0; unbox it only after a null check.
             */
            private Integer stickType;
            private String stickText;
            private String stickUrl;
            private String welcomWord;
            /**
             * wordCount, isTalk and isLive are primitives with no setters, so the class offers no
             * way to change them after they are filled in.
             */
            private int wordCount;
            private int isTalk;
            private int isLive;
            private Long adminId;
            private String rollAdvice;
            private String shareTitle;
            private String shareSubTitle;
            private String sharePic;
            private String shareUrl;

            public Long getRoomId() {
                return roomId;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getRoomLogo() {
                return roomLogo;
            }

            public String getRoomText() {
                return roomText;
            }

            public String getDisclaimer() {
                return disclaimer;
            }

            public String getQqNum1() {
                return qqNum1;
            }

            public String getQqNum2() {
                return qqNum2;
            }

            public Integer getStickType() {
                return stickType;
            }

            public String getStickText() {
                return stickText;
            }

            public String getStickUrl() {
                return stickUrl;
            }

            public String getWelcomWord() {
                return welcomWord;
            }

            public int getWordCount() {
                return wordCount;
            }

            public int getIsTalk() {
                return isTalk;
            }

            public int getIsLive() {
                return isLive;
            }

            public Long getAdminId() {
                return adminId;
            }

            public String getRollAdvice() {
                return rollAdvice;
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
        }

        public static class LecturerBean {

            private String nickName;
            private String pullAddress;

            public String getNickName() {
                return nickName;
            }

            public String getPullAddress() {
                return pullAddress;
            }
        }

        public static class ChatRoomBean {

            private String pubKey;
            private String subKey;
            /**
             * The getter for sKey is getSKey; Java Beans introspection names that property SKey,
             * not sKey, because its first two letters are capitals.
             */
            private String sKey;
            private String topic;

            public String getPubKey() {
                return pubKey;
            }

            public String getSubKey() {
                return subKey;
            }

            public String getSKey() {
                return sKey;
            }

            public String getTopic() {
                return topic;
            }
        }

        public static class UserBean {

            /**
             * A primitive, like liveAlert in MessageBean: an unset value reads 0, so a check on it
             * cannot tell an unset value from a real 0.
             */
            private int speak;

            public int getSpeak() {
                return speak;
            }
        }

        public static class MessageBean {

            private int liveAlert;

            public int getLiveAlert() {
                return liveAlert;
            }
        }

        /**
         * One invited guest of the room; only counted.
         */
        public static class InvitationListBean {
        }
    }
}
