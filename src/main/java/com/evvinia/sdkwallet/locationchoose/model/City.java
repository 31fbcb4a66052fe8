/*
 * Read-only city entry built from a response object's "id" and "name" fields.
 */
package com.evvinia.sdkwallet.locationchoose.model;

import com.evvinia.sdkwallet.network.json.RequestParams;

/**
 * 地区列表（queryCityList 的 dataList）中的一项：编号 id 与名称 name
 */
public class City {

    private final String id;
    private final String name;

    public City(RequestParams params) {
        // Missing or JSON-null keys become "", so getId and getName never return null.
        this.id = params.optString("id");
        this.name = params.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
