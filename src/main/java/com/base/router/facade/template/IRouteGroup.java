package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * Group table: puts, per path, the entry of the activity or provider it opens.
 */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
