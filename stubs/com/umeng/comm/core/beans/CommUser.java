// Plain stand-in of the community SDK's user (id, name, avatar url, account source).
package com.umeng.comm.core.beans;

public class CommUser {

    public String id;
    public String name;
    public String iconUrl;
    public Source source;

    public CommUser(String id) {
        this.id = id;
    }
}
