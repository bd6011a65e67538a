package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * Root table of one module: puts, per group name, the entry of that group's class (RouteType.UNKNOWN).
 */
public interface IRouteRoot {
    void loadInto(Map<String, RouteMeta> routes);
}
