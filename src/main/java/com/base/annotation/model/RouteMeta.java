package com.base.annotation.model;

import com.base.annotation.enums.RouteType;

import java.util.Map;

/**
 * One entry of a route table. The target class is named by string and loaded on first use.
 * The tables also pass a group, parameter types, a priority and an extra value; the router
 * looks routes up by the table keys and uses none of these, so they are not kept.
 */
public class RouteMeta {

    private final ClassLoader classLoader;
    private final RouteType type;
    private final String className;
    private final String path;
    private Class<?> destination;

    private RouteMeta(ClassLoader classLoader, RouteType type, String className, String path) {
        this.classLoader = classLoader;
        this.type = type;
        this.className = className;
        this.path = path;
    }

    public static RouteMeta build(ClassLoader classLoader, RouteType type, String className, String path,
                                  String group, Map<String, Integer> paramsType, int priority, int extra) {
        return new RouteMeta(classLoader, type, className, path);
    }

    public RouteType getType() {
        return type;
    }

    public String getClassName() {
        return className;
    }

    /**
     * The route's path. In provider tables it is the mixed-case key of the group table's entry.
     */
    public String getPath() {
        return path;
    }

    /**
     * The target class, loaded (without initialising it) through the table's class loader.
     */
    public synchronized Class<?> getDestination() throws ClassNotFoundException {
        if (destination == null) {
            destination = Class.forName(className, false, classLoader);
        }
        return destination;
    }
}
