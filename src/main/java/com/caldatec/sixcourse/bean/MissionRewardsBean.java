/*
 * Models a reply that carries status flags, a message and code, a count, a requestParams value and
 * a list of task configurations, each with its own list of execution records. All three levels,
 * this class, DataBean and TaskListBean, are plain getter and setter holders with no logic, and
 * all are Serializable, so the whole tree can go through Java serialization. Many fields are typed
 * Object, so whatever value the filling code stores there comes back uncast and callers must check
 * its type before use.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes this class's id, and the nested classes work the same way, so earlier
 * serialized copies then fail to load.
 */
public class MissionRewardsBean implements Serializable{

    /**
     * result, success and error are three separate booleans that all start false; nothing here
     * keeps them consistent with one another.
     */
    private boolean result;

    private String msg;

    /**
     * The code is kept as a String, so numeric comparisons need parsing by the caller.
     */
    private String code;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * count is stored apart from data and is not derived from data.size(); the two can differ, for
     * example count 5 with an empty or null list.
     */
    private int count;


    /**
     * Typed Object, so getRequestParams returns whatever was set without any conversion.
     */
    private Object requestParams;
    /**
     * Null until setData is called, so callers should expect getData to return null as well as an
     * empty list.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference; later changes to that list are visible here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean holds no reference to an enclosing MissionRewardsBean and can
     * be created or serialized on its own.
     */
    public static class DataBean implements Serializable{

        /**
         * These Object fields carry no declared type; each getter hands back the raw value, so a
         * caller that expects, say, a String must test with instanceof before casting to avoid a
         * ClassCastException.
         */
        private Object status;
        private Object orderField;
        private Object desc;
        private Object data;
        private Object deviceType;
        private Object deviceCode;
        private Object appVersion;
        private Object ip;
        private Object id;
        private Object gmtCreated;
        private Object gmtModify;
        private Object gmtCreateId;
        private Object gmtModifyId;
        private Object isDeleted;
        /**
         * Primitive ints default to 0 when never set, so a 0 here cannot be told apart from an
         * absent value.
         */
        private int taskConfigId;
        private int taskConfigType;
        private int subType;
        private String taskConfigName;
        private int reward;
        private String remark;
        private int increase;
        private int upperLimit;
        /**
         * isEnabled is an int, not a boolean, so callers compare it numerically; this class
         * assigns no meaning to particular values.
         */
        private int isEnabled;
        /**
         * Kept as text; no date parsing or format check happens in this class.
         */
        private String nowDate;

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

        public Object getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(Object appVersion) {
            this.appVersion = appVersion;
        }

        public Object getIp() {
            return ip;
        }

        public void setIp(Object ip) {
            this.ip = ip;
        }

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

        public int getTaskConfigId() {
            return taskConfigId;
        }

        public void setTaskConfigId(int taskConfigId) {
            this.taskConfigId = taskConfigId;
        }

        public int getTaskConfigType() {
            return taskConfigType;
        }

        public void setTaskConfigType(int taskConfigType) {
            this.taskConfigType = taskConfigType;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public String getTaskConfigName() {
            return taskConfigName;
        }

        public void setTaskConfigName(String taskConfigName) {
            this.taskConfigName = taskConfigName;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getIncrease() {
            return increase;
        }

        public void setIncrease(int increase) {
            this.increase = increase;
        }

        public int getUpperLimit() {
            return upperLimit;
        }

        public void setUpperLimit(int upperLimit) {
            this.upperLimit = upperLimit;
        }

        public int getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }

        public String getNowDate() {
            return nowDate;
        }

        public void setNowDate(String nowDate) {
            this.nowDate = nowDate;
        }

        /**
         * Returns the list field declared further down; it is null until setTaskList runs.
         */
        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Declared after the methods that use them, which Java allows; with no initializers their
         * position has no effect on behaviour.
         */
        private List<TaskListBean> taskList;
        private String icon;

        /**
         * Static nested within DataBean, so each execution record stands alone and is Serializable
         * along with its parent.
         */
        public static class TaskListBean implements Serializable{
            /**
             * These eight Object fields, together with id through isDeleted further down, repeat
             * the fourteen Object fields of DataBean by name, but the classes share no code, so a
             * change to one set is not reflected in the other.
             */
            private Object status;
            private Object orderField;
            private Object desc;
            private Object data;
            private Object deviceType;
            private Object deviceCode;
            private Object appVersion;
            private Object ip;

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

            public Object getAppVersion() {
                return appVersion;
            }

            public void setAppVersion(Object appVersion) {
                this.appVersion = appVersion;
            }

            public Object getIp() {
                return ip;
            }

            public void setIp(Object ip) {
                this.ip = ip;
            }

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

            /**
             * Declared after their getters and setters, which Java allows; since none has an
             * initializer, moving them changes nothing.
             */
            private Object id;
            private Object gmtCreated;
            private Object gmtModify;
            private Object gmtCreateId;
            private Object gmtModifyId;
            private Object isDeleted;
            /**
             * Ids and type fields are primitive ints, so an unset value reads as 0 rather than
             * null.
             */
            private int taskExecuteId;
            private int userId;
            private int taskExecuteType;
            /**
             * subType has the same name as DataBean.subType, but nothing here links a record's
             * value to its parent's.
             */
            private int subType;

            public int getTaskExecuteId() {
                return taskExecuteId;
            }

            public void setTaskExecuteId(int taskExecuteId) {
                this.taskExecuteId = taskExecuteId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getTaskExecuteType() {
                return taskExecuteType;
            }

            public void setTaskExecuteType(int taskExecuteType) {
                this.taskExecuteType = taskExecuteType;
            }

            public int getSubType() {
                return subType;
            }

            public void setSubType(int subType) {
                this.subType = subType;
            }

            public String getExecuteDate() {
                return executeDate;
            }

            public void setExecuteDate(String executeDate) {
                this.executeDate = executeDate;
            }

            public int getReward() {
                return reward;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }

            /**
             * isReceive is an int rather than a boolean; any meaning of its values is left to
             * callers.
             */
            public int getIsReceive() {
                return isReceive;
            }

            public void setIsReceive(int isReceive) {
                this.isReceive = isReceive;
            }

            /**
             * startTime and endTime are typed Object, unlike executeDate which is a String, so
             * their getters return the raw value and callers must check its type.
             */
            public Object getStartTime() {
                return startTime;
            }

            public void setStartTime(Object startTime) {
                this.startTime = startTime;
            }

            public Object getEndTime() {
                return endTime;
            }

            public void setEndTime(Object endTime) {
                this.endTime = endTime;
            }

            /**
             * executeDate is plain text, and reward here is separate from DataBean.reward; neither
             * is computed from the other.
             */
            private String executeDate;
            private int reward;
            private int isReceive;
            private Object startTime;
            private Object endTime;

        }
    }
}
