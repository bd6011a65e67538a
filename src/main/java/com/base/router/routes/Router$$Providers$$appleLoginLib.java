/*
 * Only reads its class loader and puts no entry, so the providers map is left exactly as it was
 * passed in.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$appleLoginLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    ClassLoader classLoader = this.getClass().getClassLoader();
  }
}
