/*
 * Empty abstract Serializable base type; HomeAdapter keeps its items as this type.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

public abstract class Home implements Serializable{

}
