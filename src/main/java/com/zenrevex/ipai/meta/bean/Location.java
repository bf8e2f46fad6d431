package com.zenrevex.ipai.meta.bean;

import java.io.Serializable;

/**
 * Serializable bean for a location, with its id, its name and its counts of routes and scenic
 * spots.
 */
public class Location implements Serializable {
    private int id;
    private String name;
    private int routeCount;
    private int scenicCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRouteCount() {
        return routeCount;
    }

    public int getScenicCount() {
        return scenicCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    public void setScenicCount(int scenicCount) {
        this.scenicCount = scenicCount;
    }
}
