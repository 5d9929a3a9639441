package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * The seckill countdown: status "1" before the start, "2" before the end; dtime the seconds left.
 */
public class SecondKill implements Serializable {

    private String status;
    /**
     * Seconds as text, e.g. "3661" is 1 hour, 1 minute and 1 second; parse before counting down.
     */
    private String dtime;
    private String image;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
