// Plain stand-in of the map SDK's search result base: an error code (always NO_ERROR here).
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
