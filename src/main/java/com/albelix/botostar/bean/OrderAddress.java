/*
 * Serializable holder of four private strings, with no constructor or accessors declared.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

public class OrderAddress implements Serializable{

    private String ucid;
    private String code;
    private String name;
    private String cid;


}
