package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * An item of the find list (no fields are read).
 */
public class Find implements Serializable {

}
