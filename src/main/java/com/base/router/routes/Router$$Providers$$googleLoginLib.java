/*
 * Reads the class loader and registers nothing, so no interface name is added to the providers
 * map.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$googleLoginLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    ClassLoader classLoader = this.getClass().getClassLoader();
  }
}
