// Stand-in for the JWL lock cloud SDK (not served): the answer to "is a lock calling me".
package com.jwl.android.jwlandroidlib.ResponseBean;

public class CheckIncall extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private CheckIncallBean incall;

        public CheckIncallBean getIncall() {
            return incall;
        }

        public void setIncall(CheckIncallBean incall) {
            this.incall = incall;
        }
    }
}
