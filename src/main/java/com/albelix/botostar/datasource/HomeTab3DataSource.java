package com.albelix.botostar.datasource;

import com.shizhefei.mvc.IDataSource;
import com.albelix.botostar.bean.Find;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of Order_AffirmActivity (a screen nothing opens): it has no source, so it is empty.
 */
public class HomeTab3DataSource implements IDataSource<List<Find>> {

    @Override
    public List<Find> refresh() throws Exception {
        // A fresh empty list on each call, so a caller may add to it without affecting later
        // calls.
        return new ArrayList<Find>();
    }

    @Override
    public List<Find> loadMore() throws Exception {
        return new ArrayList<Find>();
    }

    @Override
    public boolean hasMore() {
        // False tells the list there is nothing further to load.
        return false;
    }
}
