/*
 * A serializable bean for a notice, with four text fields and plain accessors. addtime is kept as
 * a string, so any sorting or formatting by time needs the caller to parse it, and link is stored
 * exactly as given.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A notice; link is the page it opens.
 */
public class Msgz implements Serializable {

    private String title;
    private String addtime;
    private String content;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
