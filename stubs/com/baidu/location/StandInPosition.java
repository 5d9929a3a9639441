// Plain stand-in support: the one position the location and geocoder stand-ins report (no device
// or map service here). Fields may be changed, e.g. by tests, before a location client starts.
package com.baidu.location;

public final class StandInPosition {

    public static double latitude = 30.6598;
    public static double longitude = 104.0657;
    public static String province = "四川省";
    public static String city = "成都市";
    public static String district = "锦江区";
    public static String address = "四川省成都市锦江区红星路三段1号";

    private StandInPosition() {
    }
}
