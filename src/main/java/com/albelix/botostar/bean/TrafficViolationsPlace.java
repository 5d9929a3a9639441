/*
 * Empty abstract type with no fields or methods of its own.
 */
package com.albelix.botostar.bean;

public abstract class TrafficViolationsPlace {

}
