/*
 * Fetches its class loader but adds no provider entry, so the map passed in comes back unchanged.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$emailRegistrationLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    ClassLoader classLoader = this.getClass().getClassLoader();
  }
}
