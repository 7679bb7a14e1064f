/*
 * Holds one response envelope: status flags, a message, a code and a count wrapped around a
 * DataBean, which carries paging figures in PageBean and a list of MagicListBean entries, each
 * with an optional MagicTrend and a list of MagicTrendListBean rows. DataBean and the types nested
 * under MagicListBean implement Parcelable, so the list can be written to and rebuilt from an
 * Android Parcel; the outer envelope and PageBean cannot. Each writeToParcel writes a fixed subset
 * of fields, and the matching protected Parcel constructor reads the same fields back in the same
 * order, so the two must always be edited together. Fields outside that subset keep their Java
 * defaults on an instance rebuilt from a Parcel.
 */
package com.caldatec.sixcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plain holder with no logic: every setter stores its argument as given and every getter returns
 * the stored value or reference, with no checks and no copies.
 */
public class RoomMagicBean {

    /**
     * result, success and error are three separate flags that the class never relates to one
     * another; each is false until its setter runs.
     */
    private boolean result;
    private String msg;
    private int count;
    private String code;
    /**
     * Null until setData is called; getData then returns that same DataBean reference, so changes
     * made through it are visible here.
     */
    private DataBean data;
    /**
     * Typed as Object, so getRequestParams hands back whatever was stored and the caller must
     * check the runtime type before casting.
     */
    private Object requestParams;
    private boolean success;
    private boolean error;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Object requestParams) {
        this.requestParams = requestParams;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Parcelable payload whose Parcel form is just the magicList; the paging data is not part of
     * it.
     */
    public static class DataBean implements Parcelable {

        private PageBean page;
        private List<MagicListBean> magicList;

        /**
         * createTypedArrayList reads a length first and then one MagicListBean per slot through
         * MagicListBean.CREATOR; a length of -1, which writeTypedList writes for a null list,
         * gives null rather than an empty list, and an empty list comes back empty.
         */
        protected DataBean(Parcel in) {
            magicList = in.createTypedArrayList(MagicListBean.CREATOR);
        }

        /**
         * Null on any DataBean built by the Parcel constructor, because writeToParcel does not
         * write page and PageBean is not Parcelable.
         */
        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Returns the stored list itself; it may be null, including after a Parcel round trip of a
         * null list.
         */
        public List<MagicListBean> getMagicList() {
            return magicList;
        }

        public void setMagicList(List<MagicListBean> magicList) {
            this.magicList = magicList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the element count and then each element's own writeToParcel output, or -1
            // when magicList is null; it must stay in step with the single read in the
            // constructor, since any extra write here would shift every later read from the same
            // Parcel.
            dest.writeTypedList(magicList);
        }

        @Override
        public int describeContents() {
            // Nothing written by writeToParcel is a file descriptor, so no content flags are
            // reported.
            return 0;
        }

        /**
         * Parcelable requires a static field with exactly this name; createFromParcel delegates to
         * the protected constructor and newArray only allocates an array of nulls of the requested
         * size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One list entry. Its Parcel form is five ints (magicId, blueCount, redCount, isCollect,
         * magic), three strings (code, contract, cowStrategy), the trend list and the nested
         * MagicTrend, in that order; every other field, including collectId and all Object-typed
         * fields, is null on an instance rebuilt from a Parcel.
         */
        public static class MagicListBean implements Parcelable {

            /**
             * The Object-typed fields keep whatever value is assigned to them; their getters
             * return a plain Object that callers must type-check before casting.
             */
            private Object appVersion;
            private Object msgType;
            private int magic;
            private Object status;
            private Object orderField;
            private Object desc;
            private Object data;
            private Object deviceType;
            private Object deviceCode;
            /**
             * Single nested trend value; unlike magicTrendList it goes through writeParcelable,
             * which also records the class name so the reader can find MagicTrend.CREATOR.
             */
            private MagicTrend magicTrend;
            private Object ip;
            private Object id;
            private Object gmtCreated;
            private Object gmtModify;
            private Object gmtCreateId;
            private Object gmtModifyId;
            private Object isDeleted;
            /**
             * One of the three String fields carried through the Parcel, with contract and
             * cowStrategy; strategyCN and contractCN are Object and are not carried.
             */
            private String code;
            private int magicId;
            private Object type;
            private Object platform;
            private Object strategy;
            private Object strategyCN;
            private String contract;
            private Object contractCN;
            private Object createTime;
            private String cowStrategy;
            /**
             * Boxed Integer so it can hold null, which is its value after unparcelling because it
             * is never written; two setCollectId overloads accept either an int or an Integer.
             */
            private Integer collectId;
            private Object isDelete;
            private int isCollect;
            private int blueCount;
            private int redCount;
            private Object totalCount;
            private List<MagicTrendListBean> magicTrendList;

            /**
             * Reads in exactly the order writeToParcel writes. Swapping two reads of the same
             * kind, such as blueCount and redCount, would silently exchange their values, while
             * swapping an int read with a string read would misread every field after it.
             */
            protected MagicListBean(Parcel in) {
                magicId = in.readInt();
                blueCount = in.readInt();
                redCount = in.readInt();
                isCollect = in.readInt();
                magic = in.readInt();
                code = in.readString();
                contract = in.readString();
                cowStrategy = in.readString();
                // A -1 count written for a null magicTrendList reads back as null.
                magicTrendList = in.createTypedArrayList(MagicTrendListBean.CREATOR);
                // The MagicTrend class loader is used to resolve the class name that
                // writeParcelable recorded; a null magicTrend written by writeParcelable reads
                // back as null.
                magicTrend = in.readParcelable(MagicTrend.class.getClassLoader());
            }

            /**
             * Passed by DataBean's constructor to createTypedArrayList to rebuild each list entry.
             */
            public static final Creator<MagicListBean> CREATOR = new Creator<MagicListBean>() {
                @Override
                public MagicListBean createFromParcel(Parcel in) {
                    return new MagicListBean(in);
                }

                @Override
                public MagicListBean[] newArray(int size) {
                    return new MagicListBean[size];
                }
            };

            /**
             * The class has no setter for magicTrend; within its own code only the Parcel
             * constructor assigns it.
             */
            public MagicTrend getMagicTrend() {
                return magicTrend;
            }

            /**
             * Overload for a primitive argument, boxed into the Integer field; a caller passing an
             * Integer picks the other overload, which stores null as is instead of unboxing it.
             */
            public void setCollectId(int collectId) {
                this.collectId = collectId;
            }

            public Object getAppVersion() {
                return appVersion;
            }

            public void setAppVersion(Object appVersion) {
                this.appVersion = appVersion;
            }

            public Object getMsgType() {
                return msgType;
            }

            public void setMsgType(Object msgType) {
                this.msgType = msgType;
            }

            public int getMagic() {
                return magic;
            }

            public void setMagic(int magic) {
                this.magic = magic;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getOrderField() {
                return orderField;
            }

            public void setOrderField(Object orderField) {
                this.orderField = orderField;
            }

            public Object getDesc() {
                return desc;
            }

            public void setDesc(Object desc) {
                this.desc = desc;
            }

            public Object getData() {
                return data;
            }

            public void setData(Object data) {
                this.data = data;
            }

            public Object getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(Object deviceType) {
                this.deviceType = deviceType;
            }

            public Object getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(Object deviceCode) {
                this.deviceCode = deviceCode;
            }

            public Object getIp() {
                return ip;
            }

            public void setIp(Object ip) {
                this.ip = ip;
            }

            /**
             * id is an Object that is not parcelled, so after a Parcel round trip this returns
             * null while getMagicId still returns the carried int.
             */
            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public Object getGmtCreated() {
                return gmtCreated;
            }

            public void setGmtCreated(Object gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public Object getGmtModify() {
                return gmtModify;
            }

            public void setGmtModify(Object gmtModify) {
                this.gmtModify = gmtModify;
            }

            public Object getGmtCreateId() {
                return gmtCreateId;
            }

            public void setGmtCreateId(Object gmtCreateId) {
                this.gmtCreateId = gmtCreateId;
            }

            public Object getGmtModifyId() {
                return gmtModifyId;
            }

            public void setGmtModifyId(Object gmtModifyId) {
                this.gmtModifyId = gmtModifyId;
            }

            public Object getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(Object isDeleted) {
                this.isDeleted = isDeleted;
            }

            public int getMagicId() {
                return magicId;
            }

            public void setMagicId(int magicId) {
                this.magicId = magicId;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            /**
             * blueCount and redCount are independent ints that are both parcelled; nothing here
             * sums them or relates them to totalCount, which is an Object and not parcelled.
             */
            public int getBlueCount() {
                return blueCount;
            }

            public void setBlueCount(int blueCount) {
                this.blueCount = blueCount;
            }

            public int getRedCount() {
                return redCount;
            }

            public void setRedCount(int redCount) {
                this.redCount = redCount;
            }

            public Object getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(Object totalCount) {
                this.totalCount = totalCount;
            }

            /**
             * Returns the raw int; no method here maps it to a boolean, so callers decide which
             * values count as collected.
             */
            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            /**
             * May return null, for example on any instance rebuilt from a Parcel, so unboxing the
             * result into an int without a check throws NullPointerException.
             */
            public Integer getCollectId() {
                return collectId;
            }

            public void setCollectId(Integer collectId) {
                this.collectId = collectId;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public Object getPlatform() {
                return platform;
            }

            public void setPlatform(Object platform) {
                this.platform = platform;
            }

            public String getContract() {
                return contract;
            }

            public void setContract(String contract) {
                this.contract = contract;
            }

            public Object getStrategy() {
                return strategy;
            }

            public void setStrategy(Object strategy) {
                this.strategy = strategy;
            }

            public Object getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(Object isDelete) {
                this.isDelete = isDelete;
            }

            public Object getStrategyCN() {
                return strategyCN;
            }

            public void setStrategyCN(Object strategyCN) {
                this.strategyCN = strategyCN;
            }

            public Object getContractCN() {
                return contractCN;
            }

            public void setContractCN(Object contractCN) {
                this.contractCN = contractCN;
            }

            /**
             * Here createTime is an Object and is not parcelled, whereas MagicTrendListBean keeps
             * its createTime as a String and does carry it.
             */
            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public String getCowStrategy() {
                return cowStrategy;
            }

            public void setCowStrategy(String cowStrategy) {
                this.cowStrategy = cowStrategy;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A field added to this sequence must be read at the same position in the
                // constructor; writeString accepts null and the matching readString then returns
                // null.
                dest.writeInt(magicId);
                dest.writeInt(blueCount);
                dest.writeInt(redCount);
                dest.writeInt(isCollect);
                dest.writeInt(magic);
                dest.writeString(code);
                dest.writeString(contract);
                dest.writeString(cowStrategy);
                // Writes -1 for a null list, otherwise the size followed by each
                // MagicTrendListBean's own writeToParcel output.
                dest.writeTypedList(magicTrendList);
                // flags are passed on to the nested object; writeParcelable writes a null marker
                // itself when magicTrend is null, so no null check is needed here.
                dest.writeParcelable(magicTrend, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Returns the stored list itself, so adding or removing through it changes this entry.
             */
            public List<MagicTrendListBean> getMagicTrendList() {
                return magicTrendList;
            }

            public void setMagicTrendList(List<MagicTrendListBean> magicTrendList) {
                this.magicTrendList = magicTrendList;
            }

            /**
             * One trend row. Its Parcel form holds magicTrendId, msgType, magic, code, sort,
             * isDelete, ky, opTime, edTime and createTime, in that order; the remaining fields,
             * including kPrice and yPrice, are null after unparcelling.
             */
            public static class MagicTrendListBean implements Parcelable {

                private String code;
                private Object status;
                private Object appVersion;
                private Object data;
                private Object desc;
                private String createTime;
                private Object deviceType;
                private Object deviceCode;
                private Object gmtCreated;
                private Object id;
                private Object ip;
                /**
                 * kPrice and yPrice are Object here, while MagicTrend holds same-named Integer
                 * fields; the two classes share no code or conversion.
                 */
                private Object kPrice;
                private Object yPrice;
                private int magicTrendId;
                private Object gmtModify;
                private Object gmtCreateId;
                private Object gmtModifyId;
                private Object isDeleted;
                private String msgType;
                private int magic;
                private int sort;
                /**
                 * An int that is parcelled, separate from isDeleted, an Object that is not;
                 * nothing in this class links the two.
                 */
                private int isDelete;
                private Object orderField;
                private String ky;
                private String opTime;
                private String edTime;

                /**
                 * Reads int, string, int, string, int, int and then four strings, matching
                 * writeToParcel; because ints and strings alternate, one misplaced read would
                 * throw off every field after it.
                 */
                protected MagicTrendListBean(Parcel in) {
                    magicTrendId = in.readInt();
                    msgType = in.readString();
                    magic = in.readInt();
                    code = in.readString();
                    sort = in.readInt();
                    isDelete = in.readInt();
                    ky = in.readString();
                    opTime = in.readString();
                    edTime = in.readString();
                    createTime = in.readString();
                }


                /**
                 * Passed by MagicListBean's constructor to createTypedArrayList to rebuild each
                 * row.
                 */
                public static final Creator<MagicTrendListBean> CREATOR = new Creator<MagicTrendListBean>() {
                    @Override
                    public MagicTrendListBean createFromParcel(Parcel in) {
                        return new MagicTrendListBean(in);
                    }

                    @Override
                    public MagicTrendListBean[] newArray(int size) {
                        return new MagicTrendListBean[size];
                    }
                };

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public Object getStatus() {
                    return status;
                }

                public void setStatus(Object status) {
                    this.status = status;
                }

                public Object getAppVersion() {
                    return appVersion;
                }

                public void setAppVersion(Object appVersion) {
                    this.appVersion = appVersion;
                }

                public Object getData() {
                    return data;
                }

                public void setData(Object data) {
                    this.data = data;
                }

                public Object getDesc() {
                    return desc;
                }

                public void setDesc(Object desc) {
                    this.desc = desc;
                }

                public Object getDeviceType() {
                    return deviceType;
                }

                public void setDeviceType(Object deviceType) {
                    this.deviceType = deviceType;
                }

                public Object getDeviceCode() {
                    return deviceCode;
                }

                public void setDeviceCode(Object deviceCode) {
                    this.deviceCode = deviceCode;
                }

                public Object getGmtCreated() {
                    return gmtCreated;
                }

                public void setGmtCreated(Object gmtCreated) {
                    this.gmtCreated = gmtCreated;
                }

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public Object getIp() {
                    return ip;
                }

                public void setIp(Object ip) {
                    this.ip = ip;
                }

                public int getMagicTrendId() {
                    return magicTrendId;
                }

                public void setMagicTrendId(int magicTrendId) {
                    this.magicTrendId = magicTrendId;
                }

                public Object getGmtModify() {
                    return gmtModify;
                }

                public void setGmtModify(Object gmtModify) {
                    this.gmtModify = gmtModify;
                }

                public Object getGmtCreateId() {
                    return gmtCreateId;
                }

                public void setGmtCreateId(Object gmtCreateId) {
                    this.gmtCreateId = gmtCreateId;
                }

                public Object getGmtModifyId() {
                    return gmtModifyId;
                }

                public void setGmtModifyId(Object gmtModifyId) {
                    this.gmtModifyId = gmtModifyId;
                }

                public Object getIsDeleted() {
                    return isDeleted;
                }

                public void setIsDeleted(Object isDeleted) {
                    this.isDeleted = isDeleted;
                }

                public String getMsgType() {
                    return msgType;
                }

                public void setMsgType(String msgType) {
                    this.msgType = msgType;
                }

                public int getMagic() {
                    return magic;
                }

                public void setMagic(int magic) {
                    this.magic = magic;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public Object getOrderField() {
                    return orderField;
                }

                public void setOrderField(Object orderField) {
                    this.orderField = orderField;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getKy() {
                    return ky;
                }

                public void setKy(String ky) {
                    this.ky = ky;
                }

                public String getOpTime() {
                    return opTime;
                }

                public void setOpTime(String opTime) {
                    this.opTime = opTime;
                }

                public String getEdTime() {
                    return edTime;
                }

                public void setEdTime(String edTime) {
                    this.edTime = edTime;
                }

                /**
                 * Capital-K accessor for the Object kPrice; MagicTrend names its Integer accessor
                 * getkPrice instead.
                 */
                public Object getKPrice() {
                    return kPrice;
                }

                public void setKPrice(Object kPrice) {
                    this.kPrice = kPrice;
                }

                public Object getYPrice() {
                    return yPrice;
                }

                public void setYPrice(Object yPrice) {
                    this.yPrice = yPrice;
                }

                @Override
                public int describeContents() {
                    // None of the written values is a file descriptor, so no content flags are
                    // reported.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The int fields have no null state and need no marker, and writeString
                    // handles a null string itself, so the sequence needs no checks.
                    dest.writeInt(magicTrendId);
                    dest.writeString(msgType);
                    dest.writeInt(magic);
                    dest.writeString(code);
                    dest.writeInt(sort);
                    dest.writeInt(isDelete);
                    dest.writeString(ky);
                    dest.writeString(opTime);
                    dest.writeString(edTime);
                    dest.writeString(createTime);
                }
            }

            /**
             * Two nullable Integer prices. Its only constructor reads from a Parcel, so in this
             * code instances come from CREATOR, and the setters change them afterwards.
             */
            public static class MagicTrend implements Parcelable {
                private Integer kPrice;
                private Integer yPrice;

                /**
                 * Mirrors writeToParcel: a marker byte of 0 means the price was null and no int
                 * follows, and any other byte means an int follows. Example: writing kPrice null
                 * and yPrice 250 produces marker 0, marker 1, int 250, which reads back as null
                 * and 250.
                 */
                protected MagicTrend(Parcel in) {
                    if (in.readByte() == 0) {
                        kPrice = null;
                    } else {
                        // readInt returns a primitive that is boxed into the Integer field.
                        kPrice = in.readInt();
                    }
                    if (in.readByte() == 0) {
                        yPrice = null;
                    } else {
                        yPrice = in.readInt();
                    }
                }

                /**
                 * Used through writeParcelable and readParcelable by MagicListBean, which resolves
                 * it from the recorded class name.
                 */
                public static final Creator<MagicTrend> CREATOR = new Creator<MagicTrend>() {
                    @Override
                    public MagicTrend createFromParcel(Parcel in) {
                        return new MagicTrend(in);
                    }

                    @Override
                    public MagicTrend[] newArray(int size) {
                        return new MagicTrend[size];
                    }
                };

                /**
                 * May return null; unboxing the result without a check throws
                 * NullPointerException.
                 */
                public Integer getkPrice() {
                    return kPrice;
                }

                public Integer getyPrice() {
                    return yPrice;
                }

                public void setkPrice(Integer kPrice) {
                    this.kPrice = kPrice;
                }

                public void setyPrice(Integer yPrice) {
                    this.yPrice = yPrice;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // a leading byte marks whether each nullable price follows
                    if (kPrice == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        // Auto-unboxes kPrice, which the null check just above has ruled out being
                        // null.
                        dest.writeInt(kPrice);
                    }
                    if (yPrice == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(yPrice);
                    }
                }
            }
        }

        /**
         * Paging figures held only through setters; it is not Parcelable. The int fields default
         * to 0 and pageStr to null, and no setter cross-checks values, for example totalPage
         * against totalResult and showCount.
         */
        public static class PageBean {

            private int showCount;
            private int totalPage;
            private int totalResult;
            private int currentPage;
            private int currentResult;
            private boolean entityOrField;
            private String pageStr;

            public int getShowCount() {
                return showCount;
            }

            public void setShowCount(int showCount) {
                this.showCount = showCount;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public int getTotalResult() {
                return totalResult;
            }

            public void setTotalResult(int totalResult) {
                this.totalResult = totalResult;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public int getCurrentResult() {
                return currentResult;
            }

            public void setCurrentResult(int currentResult) {
                this.currentResult = currentResult;
            }

            public boolean isEntityOrField() {
                return entityOrField;
            }

            public void setEntityOrField(boolean entityOrField) {
                this.entityOrField = entityOrField;
            }

            /**
             * Null until setPageStr is called; it is never derived from the numeric fields.
             */
            public String getPageStr() {
                return pageStr;
            }

            public void setPageStr(String pageStr) {
                this.pageStr = pageStr;
            }
        }
    }
}
