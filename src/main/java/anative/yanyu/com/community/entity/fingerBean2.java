/*
 * Mirrors the reply's nesting: the outer object holds stateCode, message and data; data holds the
 * rows list; each row is one fingerprint. A row is reached through getData().getRows().get(i).
 */
package anative.yanyu.com.community.entity;

import java.util.List;

/**
 * The whole reply of device/getDeviceFingerList: state code, message and one page of
 * fingerprint rows.
 */
public class fingerBean2 {

    /**
     * A primitive int, so a reply without a state code reads 0.
     */
    private int stateCode;
    private String message;
    /**
     * Stays null when never set, and getData().getRows() then throws.
     */
    private DataBean data;

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built on its own without an enclosing fingerBean2 instance.
     */
    public static class DataBean {

        /**
         * Stays null if the reply has no rows, so a missing list is not the same as an empty page.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * A fingerprint of the device; baseSelect is a list flag only.
         */
        public static class RowsBean {

            private String id;
            private String fingerprintNick;
            /**
             * actived and baseSelect are separate booleans, both false until set.
             */
            private boolean actived;
            private boolean baseSelect;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFingerprintNick() {
                return fingerprintNick;
            }

            public void setFingerprintNick(String fingerprintNick) {
                this.fingerprintNick = fingerprintNick;
            }

            public boolean isActived() {
                return actived;
            }

            public void setActived(boolean actived) {
                this.actived = actived;
            }

            public boolean isBaseSelect() {
                return baseSelect;
            }

            public void setBaseSelect(boolean baseSelect) {
                this.baseSelect = baseSelect;
            }
        }
    }
}
