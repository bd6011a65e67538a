package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * Provider table of one module: puts, per service interface name, the entry of its provider.
 */
public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
