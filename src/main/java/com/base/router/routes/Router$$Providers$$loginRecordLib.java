/*
 * Only the class loader is read here. No provider is put, and the map the caller passes is left
 * unchanged.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$loginRecordLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    ClassLoader classLoader = this.getClass().getClassLoader();
  }
}
