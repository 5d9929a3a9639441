/*
 * Loads the service items for one servetype through webUtil and HttpUtils, parses the reply with
 * org.json and fastjson, and groups the items by tname. refresh and loadMore both run the same
 * full load, and hasMore returns false, so the list never pages further.
 */
package com.albelix.botostar.datasource;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataSource;
import com.albelix.botostar.bean.OrderServerType;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service items of one servetype, grouped by category (tname) in the order the server sends
 * them; every group holds at least one item. All come in one load.
 */
public class OrderServerTypeDataSource implements IDataSource<List<List<OrderServerType>>> {

    private Context context;
    private String servetype;

    public OrderServerTypeDataSource(Context context, String servetype) {
        this.context = context;
        this.servetype = servetype;
    }

    @Override
    public List<List<OrderServerType>> refresh() throws Exception {
        return loadData();
    }

    @Override
    public List<List<OrderServerType>> loadMore() throws Exception {
        return loadData();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Blocks on the network, so it must run off the main thread. It returns null when
     * FilterR.filteErrorData returns true for the reply, and the caller has to handle that null.
     */
    private List<List<OrderServerType>> loadData() throws Exception {
        String send = webUtil.getInstance().getServeType(context, servetype);
        String strReturn = HttpUtils.executeGet(send);
        // A reply that is not a JSON object makes this throw, and the exception passes out through
        // refresh or loadMore.
        JSONObject jsonObject = new JSONObject(strReturn);
        if (FilterR.filteErrorData(context, jsonObject)) {
            return null;
        }
        List<OrderServerType> temList = JSON.parseArray(jsonObject.getString("data"), OrderServerType.class);
        // LinkedHashMap keeps the groups in the order each tname first appears; items A1, B2, A3
        // give [[A1, A3], [B2]].
        Map<String, List<OrderServerType>> groups = new LinkedHashMap<String, List<OrderServerType>>();
        for (OrderServerType item : temList) {
            List<OrderServerType> group = groups.get(item.getTname());
            if (group == null) {
                group = new ArrayList<OrderServerType>();
                groups.put(item.getTname(), group);
            }
            group.add(item);
        }
        return new ArrayList<List<OrderServerType>>(groups.values());
    }
}
