// Stand-in for the JWL lock cloud SDK (not served): only the user type the app stores.
package com.jwl.android.jwlandroidlib.ResponseBean;

public class ResponseLoginBean extends BaseBean {

    public static class Data {

        public static class User {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
