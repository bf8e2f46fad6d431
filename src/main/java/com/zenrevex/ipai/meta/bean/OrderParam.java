/*
 * Tree node of order search choices: each node carries a name, a count and a query fragment, plus
 * a list of child nodes of the same type, nested as deep as the data goes.
 */
package com.zenrevex.ipai.meta.bean;

import java.util.List;

/**
 * An order search category; its sub-params are the choices under it. param is a query
 * fragment appended to the order query. id is set on the client from the list position.
 */
public class OrderParam {
    private int id;
    private String name;
    /**
     * An int that starts at 0 and is stored exactly as set.
     */
    private int count;
    private String param;
    /**
     * Stays null until set, so code walking the tree must treat null as a node with no children.
     */
    private List<OrderParam> subParam;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getParam() {
        return param;
    }

    public List<OrderParam> getSubParam() {
        return subParam;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setSubParam(List<OrderParam> subParam) {
        this.subParam = subParam;
    }
}
