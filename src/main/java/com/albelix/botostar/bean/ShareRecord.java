/*
 * A serializable bean holding a single nickname string behind a plain getter and setter.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A person I invited.
 */
public class ShareRecord implements Serializable {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
