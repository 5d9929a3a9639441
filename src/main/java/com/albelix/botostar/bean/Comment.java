/*
 * A plain serializable holder for one comment record: five text fields, each read and written only
 * through its own getter and setter. Every value, score and addtime included, is kept as a string,
 * so callers parse any number or time themselves.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A comment on a goods item; image is a comma-separated list of picture URLs.
 */
public class Comment implements Serializable {

    private String nickname;
    /**
     * Kept as text; no range or format is checked when it is set.
     */
    private String score;
    private String addtime;
    private String content;
    private String image;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
